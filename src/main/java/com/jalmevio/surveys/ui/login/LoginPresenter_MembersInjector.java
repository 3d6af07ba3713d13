/*
 * Sets LoginPresenter's injected jalmevioApplication field in one of two ways: from its provider
 * through injectMembers, or from a given value through the static injectJalmevioApplication, which
 * the factory calls after construction.
 */
package com.jalmevio.surveys.ui.login;

import com.jalmevio.surveys.JalmevioApplication;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<JalmevioApplication> jalmevioApplicationProvider;

  public LoginPresenter_MembersInjector(
      Provider<JalmevioApplication> jalmevioApplicationProvider) {
    this.jalmevioApplicationProvider = jalmevioApplicationProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<JalmevioApplication> jalmevioApplicationProvider) {
    return new LoginPresenter_MembersInjector(jalmevioApplicationProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    injectJalmevioApplication(instance, jalmevioApplicationProvider.get());
  }

  public static void injectJalmevioApplication(
      LoginPresenter instance, JalmevioApplication jalmevioApplication) {
    // Writes the package-private field directly, overwriting any value already there.
    instance.jalmevioApplication = jalmevioApplication;
  }
}

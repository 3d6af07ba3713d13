/*
 * Assigns a presenter's jalmevioApplication field in one of two ways: injectMembers asks the held
 * provider for a value at the moment of the call, while the static injectJalmevioApplication takes
 * a value the caller already has and writes it straight into the field.
 */
package com.jalmevio.surveys.ui.mainactivityfirst;

import com.jalmevio.surveys.JalmevioApplication;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityFirstPresenter_MembersInjector implements MembersInjector<MainActivityFirstPresenter> {
  private final Provider<JalmevioApplication> jalmevioApplicationProvider;

  public MainActivityFirstPresenter_MembersInjector(
      Provider<JalmevioApplication> jalmevioApplicationProvider) {
    this.jalmevioApplicationProvider = jalmevioApplicationProvider;
  }

  public static MembersInjector<MainActivityFirstPresenter> create(
      Provider<JalmevioApplication> jalmevioApplicationProvider) {
    return new MainActivityFirstPresenter_MembersInjector(jalmevioApplicationProvider);
  }

  @Override
  public void injectMembers(MainActivityFirstPresenter instance) {
    // The provider is queried on each call, not in the constructor, so repeated injection may
    // assign a different instance.
    injectJalmevioApplication(instance, jalmevioApplicationProvider.get());
  }

  public static void injectJalmevioApplication(
      MainActivityFirstPresenter instance, JalmevioApplication jalmevioApplication) {
    instance.jalmevioApplication = jalmevioApplication;
  }
}

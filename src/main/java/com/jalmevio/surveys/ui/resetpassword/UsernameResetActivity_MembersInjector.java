/*
 * Fills the three @Inject fields of UsernameResetActivity: the presenter, the Repository held in
 * the field basePresenter, and the preference manager. injectMembers asks each provider for one
 * value per call and hands it to a static setter that assigns the package-private field directly.
 * The static setters can also be called alone to set a single field.
 */
package com.jalmevio.surveys.ui.resetpassword;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsernameResetActivity_MembersInjector implements MembersInjector<UsernameResetActivity> {
  private final Provider<ResetPasswordPresenter> presenterProvider;

  private final Provider<Repository> basePresenterProvider;

  private final Provider<JalmevioPreferenceManager> preferenceManagerProvider;

  public UsernameResetActivity_MembersInjector(Provider<ResetPasswordPresenter> presenterProvider,
      Provider<Repository> basePresenterProvider,
      Provider<JalmevioPreferenceManager> preferenceManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.basePresenterProvider = basePresenterProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  public static MembersInjector<UsernameResetActivity> create(
      Provider<ResetPasswordPresenter> presenterProvider, Provider<Repository> basePresenterProvider,
      Provider<JalmevioPreferenceManager> preferenceManagerProvider) {
    return new UsernameResetActivity_MembersInjector(presenterProvider, basePresenterProvider, preferenceManagerProvider);
  }

  /**
   * Each call asks all three providers anew, in the order presenter, repository, preference
   * manager, and the Repository value lands in the field basePresenter.
   */
  @Override
  public void injectMembers(UsernameResetActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectBasePresenter(instance, basePresenterProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  public static void injectPresenter(UsernameResetActivity instance,
      ResetPasswordPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBasePresenter(UsernameResetActivity instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }

  public static void injectPreferenceManager(UsernameResetActivity instance,
      JalmevioPreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }
}

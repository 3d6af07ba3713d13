/*
 * Fills the two @Inject fields of PincodeResetActivity from providers, with one get() per field on
 * each injectMembers call. The static inject methods assign the fields directly, which works
 * because the fields are package-private and this class is in their package.
 */
package com.jalmevio.surveys.ui.resetpassword;

import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PincodeResetActivity_MembersInjector implements MembersInjector<PincodeResetActivity> {
  private final Provider<JalmevioPreferenceManager> preferenceManagerProvider;

  private final Provider<ResetPasswordPresenter> presenterProvider;

  public PincodeResetActivity_MembersInjector(
      Provider<JalmevioPreferenceManager> preferenceManagerProvider,
      Provider<ResetPasswordPresenter> presenterProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PincodeResetActivity> create(
      Provider<JalmevioPreferenceManager> preferenceManagerProvider,
      Provider<ResetPasswordPresenter> presenterProvider) {
    return new PincodeResetActivity_MembersInjector(preferenceManagerProvider, presenterProvider);
  }

  /**
   * The preference manager is set first, then the presenter; each call asks its provider anew, so
   * whether instances are shared depends on what those providers return.
   */
  @Override
  public void injectMembers(PincodeResetActivity instance) {
    injectPreferenceManager(instance, preferenceManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPreferenceManager(PincodeResetActivity instance,
      JalmevioPreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

  public static void injectPresenter(PincodeResetActivity instance,
      ResetPasswordPresenter presenter) {
    instance.presenter = presenter;
  }
}

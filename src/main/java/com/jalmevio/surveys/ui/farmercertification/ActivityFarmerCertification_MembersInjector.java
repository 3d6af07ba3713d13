/*
 * Assigns the activity's presenter from a provider. injectMembers asks the provider for a
 * presenter each time it runs and hands it to injectPresenter, which writes the package-visible
 * field directly.
 */
package com.jalmevio.surveys.ui.farmercertification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityFarmerCertification_MembersInjector implements MembersInjector<ActivityFarmerCertification> {
  private final Provider<CertificationPresenter> presenterProvider;

  public ActivityFarmerCertification_MembersInjector(
      Provider<CertificationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ActivityFarmerCertification> create(
      Provider<CertificationPresenter> presenterProvider) {
    return new ActivityFarmerCertification_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ActivityFarmerCertification instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a component can set the field with an instance it already holds, without going
   * through the provider.
   */
  public static void injectPresenter(ActivityFarmerCertification instance,
      CertificationPresenter presenter) {
    instance.presenter = presenter;
  }
}

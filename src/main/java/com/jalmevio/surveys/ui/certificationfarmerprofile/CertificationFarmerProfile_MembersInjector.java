/*
 * Fills the profilePresenter and basePresenter fields of a CertificationFarmerProfile from two
 * providers; injectMembers sets the presenter first and the Repository second.
 */
package com.jalmevio.surveys.ui.certificationfarmerprofile;

import com.jalmevio.surveys.model.data.local.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertificationFarmerProfile_MembersInjector implements MembersInjector<CertificationFarmerProfile> {
  private final Provider<CertificationFarmerProfilePresenter> profilePresenterProvider;

  private final Provider<Repository> basePresenterProvider;

  public CertificationFarmerProfile_MembersInjector(
      Provider<CertificationFarmerProfilePresenter> profilePresenterProvider,
      Provider<Repository> basePresenterProvider) {
    this.profilePresenterProvider = profilePresenterProvider;
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<CertificationFarmerProfile> create(
      Provider<CertificationFarmerProfilePresenter> profilePresenterProvider,
      Provider<Repository> basePresenterProvider) {
    return new CertificationFarmerProfile_MembersInjector(profilePresenterProvider, basePresenterProvider);
  }

  @Override
  public void injectMembers(CertificationFarmerProfile instance) {
    // Each injection asks its provider again, so whether instances are shared depends on the
    // providers' scoping, not on anything cached here.
    injectProfilePresenter(instance, profilePresenterProvider.get());
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  /**
   * The static setters write the target's fields directly, so those fields must stay accessible
   * from this package.
   */
  public static void injectProfilePresenter(CertificationFarmerProfile instance,
      CertificationFarmerProfilePresenter profilePresenter) {
    instance.profilePresenter = profilePresenter;
  }

  public static void injectBasePresenter(CertificationFarmerProfile instance,
      Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}

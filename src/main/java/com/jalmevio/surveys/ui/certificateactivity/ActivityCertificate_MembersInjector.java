/*
 * Dagger members injector for ActivityCertificate. create stores three providers, and
 * injectMembers takes one value from each and writes it into the activity. The two fields declared
 * in BaseActivity are set through BaseActivity_MembersInjector's static methods, and the
 * activity's own presenter field is set last.
 */
package com.jalmevio.surveys.ui.certificateactivity;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ActivityCertificate_MembersInjector implements MembersInjector<ActivityCertificate> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<CertificatePresenter> presenterProvider;

  public ActivityCertificate_MembersInjector(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<CertificatePresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ActivityCertificate> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<CertificatePresenter> presenterProvider) {
    return new ActivityCertificate_MembersInjector(
        basePresenterProvider, tabletPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ActivityCertificate instance) {
    // Inherited fields are filled before presenter, in the same order BaseActivity's injector
    // uses. Each get() may yield a fresh object, depending on provider scope.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, which is why presenter in ActivityCertificate is not private.
   */
  public static void injectPresenter(
      ActivityCertificate instance, CertificatePresenter presenter) {
    instance.presenter = presenter;
  }
}

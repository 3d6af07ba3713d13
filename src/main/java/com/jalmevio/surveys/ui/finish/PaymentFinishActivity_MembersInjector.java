/*
 * Fills the injected fields of PaymentFinishActivity from three providers. The base presenter and
 * tablet presenter are set through BaseActivity's injector, then the FinishPresenter is set
 * through injectPresenter; each injectMembers call takes fresh values from the providers.
 */
package com.jalmevio.surveys.ui.finish;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentFinishActivity_MembersInjector
    implements MembersInjector<PaymentFinishActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<FinishPresenter> presenterProvider;

  public PaymentFinishActivity_MembersInjector(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<FinishPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaymentFinishActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<FinishPresenter> presenterProvider) {
    return new PaymentFinishActivity_MembersInjector(
        basePresenterProvider, tabletPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PaymentFinishActivity instance) {
    // The BaseActivity fields are filled first, then this activity's own field.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, which needs the presenter field to stay visible inside this
   * package.
   */
  public static void injectPresenter(PaymentFinishActivity instance, FinishPresenter presenter) {
    instance.presenter = presenter;
  }
}

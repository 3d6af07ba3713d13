/*
 * Fills the activity's injected fields from three providers: the repository and the tablet
 * presenter are set through the base activity's injector, and the payment presenter is written
 * directly to the activity's package-visible field.
 */
package com.jalmevio.surveys.ui.sectionpayment;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SectionPaymentActivity_MembersInjector implements MembersInjector<SectionPaymentActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<PaymentPresenter> presenterProvider;

  public SectionPaymentActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<PaymentPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SectionPaymentActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<PaymentPresenter> presenterProvider) {
    return new SectionPaymentActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SectionPaymentActivity instance) {
    // Base class fields are set before the activity's own presenter; each provider is asked for
    // one value per call.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must stay non-private and in this package.
   */
  public static void injectPresenter(SectionPaymentActivity instance, PaymentPresenter presenter) {
    instance.presenter = presenter;
  }
}

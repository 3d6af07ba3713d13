/*
 * Fills the two injected fields of a PaymentFragment from Dagger providers. injectMembers asks
 * each provider once per call, in a fixed order, and hands the values to the static setters. Other
 * code can also call those setters directly with values it already holds. The fields they write
 * must stay non-private and keep these types, or the assignments no longer compile.
 */
package com.jalmevio.surveys.ui.fragment.question;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.sectionpayment.PaymentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for PaymentFragment, which extends Fragment directly and holds its own
 * presenter and basePresenter fields.
 */
public final class PaymentFragment_MembersInjector implements MembersInjector<PaymentFragment> {
  private final Provider<PaymentPresenter> presenterProvider;

  private final Provider<Repository> basePresenterProvider;

  public PaymentFragment_MembersInjector(Provider<PaymentPresenter> presenterProvider,
      Provider<Repository> basePresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<PaymentFragment> create(Provider<PaymentPresenter> presenterProvider,
      Provider<Repository> basePresenterProvider) {
    return new PaymentFragment_MembersInjector(presenterProvider, basePresenterProvider);
  }

  @Override
  public void injectMembers(PaymentFragment instance) {
    // The presenter is set first, then the repository. A later call asks the providers again, so
    // whether the same objects come back depends on how they are bound.
    injectPresenter(instance, presenterProvider.get());
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  public static void injectPresenter(PaymentFragment instance, PaymentPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBasePresenter(PaymentFragment instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}

/*
 * Dagger member injector for DateFragment: it holds a Repository provider and, on each injection,
 * hands the obtained Repository to the base fragment's injector as the basePresenter.
 */
package com.jalmevio.surveys.ui.fragment.question;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DateFragment_MembersInjector implements MembersInjector<DateFragment> {
  private final Provider<Repository> basePresenterProvider;

  public DateFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<DateFragment> create(Provider<Repository> basePresenterProvider) {
    return new DateFragment_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(DateFragment instance) {
    // The provider is queried on every injection, so each fragment receives whatever instance the
    // provider supplies at that moment.
    BaseFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
  }
}

/*
 * Dagger members injector for the time question fragment: it takes a Repository from its provider
 * and stores it in the fragment's basePresenter field through BaseFragment's injector.
 */
package com.jalmevio.surveys.ui.fragment.question;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeFragment_MembersInjector implements MembersInjector<TimeFragment> {
  private final Provider<Repository> basePresenterProvider;

  public TimeFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<TimeFragment> create(
      Provider<Repository> basePresenterProvider) {
    return new TimeFragment_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(TimeFragment instance) {
    // Each call asks the provider again; whether a shared Repository comes back depends on the
    // provider's binding.
    BaseFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
  }
}

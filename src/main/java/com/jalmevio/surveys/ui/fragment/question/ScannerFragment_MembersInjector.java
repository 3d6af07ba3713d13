/*
 * Provides ScannerFragment's dependency. create wraps a Repository provider, and injectMembers
 * takes one Repository from it and passes it to BaseFragment_MembersInjector.injectBasePresenter,
 * which sets the basePresenter field that the fragment's data calls use.
 */
package com.jalmevio.surveys.ui.fragment.question;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScannerFragment_MembersInjector implements MembersInjector<ScannerFragment> {
  private final Provider<Repository> basePresenterProvider;

  public ScannerFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<ScannerFragment> create(Provider<Repository> basePresenterProvider) {
    return new ScannerFragment_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(ScannerFragment instance) {
    // A new get() call is made for each injection.
    BaseFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
  }
}

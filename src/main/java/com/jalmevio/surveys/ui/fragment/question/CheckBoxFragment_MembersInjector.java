/*
 * Dagger members injector for CheckBoxFragment: it holds a Repository provider and, on each
 * injection, sets the fragment's basePresenter by delegating to the base fragment's injector.
 */
package com.jalmevio.surveys.ui.fragment.question;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckBoxFragment_MembersInjector implements MembersInjector<CheckBoxFragment> {
  private final Provider<Repository> basePresenterProvider;

  public CheckBoxFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<CheckBoxFragment> create(Provider<Repository> basePresenterProvider) {
    return new CheckBoxFragment_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(CheckBoxFragment instance) {
    // A provider instance is fetched per call; reuse depends on the provider's scope.
    BaseFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
  }
}

/*
 * Injects the table question fragment's single dependency: the stored Repository provider is asked
 * for an instance, which the base fragment's injector assigns as basePresenter.
 */
package com.jalmevio.surveys.ui.fragment.question;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TableQuestionFragment_MembersInjector implements MembersInjector<TableQuestionFragment> {
  private final Provider<Repository> basePresenterProvider;

  public TableQuestionFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<TableQuestionFragment> create(
      Provider<Repository> basePresenterProvider) {
    return new TableQuestionFragment_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(TableQuestionFragment instance) {
    // The provider is asked on every call, so the fragment receives whatever Repository the
    // provider gives at that moment.
    BaseFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
  }
}

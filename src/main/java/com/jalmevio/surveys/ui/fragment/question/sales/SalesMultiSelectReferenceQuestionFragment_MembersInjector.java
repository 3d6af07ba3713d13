/*
 * Sets the basePresenter field of a SalesMultiSelectReferenceQuestionFragment from a repository
 * provider. Only that one field is set, and no superclass injector is called.
 */
package com.jalmevio.surveys.ui.fragment.question.sales;

import com.jalmevio.surveys.model.data.local.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SalesMultiSelectReferenceQuestionFragment_MembersInjector
  implements MembersInjector<SalesMultiSelectReferenceQuestionFragment> {
  private final Provider<Repository> basePresenterProvider;

  public SalesMultiSelectReferenceQuestionFragment_MembersInjector(
      Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  /**
   * Only wraps the provider; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<SalesMultiSelectReferenceQuestionFragment> create(
      Provider<Repository> basePresenterProvider) {
    return new SalesMultiSelectReferenceQuestionFragment_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(SalesMultiSelectReferenceQuestionFragment instance) {
    // Asks the provider once for each injection and assigns whatever that call returns.
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  public static void injectBasePresenter(
      SalesMultiSelectReferenceQuestionFragment instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}

/*
 * Fills the repository fields of a MatrixTableQuestionFragment from one provider. It first sets
 * the base fragment's presenter and then the fragment's own repository field, requesting the
 * provider separately for each.
 */
package com.jalmevio.surveys.ui.fragment.question;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatrixTableQuestionFragment_MembersInjector implements MembersInjector<MatrixTableQuestionFragment> {
  private final Provider<Repository> repositoryProvider;

  public MatrixTableQuestionFragment_MembersInjector(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MatrixTableQuestionFragment> create(
      Provider<Repository> repositoryProvider) {
    return new MatrixTableQuestionFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MatrixTableQuestionFragment instance) {
    // Calls get() twice, so the two fields share one instance only if the provider returns the
    // same object each time.
    BaseFragment_MembersInjector.injectBasePresenter(instance, repositoryProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(MatrixTableQuestionFragment instance, Repository repository) {
    instance.repository = repository;
  }
}

/*
 * Provides SectionMatrixTableQuestionFragment's dependency. The injector holds a Repository
 * provider, either passed to the constructor or wrapped by create. injectMembers takes one
 * Repository from it and passes it to BaseFragment_MembersInjector.injectBasePresenter, which sets
 * the fragment's basePresenter field.
 */
package com.jalmevio.surveys.ui.fragment.question;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SectionMatrixTableQuestionFragment_MembersInjector implements MembersInjector<SectionMatrixTableQuestionFragment> {
  private final Provider<Repository> basePresenterProvider;

  public SectionMatrixTableQuestionFragment_MembersInjector(
          Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<SectionMatrixTableQuestionFragment> create(
          Provider<Repository> basePresenterProvider) {
    return new SectionMatrixTableQuestionFragment_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(SectionMatrixTableQuestionFragment instance) {
    // Whether each get() call returns a shared Repository or a new one depends on the provider
    // that was passed in.
    BaseFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
  }
}

/*
 * Fills the Repository field of a SectionQuestionsFragment. injectMembers asks the provider for
 * one Repository on each call and writes it into the fragment's basePresenter field through the
 * static injectBasePresenter, which callers can also call directly with a value they already hold.
 */
package com.jalmevio.surveys.ui.fragment.general;

import com.jalmevio.surveys.model.data.local.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SectionQuestionsFragment_MembersInjector implements
        MembersInjector<SectionQuestionsFragment> {
  private final Provider<Repository> basePresenterProvider;

  public SectionQuestionsFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<SectionQuestionsFragment> create(
      Provider<Repository> basePresenterProvider) {
    return new SectionQuestionsFragment_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(SectionQuestionsFragment instance) {
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  public static void injectBasePresenter(SectionQuestionsFragment instance,
      Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}

/*
 * Fills both presenter fields of a MultiSelectReferenceQuestionFragment from one Repository
 * provider. It sets the base fragment's presenter first and then the fragment's own basePresenter
 * field.
 */
package com.jalmevio.surveys.ui.fragment.question;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiSelectReferenceQuestionFragment_MembersInjector implements MembersInjector<MultiSelectReferenceQuestionFragment> {
  private final Provider<Repository> basePresenterProvider;

  public MultiSelectReferenceQuestionFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<MultiSelectReferenceQuestionFragment> create(
      Provider<Repository> basePresenterProvider) {
    return new MultiSelectReferenceQuestionFragment_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(MultiSelectReferenceQuestionFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    // Resolves to this class's static overload, not the base injector's, because the argument type
    // is the concrete fragment; it makes a second get() call.
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  /**
   * Writes the fragment's own basePresenter field directly.
   */
  public static void injectBasePresenter(MultiSelectReferenceQuestionFragment instance,
      Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}

/*
 * Dagger members injector for TextBoxFragment. On each injectMembers call it takes one Repository
 * from the provider it was built with and hands it to BaseFragment's injector to set
 * basePresenter.
 */
package com.jalmevio.surveys.ui.fragment.question;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextBoxFragment_MembersInjector implements MembersInjector<TextBoxFragment> {
  private final Provider<Repository> basePresenterProvider;

  public TextBoxFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<TextBoxFragment> create(Provider<Repository> basePresenter) {
    return new TextBoxFragment_MembersInjector(basePresenter);
  }

  @Override
  public void injectMembers(TextBoxFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
  }
}

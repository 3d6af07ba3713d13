/*
 * Dagger members injector for TextAreaFragment. It keeps a Repository provider, and for each
 * injectMembers call it fetches one instance and passes it to BaseFragment's injector, which
 * assigns the fragment's basePresenter field.
 */
package com.jalmevio.surveys.ui.fragment.question;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextAreaFragment_MembersInjector implements MembersInjector<TextAreaFragment> {
  private final Provider<Repository> basePresenterProvider;

  public TextAreaFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<TextAreaFragment> create(Provider<Repository> basePresenter) {
    return new TextAreaFragment_MembersInjector(basePresenter);
  }

  @Override
  public void injectMembers(TextAreaFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
  }
}

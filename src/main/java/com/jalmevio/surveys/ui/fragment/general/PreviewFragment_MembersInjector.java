/*
 * Fills the Repository field of a PreviewFragment. injectMembers asks the provider for one
 * Repository on each call and writes it into the fragment's basePresenter field through the static
 * injectBasePresenter, which can also be called directly.
 */
package com.jalmevio.surveys.ui.fragment.general;

import com.jalmevio.surveys.model.data.local.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewFragment_MembersInjector implements MembersInjector<PreviewFragment> {
  private final Provider<Repository> basePresenterProvider;

  public PreviewFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<PreviewFragment> create(
      Provider<Repository> basePresenterProvider) {
    return new PreviewFragment_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(PreviewFragment instance) {
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  public static void injectBasePresenter(PreviewFragment instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}

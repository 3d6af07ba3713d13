/*
 * Fills the Repository field of a ReportFragment. injectMembers asks the provider for one
 * Repository on each call and writes it into basePresenter through the static injectBasePresenter.
 */
package com.jalmevio.surveys.ui.fragment.general;

import com.jalmevio.surveys.model.data.local.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportFragment_MembersInjector implements MembersInjector<ReportFragment> {
  private final Provider<Repository> basePresenterProvider;

  public ReportFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<ReportFragment> create(
      Provider<Repository> basePresenterProvider) {
    return new ReportFragment_MembersInjector(basePresenterProvider);
  }

  /**
   * ReportFragment also injects itself through DaggerAppComponent in onCreateView, and each
   * injection overwrites basePresenter.
   */
  @Override
  public void injectMembers(ReportFragment instance) {
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  public static void injectBasePresenter(ReportFragment instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}

/*
 * Fills SurveysFragment's repository field: injectMembers takes one Repository from the provider
 * on each call and hands it to injectBasePresenter, which assigns the field directly. That direct
 * assignment needs the field to stay non-private and inside this package.
 */
package com.jalmevio.surveys.ui.fragment.general;

import com.jalmevio.surveys.model.data.local.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveysFragment_MembersInjector implements MembersInjector<SurveysFragment> {
  private final Provider<Repository> basePresenterProvider;

  public SurveysFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<SurveysFragment> create(
      Provider<Repository> basePresenterProvider) {
    return new SurveysFragment_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(SurveysFragment instance) {
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  public static void injectBasePresenter(SurveysFragment instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}

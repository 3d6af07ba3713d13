/*
 * Fills the two injected fields of a FlaggedPreviewFragment. injectMembers takes one value from
 * each provider and passes it to a static setter, first the Repository for basePresenter, then the
 * FragmentsPresenter for presenter. Callers that already hold the values can call the static
 * setters directly.
 */
package com.jalmevio.surveys.ui.fragment.general;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.FragmentsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlaggedPreviewFragment_MembersInjector implements
        MembersInjector<FlaggedPreviewFragment> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<FragmentsPresenter> presenterProvider;

  public FlaggedPreviewFragment_MembersInjector(
      Provider<Repository> basePresenterProvider,
      Provider<FragmentsPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FlaggedPreviewFragment> create(
      Provider<Repository> basePresenterProvider,
      Provider<FragmentsPresenter> presenterProvider) {
    return new FlaggedPreviewFragment_MembersInjector(basePresenterProvider, presenterProvider);
  }

  /**
   * Each call takes fresh values from both providers. If the presenter provider builds a new
   * FragmentsPresenter each time, that presenter's constructor opens the database again.
   */
  @Override
  public void injectMembers(FlaggedPreviewFragment instance) {
    injectBasePresenter(instance, basePresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectBasePresenter(FlaggedPreviewFragment instance,
      Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }

  public static void injectPresenter(FlaggedPreviewFragment instance,
      FragmentsPresenter presenter) {
    instance.presenter = presenter;
  }
}

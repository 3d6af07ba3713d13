/*
 * Dagger members injector for SectionMatrixActivity: injectMembers takes one value from each
 * stored provider and passes it to BaseActivity_MembersInjector, which sets basePresenter (a
 * Repository) and tabletPresenter on the activity.
 */
package com.jalmevio.surveys.ui.sectionmatrix;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SectionMatrixActivity_MembersInjector implements MembersInjector<SectionMatrixActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  public SectionMatrixActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
  }

  public static MembersInjector<SectionMatrixActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    return new SectionMatrixActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider);
  }

  @Override
  public void injectMembers(SectionMatrixActivity instance) {
    // This runs when the activity calls inject in onCreate, so both presenters are set before
    // onCreate loads the question and its matrix options.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
  }
}

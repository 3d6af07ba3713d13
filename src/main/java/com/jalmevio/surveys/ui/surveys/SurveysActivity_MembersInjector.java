/*
 * Injects SurveysActivity for Dagger. injectMembers fills the inherited basePresenter and
 * tabletPresenter fields of BaseActivity, then the activity's own tabletPresenter field. All
 * values come from the providers given to the constructor or to create.
 */
package com.jalmevio.surveys.ui.surveys;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveysActivity_MembersInjector implements MembersInjector<SurveysActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  public SurveysActivity_MembersInjector(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
  }

  public static MembersInjector<SurveysActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    return new SurveysActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider);
  }

  @Override
  public void injectMembers(SurveysActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    // The provider is asked a second time here, so this field and the inherited one hold the same
    // presenter only when the provider returns a shared instance.
    injectTabletPresenter(instance, tabletPresenterProvider.get());
  }

  public static void injectTabletPresenter(SurveysActivity instance,
      TabletPresenter tabletPresenter) {
    instance.tabletPresenter = tabletPresenter;
  }
}

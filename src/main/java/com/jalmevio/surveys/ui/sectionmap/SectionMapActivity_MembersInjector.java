/*
 * Dagger members injector for SectionMapActivity: each injectMembers call takes one value from
 * each provider and hands it to BaseActivity_MembersInjector, which sets basePresenter (typed as
 * Repository) and tabletPresenter on the activity.
 */
package com.jalmevio.surveys.ui.sectionmap;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SectionMapActivity_MembersInjector implements MembersInjector<SectionMapActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  public SectionMapActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
  }

  public static MembersInjector<SectionMapActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    return new SectionMapActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider);
  }

  @Override
  public void injectMembers(SectionMapActivity instance) {
    // basePresenter is set first and tabletPresenter second; each call fetches fresh values from
    // the providers, and whether these are new objects depends on how the providers are scoped.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
  }
}

/*
 * Fills SettingsActivity's injected fields. It keeps one provider for the Repository and one for
 * the TabletPresenter. On injectMembers, it takes an instance from each and passes them to
 * BaseActivity_MembersInjector, which sets the basePresenter and tabletPresenter fields the
 * activity inherits.
 */
package com.jalmevio.surveys.ui.settings;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  public SettingsActivity_MembersInjector(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<SettingsActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    return new SettingsActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Each injection calls get() again, so whether instances are shared depends on each provider's
    // scope.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
  }
}

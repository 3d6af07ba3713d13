/*
 * Fills a MapActivity's injected fields: injectMembers sets the BaseActivity fields, a Repository
 * as basePresenter and the tablet presenter, through BaseActivity_MembersInjector, then this
 * class's presenter. MapActivity.onCreate needs both basePresenter, for the survey title, and
 * presenter, for questions and answers.
 */
package com.jalmevio.surveys.ui.mapactivity;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapActivity_MembersInjector implements MembersInjector<MapActivity> {
  // Supplies the Repository that MapActivity reaches as basePresenter, for example through
  // getSurvey.
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<MapActivityPresenter> presenterProvider;

  public MapActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<MapActivityPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MapActivity> create(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<MapActivityPresenter> presenterProvider) {
    return new MapActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MapActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    // Only presenter belongs to MapActivity itself; it is taken from its provider after the
    // base-class fields are set.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MapActivity instance, MapActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}

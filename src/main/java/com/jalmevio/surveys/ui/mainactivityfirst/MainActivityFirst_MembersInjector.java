/*
 * Fills the fields of a MainActivityFirst after the object exists: injectMembers pulls one value
 * per field from the three held providers and writes them, base-class fields through
 * BaseActivity_MembersInjector first and this class's own fields after. The static setters let a
 * caller assign a single field with a value it already holds.
 */
package com.jalmevio.surveys.ui.mainactivityfirst;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityFirst_MembersInjector implements MembersInjector<MainActivityFirst> {
  /**
   * Despite its name this provider yields a Repository, the type each basePresenter setter takes.
   */
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<MainActivityFirstPresenter> presenterProvider;

  public MainActivityFirst_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<MainActivityFirstPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivityFirst> create(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<MainActivityFirstPresenter> presenterProvider) {
    return new MainActivityFirst_MembersInjector(basePresenterProvider, tabletPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MainActivityFirst instance) {
    // Each provider is asked again for every assignment, so the base-class and subclass setters
    // receive the same tablet presenter or repository only when the provider hands back the same
    // object on each get().
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  public static void injectTabletPresenter(MainActivityFirst instance,
      TabletPresenter tabletPresenter) {
    instance.tabletPresenter = tabletPresenter;
  }

  public static void injectPresenter(MainActivityFirst instance,
      MainActivityFirstPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBasePresenter(MainActivityFirst instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}

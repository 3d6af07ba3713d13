/*
 * Fills the injectable fields of a MainActivityPhone with objects drawn from three Dagger
 * providers. The constructor and create only store the providers, and nothing is fetched until
 * injectMembers runs. injectMembers first sets the fields the activity inherits, through
 * BaseActivity_MembersInjector, and then sets its own tabletPresenter and
 * mainActivityFirstPresenter. The static inject methods each write one field and need no injector
 * instance.
 */
package com.jalmevio.surveys.ui.MainActivity;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirstPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityPhone_MembersInjector implements MembersInjector<MainActivityPhone> {
  /**
   * Supplies the Repository that is handed to the inherited base-presenter field.
   */
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<MainActivityFirstPresenter> mainActivityFirstPresenterProvider;

  public MainActivityPhone_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<MainActivityFirstPresenter> mainActivityFirstPresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.mainActivityFirstPresenterProvider = mainActivityFirstPresenterProvider;
  }

  public static MembersInjector<MainActivityPhone> create(
      Provider<Repository> basePresenterProvider, Provider<TabletPresenter> tabletPresenterProvider,
      Provider<MainActivityFirstPresenter> mainActivityFirstPresenterProvider) {
    return new MainActivityPhone_MembersInjector(basePresenterProvider, tabletPresenterProvider, mainActivityFirstPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivityPhone instance) {
    // Inherited fields are set before the activity's own ones. tabletPresenterProvider.get() is
    // called once for each assignment, so the inherited and the own tabletPresenter field hold the
    // same object only if the provider's binding is scoped.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectMainActivityFirstPresenter(instance, mainActivityFirstPresenterProvider.get());
  }

  public static void injectTabletPresenter(MainActivityPhone instance,
      TabletPresenter tabletPresenter) {
    instance.tabletPresenter = tabletPresenter;
  }

  public static void injectMainActivityFirstPresenter(MainActivityPhone instance,
      MainActivityFirstPresenter mainActivityFirstPresenter) {
    instance.mainActivityFirstPresenter = mainActivityFirstPresenter;
  }
}

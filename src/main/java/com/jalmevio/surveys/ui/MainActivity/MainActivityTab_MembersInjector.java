/*
 * Fills the injectable fields of a MainActivityTab from three Dagger providers, in the same way as
 * the phone injector. It also writes a basePresenter field declared on MainActivityTab itself. The
 * constructor and create only store the providers. injectMembers sets the inherited fields first,
 * through BaseActivity_MembersInjector, and then the activity's own ones, with each static inject
 * method assigning a single field directly.
 */
package com.jalmevio.surveys.ui.MainActivity;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirstPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityTab_MembersInjector implements MembersInjector<MainActivityTab> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<MainActivityFirstPresenter> mainActivityFirstPresenterProvider;

  public MainActivityTab_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<MainActivityFirstPresenter> mainActivityFirstPresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.mainActivityFirstPresenterProvider = mainActivityFirstPresenterProvider;
  }

  public static MembersInjector<MainActivityTab> create(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<MainActivityFirstPresenter> mainActivityFirstPresenterProvider) {
    return new MainActivityTab_MembersInjector(basePresenterProvider, tabletPresenterProvider, mainActivityFirstPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivityTab instance) {
    // The Repository and TabletPresenter providers are each queried twice here: once for the
    // inherited field and once for the activity's own field of the same name. The two writes get
    // the same object only if the provider's binding is scoped.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectBasePresenter(instance, basePresenterProvider.get());
    injectMainActivityFirstPresenter(instance, mainActivityFirstPresenterProvider.get());
  }

  public static void injectTabletPresenter(MainActivityTab instance,
      TabletPresenter tabletPresenter) {
    instance.tabletPresenter = tabletPresenter;
  }

  /**
   * Writes MainActivityTab's own basePresenter field, which is separate from the one
   * BaseActivity_MembersInjector sets.
   */
  public static void injectBasePresenter(MainActivityTab instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }

  public static void injectMainActivityFirstPresenter(MainActivityTab instance,
      MainActivityFirstPresenter mainActivityFirstPresenter) {
    instance.mainActivityFirstPresenter = mainActivityFirstPresenter;
  }
}

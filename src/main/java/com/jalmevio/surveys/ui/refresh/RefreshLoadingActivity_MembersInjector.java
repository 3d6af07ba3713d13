/*
 * Dagger members injector for RefreshLoadingActivity that holds one provider per injected field
 * and resolves them only when injectMembers runs. Each injection asks every provider once. The two
 * base-class fields are set through BaseActivity_MembersInjector, and then the activity's own
 * presenter field is set directly. Whether repeated injections share instances depends on how each
 * provider is bound, not on this class.
 */
package com.jalmevio.surveys.ui.refresh;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirstPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefreshLoadingActivity_MembersInjector implements MembersInjector<RefreshLoadingActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<MainActivityFirstPresenter> presenterProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers is called.
   */
  public RefreshLoadingActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<MainActivityFirstPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<RefreshLoadingActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<MainActivityFirstPresenter> presenterProvider) {
    return new RefreshLoadingActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RefreshLoadingActivity instance) {
    // Base-class fields are filled before the subclass's presenter, so the presenter is the last
    // field set on the instance.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so a caller holding a presenter can set the field directly; it writes the
   * package-private presenter field, which works because this class is in the same package.
   */
  public static void injectPresenter(RefreshLoadingActivity instance,
      MainActivityFirstPresenter presenter) {
    instance.presenter = presenter;
  }
}

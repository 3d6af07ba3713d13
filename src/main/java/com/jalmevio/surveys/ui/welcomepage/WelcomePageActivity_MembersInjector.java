/*
 * Dagger members injector that fills WelcomePageActivity's @Inject fields from three providers.
 * injectMembers sets the two BaseActivity fields through BaseActivity_MembersInjector before the
 * activity's own presenter, so base-class members are ready first. get() is called on each
 * provider once per injection, so whether instances are shared depends on how the component binds
 * them.
 */
package com.jalmevio.surveys.ui.welcomepage;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomePageActivity_MembersInjector implements MembersInjector<WelcomePageActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<WelcomePagePresenter> presenterProvider;

  public WelcomePageActivity_MembersInjector(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<WelcomePagePresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WelcomePageActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<WelcomePagePresenter> presenterProvider) {
    return new WelcomePageActivity_MembersInjector(
        basePresenterProvider, tabletPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(WelcomePageActivity instance) {
    // The Repository provider feeds the base field named basePresenter.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the presenter field directly, so that field must stay visible to this package.
   */
  public static void injectPresenter(WelcomePageActivity instance, WelcomePagePresenter presenter) {
    instance.presenter = presenter;
  }
}

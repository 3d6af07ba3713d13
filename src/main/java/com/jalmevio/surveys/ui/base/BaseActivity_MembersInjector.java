/*
 * Dagger members injector that fills BaseActivity's injected fields. create wraps two providers,
 * and each injectMembers call takes a value from both and assigns it straight to the instance's
 * fields. The static inject methods let a subclass injector reuse the same field writes.
 */
package com.jalmevio.surveys.ui.base;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  public BaseActivity_MembersInjector(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    return new BaseActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each call invokes get() on both providers, so whether the same Repository or TabletPresenter
    // comes back depends on how those providers are scoped.
    injectBasePresenter(instance, basePresenterProvider.get());
    injectTabletPresenter(instance, tabletPresenterProvider.get());
  }

  public static void injectBasePresenter(
      BaseActivity instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }

  public static void injectTabletPresenter(
      BaseActivity instance, TabletPresenter tabletPresenter) {
    instance.tabletPresenter = tabletPresenter;
  }
}

/*
 * Dagger members injector for SelectSalesPointActivity. It holds a Repository provider and a
 * TabletPresenter provider; injectMembers takes one instance from each and sets them through
 * BaseActivity's injector helpers, which is how the activity's basePresenter field ends up holding
 * a Repository.
 */
package com.jalmevio.surveys.ui.welcomepage;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectSalesPointActivity_MembersInjector implements MembersInjector<SelectSalesPointActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  public SelectSalesPointActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
  }

  /**
   * Static factory that does the same as calling the constructor.
   */
  public static MembersInjector<SelectSalesPointActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    return new SelectSalesPointActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider);
  }

  @Override
  public void injectMembers(SelectSalesPointActivity instance) {
    // get() is called on every injection, so whether instances are shared between activities
    // depends on how the providers are scoped.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
  }
}

/*
 * Fills FarmerListActivity's injected fields from three providers. injectMembers first runs the
 * base-activity injections for the Repository and the TabletPresenter, then sets the
 * FarmerListPresenter, and finally assigns a Repository again through this class's own
 * injectBasePresenter, which writes the activity's basePresenter field.
 */
package com.jalmevio.surveys.ui.farmerlist;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FarmerListActivity_MembersInjector implements MembersInjector<FarmerListActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<FarmerListPresenter> presenterProvider;

  public FarmerListActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<FarmerListPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FarmerListActivity> create(
      Provider<Repository> basePresenterProvider, Provider<TabletPresenter> tabletPresenterProvider,
      Provider<FarmerListPresenter> presenterProvider) {
    return new FarmerListActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FarmerListActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // This calls basePresenterProvider.get() a second time, so whether both assignments hold the
    // same Repository instance depends on how the provider is scoped.
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  // These static setters let a caller inject a single field without building the whole injector.
  public static void injectPresenter(FarmerListActivity instance, FarmerListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBasePresenter(FarmerListActivity instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}

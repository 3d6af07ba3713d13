/*
 * Fills the injected fields of an existing FarmActivity from three providers. injectMembers sets
 * the two BaseActivity fields first, then the presenter, and last FarmActivity's own basePresenter
 * field.
 */
package com.jalmevio.surveys.ui.farm;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FarmActivity_MembersInjector implements MembersInjector<FarmActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<FarmPresenter> presenterProvider;

  // The providers are kept and queried again on every injectMembers call, so each call gets
  // whatever they return at that moment.
  public FarmActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<FarmPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FarmActivity> create(
      Provider<Repository> basePresenterProvider, Provider<TabletPresenter> tabletPresenterProvider,
      Provider<FarmPresenter> presenterProvider) {
    return new FarmActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FarmActivity instance) {
    // The repository provider is asked twice: once for the base class field and once for
    // FarmActivity's field of the same name.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  public static void injectPresenter(FarmActivity instance, FarmPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBasePresenter(FarmActivity instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}

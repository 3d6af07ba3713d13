/*
 * Supplies an NFCActivity with its two dependencies through Dagger's MembersInjector contract.
 * Both providers are stored at construction. On each injectMembers call they are asked for values,
 * which are passed to the static injection routines of BaseActivity_MembersInjector, so the
 * activity's fields are set by the same code its base class uses.
 */
package com.jalmevio.surveys.activity;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NFCActivity_MembersInjector implements MembersInjector<NFCActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  public NFCActivity_MembersInjector(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
  }

  public static MembersInjector<NFCActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    return new NFCActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider);
  }

  @Override
  public void injectMembers(NFCActivity instance) {
    // get() is called on every injection, so whether each activity receives a new or a shared
    // instance depends on how each provider was bound.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
  }
}

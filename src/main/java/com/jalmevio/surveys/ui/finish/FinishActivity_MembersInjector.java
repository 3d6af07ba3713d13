/*
 * Fills FinishActivity's injected fields from Dagger providers. injectMembers first sets the base
 * activity's repository and tablet presenter, then this activity's presenter and its own
 * basePresenter field. The repository provider is asked twice, so each of the two repository
 * fields gets whatever get() returns on its own call.
 */
package com.jalmevio.surveys.ui.finish;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinishActivity_MembersInjector implements MembersInjector<FinishActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<FinishPresenter> presenterProvider;

  public FinishActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<FinishPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FinishActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<FinishPresenter> presenterProvider) {
    return new FinishActivity_MembersInjector(
        basePresenterProvider, tabletPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FinishActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  /**
   * Writes the fields directly, so presenter and basePresenter must stay visible within the
   * package.
   */
  public static void injectPresenter(FinishActivity instance, FinishPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBasePresenter(FinishActivity instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}

/*
 * Fills a DraftsActivity's injected fields from three Dagger providers. The two BaseActivity
 * fields are set through BaseActivity_MembersInjector, then the activity's own
 * draftsActivityPresenter is set. Each provider is asked for a value at injection time, so sharing
 * across activities depends on what the providers return.
 */
package com.jalmevio.surveys.ui.draftactivity;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DraftsActivity_MembersInjector implements MembersInjector<DraftsActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<DraftsActivityPresenter> draftsActivityPresenterProvider;

  public DraftsActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<DraftsActivityPresenter> draftsActivityPresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.draftsActivityPresenterProvider = draftsActivityPresenterProvider;
  }

  public static MembersInjector<DraftsActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<DraftsActivityPresenter> draftsActivityPresenterProvider) {
    return new DraftsActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider, draftsActivityPresenterProvider);
  }

  @Override
  public void injectMembers(DraftsActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    // Assigns the field directly, which requires draftsActivityPresenter in DraftsActivity to be
    // non-private.
    injectDraftsActivityPresenter(instance, draftsActivityPresenterProvider.get());
  }

  /**
   * Static, so it can also be called on its own to set just the presenter on an activity.
   */
  public static void injectDraftsActivityPresenter(DraftsActivity instance,
      DraftsActivityPresenter draftsActivityPresenter) {
    instance.draftsActivityPresenter = draftsActivityPresenter;
  }
}

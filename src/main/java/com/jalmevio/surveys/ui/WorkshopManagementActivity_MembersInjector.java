/*
 * Fills a WorkshopManagementActivity's injected fields from two providers. It first sets the
 * Repository and TabletPresenter fields that BaseActivity's injector handles, then this activity's
 * own basePresenter field.
 */
package com.jalmevio.surveys.ui;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkshopManagementActivity_MembersInjector implements MembersInjector<WorkshopManagementActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  public WorkshopManagementActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
  }

  public static MembersInjector<WorkshopManagementActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    return new WorkshopManagementActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider);
  }

  @Override
  public void injectMembers(WorkshopManagementActivity instance) {
    // basePresenterProvider.get() is called here and again for the subclass field below. Whether
    // both fields end up with the same Repository depends on the provider's scope.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  /**
   * Assigns the package-private field directly, which works because this class sits in the same
   * package as the activity.
   */
  public static void injectBasePresenter(WorkshopManagementActivity instance,
      Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}

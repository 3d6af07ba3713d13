/*
 * Fills WorkshopInfoActivity's injected fields: injectMembers first sets the presenter fields
 * declared on BaseActivity through that class's injector, then the repository field declared here.
 * The base presenter takes a Repository from the same provider, but each get() is a separate call,
 * so whether both fields share one instance depends on the provider's scope.
 */
package com.jalmevio.surveys.ui.workshop;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkshopInfoActivity_MembersInjector implements MembersInjector<WorkshopInfoActivity> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  public WorkshopInfoActivity_MembersInjector(Provider<Repository> repositoryProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
  }

  public static MembersInjector<WorkshopInfoActivity> create(Provider<Repository> repositoryProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    return new WorkshopInfoActivity_MembersInjector(repositoryProvider, tabletPresenterProvider);
  }

  @Override
  public void injectMembers(WorkshopInfoActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, repositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Assigns the field directly, which needs the field to be non-private.
   */
  public static void injectRepository(WorkshopInfoActivity instance, Repository repository) {
    instance.repository = repository;
  }
}

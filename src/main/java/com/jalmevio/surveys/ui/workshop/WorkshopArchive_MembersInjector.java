/*
 * Sets the basePresenter field of WorkshopArchive to a Repository when Dagger injects it, taking
 * one instance from the provider per injectMembers call. injectBasePresenter writes the field
 * directly and can also be called on its own with any Repository.
 */
package com.jalmevio.surveys.ui.workshop;

import com.jalmevio.surveys.model.data.local.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkshopArchive_MembersInjector implements MembersInjector<WorkshopArchive> {
  private final Provider<Repository> basePresenterProvider;

  public WorkshopArchive_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<WorkshopArchive> create(
      Provider<Repository> basePresenterProvider) {
    return new WorkshopArchive_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(WorkshopArchive instance) {
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  public static void injectBasePresenter(WorkshopArchive instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}

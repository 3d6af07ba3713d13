/*
 * Sets the Repository field of WorkshopActivity when Dagger injects it, taking one instance from
 * the provider on each injectMembers call. injectRepository writes the field directly, so that
 * field must stay package-visible.
 */
package com.jalmevio.surveys.ui.workshop;

import com.jalmevio.surveys.model.data.local.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkshopActivity_MembersInjector implements MembersInjector<WorkshopActivity> {
  private final Provider<Repository> repositoryProvider;

  public WorkshopActivity_MembersInjector(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<WorkshopActivity> create(Provider<Repository> repositoryProvider) {
    return new WorkshopActivity_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(WorkshopActivity instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(WorkshopActivity instance, Repository repository) {
    instance.repository = repository;
  }
}

/*
 * Fills FlagFragment's two @Inject fields from providers. injectMembers takes one instance from
 * each provider per call and hands it to a static helper. The helpers write the package-private
 * fields directly, which works only because this class shares FlagFragment's package.
 */
package com.jalmevio.surveys.ui.fragment.general.flags;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlagFragment_MembersInjector implements MembersInjector<FlagFragment> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public FlagFragment_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  public static MembersInjector<FlagFragment> create(
      Provider<Repository> basePresenterProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new FlagFragment_MembersInjector(basePresenterProvider, remoteDataSourceProvider);
  }

  /**
   * Repository is injected before RemoteDataSource. Each call asks the providers again, so whether
   * instances are shared depends on their scoping.
   */
  @Override
  public void injectMembers(FlagFragment instance) {
    injectBasePresenter(instance, basePresenterProvider.get());
    injectRemoteDataSource(instance, remoteDataSourceProvider.get());
  }

  public static void injectBasePresenter(FlagFragment instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }

  public static void injectRemoteDataSource(FlagFragment instance,
      RemoteDataSource remoteDataSource) {
    instance.remoteDataSource = remoteDataSource;
  }
}

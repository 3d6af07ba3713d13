/*
 * Supplies a RemoteDataSource by fetching a Context from its provider and passing it to
 * PresenterModule.provideRemoteDataSource. The Context is read on each get(), not when create()
 * builds the factory, so the context provider only has to be ready by the first request. If the
 * module returns null, checkNotNull throws a NullPointerException with the shown message instead
 * of handing the null on.
 */
package com.jalmevio.surveys.di.module;

import android.content.Context;

import com.jalmevio.surveys.model.data.remote.RemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PresenterModule_ProvideRemoteDataSourceFactory implements Factory<RemoteDataSource> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideRemoteDataSourceFactory(PresenterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteDataSource get() {
    return provideRemoteDataSource(module, contextProvider.get());
  }

  public static PresenterModule_ProvideRemoteDataSourceFactory create(PresenterModule module,
      Provider<Context> contextProvider) {
    return new PresenterModule_ProvideRemoteDataSourceFactory(module, contextProvider);
  }

  public static RemoteDataSource provideRemoteDataSource(PresenterModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideRemoteDataSource(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

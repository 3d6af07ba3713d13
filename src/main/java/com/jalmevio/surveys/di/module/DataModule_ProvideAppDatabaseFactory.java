/*
 * Exposes DataModule.provideAppDatabase as a Factory<Database>. Its get() asks contextProvider for
 * a Context, passes it to the module, and Preconditions.checkNotNull turns a null result into a
 * NullPointerException with the given message. Nothing is cached at this level, so each get()
 * yields a new Database. The static provideAppDatabase lets a caller build one directly from a
 * Context, with no Provider involved.
 */
package com.jalmevio.surveys.di.module;

import android.content.Context;

import com.jalmevio.surveys.model.data.local.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for the {@link Database} object
 */
public final class DataModule_ProvideAppDatabaseFactory implements Factory<Database> {
  private final DataModule module;
  private final Provider<Context> contextProvider;

  public DataModule_ProvideAppDatabaseFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Database get() {
    return provideAppDatabase(module, contextProvider.get());
  }

  public static DataModule_ProvideAppDatabaseFactory create(DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideAppDatabaseFactory(module, contextProvider);
  }

  public static Database provideAppDatabase(DataModule module, Context context) {
    return Preconditions.checkNotNull(module.provideAppDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

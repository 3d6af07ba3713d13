/*
 * Adapts DataModule.provideRepository to Factory<Repository>, holding one Provider per dependency
 * and resolving all four on every get(). The module instance is kept so that the module method,
 * not this class, decides how a Repository is assembled. The result then passes a not-null check
 * before it is returned.
 */
package com.jalmevio.surveys.di.module;

import android.content.Context;

import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for the {@link Repository} object
 */

public final class DataModule_ProvideRepositoryFactory implements Factory<Repository> {

    private final DataModule module;
    private final Provider<Context> contextProvider;
    private final Provider<JalmevioPreferenceManager> preferenceManagerProvider;
    private final Provider<Database> databaseProvider;
    private final Provider<RemoteDataSource> remoteDataSourceProvider;

    public DataModule_ProvideRepositoryFactory(DataModule module, Provider<Context> contextProvider, Provider<JalmevioPreferenceManager> preferenceManagerProvider, Provider<Database> databaseProvider, Provider<RemoteDataSource> remoteDataSourceProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferenceManagerProvider = preferenceManagerProvider;
        this.databaseProvider = databaseProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    @Override
    public Repository get() {
        // Providers are read left to right: Context, preferences, Database, then RemoteDataSource.
        // Any provider that builds on demand therefore constructs its object in that order. With
        // unscoped providers, two get() calls would give two Repository objects, each with its own
        // Database.
        return provideRepository(module, contextProvider.get(), preferenceManagerProvider.get(), databaseProvider.get(), remoteDataSourceProvider.get());
    }

    public static DataModule_ProvideRepositoryFactory create(DataModule module, Provider<Context> contextProvider, Provider<JalmevioPreferenceManager> preferenceManagerProvider, Provider<Database> databaseProvider, Provider<RemoteDataSource> remoteDataSourceProvider) {
        return new DataModule_ProvideRepositoryFactory(module, contextProvider, preferenceManagerProvider, databaseProvider, remoteDataSourceProvider);
    }

    /**
     * The module method, not this one, reorders the arguments into the Repository constructor's
     * order: Database, Context, RemoteDataSource, preferences.
     */
    public static Repository provideRepository(DataModule module, Context context, JalmevioPreferenceManager preferenceManager, Database appDatabase, RemoteDataSource remoteDataSource) {
        return Preconditions.checkNotNull(module.provideRepository(context, preferenceManager, appDatabase, remoteDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }}

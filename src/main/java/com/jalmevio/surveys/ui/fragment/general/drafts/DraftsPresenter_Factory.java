/*
 * Builds DraftsPresenter instances from four providers. Three feed the constructor through
 * newInstance, and the fourth supplies the application for field injection through
 * DraftsPresenter_MembersInjector. create only wraps the providers; no presenter exists until get
 * is called, and each get calls every provider exactly once.
 */
package com.jalmevio.surveys.ui.fragment.general.drafts;

import android.content.Context;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see Database
 * @see Context
 * @see RemoteDataSource
 * @see JalmevioApplication
 */
public final class DraftsPresenter_Factory implements Factory<DraftsPresenter> {
    /**
     * Kept as providers rather than values, so each dependency is resolved only when get runs.
     */
    private final Provider<Database> dbProvider;
    private final Provider<Context> contextProvider;
    private final Provider<RemoteDataSource> remoteDataSourceProvider;
    private final Provider<JalmevioApplication> jalmevioApplicationProvider;

    /**
     * Stores the four providers without calling them; nothing is resolved until get.
     */
    public DraftsPresenter_Factory(Provider<Database> dbProvider, Provider<Context> contextProvider, Provider<RemoteDataSource> remoteDataSourceProvider, Provider<JalmevioApplication> jalmevioApplicationProvider) {
        this.dbProvider = dbProvider;
        this.contextProvider = contextProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        this.jalmevioApplicationProvider = jalmevioApplicationProvider;
    }

    @Override
    public DraftsPresenter get() {
        // Each call builds a new DraftsPresenter. The constructor runs first, then field injection
        // overwrites the jalmevioApplication value the constructor set.
        DraftsPresenter instance = newInstance(dbProvider.get(), contextProvider.get(), remoteDataSourceProvider.get());
        DraftsPresenter_MembersInjector.injectJalmevioApplication(instance, jalmevioApplicationProvider.get());
        return instance;
    }

    /**
     * Equivalent to calling the constructor; provided so callers can build the factory without
     * naming it directly.
     */
    public static DraftsPresenter_Factory create(Provider<Database> dbProvider, Provider<Context> contextProvider, Provider<RemoteDataSource> remoteDataSourceProvider, Provider<JalmevioApplication> jalmevioApplicationProvider) {
        return new DraftsPresenter_Factory(dbProvider, contextProvider, remoteDataSourceProvider, jalmevioApplicationProvider);
    }

    /**
     * Skips field injection, so jalmevioApplication keeps only the value the constructor assigned.
     */
    public static DraftsPresenter newInstance(Database db, Context context, RemoteDataSource remoteDataSource) {
        return new DraftsPresenter(db, context, remoteDataSource);
    }
}

/*
 * Dagger factory that builds a new FlaggedQuestionPresenter on each get call, taking a Database,
 * Context and RemoteDataSource from its three providers. create only wraps the providers. get
 * delegates to newInstance, which is a plain constructor call, so the constructor's side effects,
 * such as opening the database, run for every instance.
 */
package com.jalmevio.surveys.ui.flaggedquestion;

import android.content.Context;

import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlaggedQuestionPresenter_Factory implements Factory<FlaggedQuestionPresenter> {
    private final Provider<Database> dbProvider;

    private final Provider<Context> contextProvider;

    private final Provider<RemoteDataSource> remoteDataSourceProvider;

    public FlaggedQuestionPresenter_Factory(Provider<Database> dbProvider,
                                            Provider<Context> contextProvider, Provider<RemoteDataSource> remoteDataSourceProvider) {
        this.dbProvider = dbProvider;
        this.contextProvider = contextProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    @Override
    public FlaggedQuestionPresenter get() {
        // Providers are queried in constructor order: db, context, remote. Whether each returns a
        // shared or fresh object depends on its binding.
        return newInstance(dbProvider.get(), contextProvider.get(), remoteDataSourceProvider.get());
    }

    public static FlaggedQuestionPresenter_Factory create(Provider<Database> dbProvider,
                                                          Provider<Context> contextProvider, Provider<RemoteDataSource> remoteDataSourceProvider) {
        return new FlaggedQuestionPresenter_Factory(dbProvider, contextProvider, remoteDataSourceProvider);
    }

    /**
     * Lets other generated code build the presenter from values it already holds, without going
     * through providers.
     */
    public static FlaggedQuestionPresenter newInstance(Database db, Context context, RemoteDataSource remoteDataSource) {
        return new FlaggedQuestionPresenter(db, context, remoteDataSource);
    }
}

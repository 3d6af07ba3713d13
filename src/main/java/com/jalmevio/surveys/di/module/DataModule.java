/*
 * Builds the data layer from the single Context binding. Database, ResourceManager and the
 * preference manager each take only that Context, while Repository combines Context, preferences,
 * Database and a RemoteDataSource. All four are @Singleton, so Repository reuses the same Database
 * and preferences that other injectees receive. RemoteDataSource is not bound in this module, so
 * it only builds in a graph that supplies one.
 */
package com.jalmevio.surveys.di.module;

import android.content.Context;

import com.jalmevio.surveys.model.data.ResourceManager;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = {ApplicationModule.class})
public class DataModule {

    @Provides
    @Singleton
    Database provideAppDatabase(Context applicationContext){
        return new Database(applicationContext);
    }

    @Provides
    @Singleton
    public ResourceManager provideResourceManager(Context context){
        return new ResourceManager(context);
    }

    @Provides
    @Singleton
    JalmevioPreferenceManager provideJalmevioPreferences(Context context){
        return new JalmevioPreferenceManager(context);
    }

    @Provides
    @Singleton
    Repository provideRepository(Context context, JalmevioPreferenceManager preferenceManager, Database appDatabase, RemoteDataSource remoteDataSource){
        return new Repository(appDatabase, context, remoteDataSource, preferenceManager);
    }
}

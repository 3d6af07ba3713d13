/*
 * Supplies the graph's Context from StaticVariables.mContext, and @Singleton keeps the value read
 * at the first request.
 */
package com.jalmevio.surveys.di.module;

import android.content.Context;

import com.jalmevio.surveys.utility.StaticVariables;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {

    @Provides
    @Singleton
    Context provideContext()
    {
        return StaticVariables.mContext;
    }

}

/*
 * Adapts DataModule.provideResourceManager to Factory<ResourceManager>, resolving the Context
 * through contextProvider on each get().
 */
package com.jalmevio.surveys.di.module;

import android.content.Context;

import com.jalmevio.surveys.model.data.ResourceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for the {@link ResourceManager} object
 */

public final class DataModule_ProvideResourceManagerFactory implements Factory<ResourceManager> {
    private final DataModule module;
    private final Provider<Context> contextProvider;

    public DataModule_ProvideResourceManagerFactory(DataModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ResourceManager get() {
        return provideResourceManager(module, contextProvider.get());
    }

    public static DataModule_ProvideResourceManagerFactory create(DataModule module, Provider<Context> contextProvider) {
        return new DataModule_ProvideResourceManagerFactory(module, contextProvider);
    }

    /**
     * The null check sits here rather than in the module, so a module method that returns null
     * fails at this point with a NullPointerException instead of passing null on to an injectee.
     */
    public static ResourceManager provideResourceManager(DataModule module, Context context) {
        return Preconditions.checkNotNull(module.provideResourceManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }}

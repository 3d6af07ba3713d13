package com.jalmevio.surveys.di.module;

import android.content.Context;

import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for the {@link JalmevioPreferenceManager} object
 */
public final class DataModule_ProvideJalmevioPreferencesFactory implements Factory<JalmevioPreferenceManager> {
  private final DataModule module;
  private final Provider<Context> contextProvider;

  public DataModule_ProvideJalmevioPreferencesFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * No caching happens here: every get() reads a Context and builds a new
   * JalmevioPreferenceManager. Any single-instance rule must be kept by the caller.
   */
  @Override
  public JalmevioPreferenceManager get() {
    return provideJalmevioPreferences(module, contextProvider.get());
  }

  public static DataModule_ProvideJalmevioPreferencesFactory create(DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideJalmevioPreferencesFactory(module, contextProvider);
  }

  /**
   * Fails with a NullPointerException if the module returns null, instead of passing null on to
   * the injected class.
   */
  public static JalmevioPreferenceManager provideJalmevioPreferences(DataModule module, Context context) {
    return Preconditions.checkNotNull(module.provideJalmevioPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

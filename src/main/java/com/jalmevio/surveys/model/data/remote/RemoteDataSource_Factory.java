/*
 * Dagger factory for RemoteDataSource: it builds the object through its Context constructor and
 * then sets the preference manager field through RemoteDataSource_MembersInjector.
 */
package com.jalmevio.surveys.model.data.remote;

import android.content.Context;

import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteDataSource_Factory implements Factory<RemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<JalmevioPreferenceManager> preferenceManagerProvider;

  public RemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<JalmevioPreferenceManager> preferenceManagerProvider) {
    this.contextProvider = contextProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public RemoteDataSource get() {
    // Construction comes first and field injection second, because the preference manager is set
    // on the finished instance rather than passed to the constructor; code running inside the
    // constructor therefore cannot see the injected value.
    RemoteDataSource instance = newInstance(contextProvider.get());
    RemoteDataSource_MembersInjector.injectPreferenceManager(instance, preferenceManagerProvider.get());
    return instance;
  }

  public static RemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<JalmevioPreferenceManager> preferenceManagerProvider) {
    return new RemoteDataSource_Factory(contextProvider, preferenceManagerProvider);
  }

  public static RemoteDataSource newInstance(Context context) {
    return new RemoteDataSource(context);
  }
}

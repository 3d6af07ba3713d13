/*
 * Dagger factory that builds Database instances from a Context provider.
 */
package com.jalmevio.surveys.model.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Database_Factory implements Factory<Database> {
  private final Provider<Context> contextProvider;

  public Database_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Database get() {
    // Calls the provider and the constructor on every get, so each call yields a new Database;
    // newInstance does the same from a Context passed in directly.
    return new Database(contextProvider.get());
  }

  public static Database_Factory create(Provider<Context> contextProvider) {
    return new Database_Factory(contextProvider);
  }

  public static Database newInstance(Context context) {
    return new Database(context);
  }
}

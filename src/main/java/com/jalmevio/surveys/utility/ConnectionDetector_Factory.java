/*
 * get calls the constructor through newInstance, then assigns the field again through
 * ConnectionDetector_MembersInjector.injectContext.
 */
package com.jalmevio.surveys.utility;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ConnectionDetector in two steps: first the constructor, then field injection, both from
 * the same context provider.
 */
public final class ConnectionDetector_Factory implements Factory<ConnectionDetector> {
  private final Provider<Context> contextProvider;

  public ConnectionDetector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionDetector get() {
    ConnectionDetector instance = newInstance(contextProvider.get());
    // Calls contextProvider.get() a second time and overwrites the constructor's context with the
    // result. The two are the same object only if the provider returns the same instance each
    // time.
    ConnectionDetector_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static ConnectionDetector_Factory create(Provider<Context> contextProvider) {
    return new ConnectionDetector_Factory(contextProvider);
  }

  public static ConnectionDetector newInstance(Context context) {
    return new ConnectionDetector(context);
  }
}

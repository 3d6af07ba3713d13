/*
 * Assigns the context field of an existing ConnectionDetector. injectMembers pulls the value from
 * the provider, and injectContext takes it directly, which is the step
 * ConnectionDetector_Factory.get runs after construction.
 */
package com.jalmevio.surveys.utility;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ConnectionDetector fields after construction.
 */
public final class ConnectionDetector_MembersInjector implements MembersInjector<ConnectionDetector> {
  private final Provider<Context> contextProvider;

  public ConnectionDetector_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ConnectionDetector> create(Provider<Context> contextProvider) {
    return new ConnectionDetector_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(ConnectionDetector instance) {
    injectContext(instance, contextProvider.get());
  }

  /**
   * Replaces whatever context the constructor stored, with no null check.
   */
  public static void injectContext(ConnectionDetector instance, Context context) {
    instance.context = context;
  }
}

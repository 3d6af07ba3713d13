/*
 * Dagger factory that supplies the Context from ApplicationModule.provideContext, either on each
 * get() of an instance made by create, or through the static provideContext. Both paths reject a
 * null context with a NullPointerException carrying the shown message, since the provider is not
 * marked @Nullable.
 */
package com.jalmevio.surveys.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for the {@link Context} that {@link ApplicationModule} provides.
 */
public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ApplicationModule_ProvideContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContextFactory(module);
  }

  public static Context provideContext(ApplicationModule module) {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Adapts PresenterModule.provideDraft to Factory<Draft>. It needs no providers because the module
 * method takes no arguments, and each get() yields a fresh, empty Draft after the null check,
 * leaving any sharing to the caller.
 */
package com.jalmevio.surveys.di.module;

import com.jalmevio.surveys.model.Draft;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvideDraftFactory implements Factory<Draft> {
  private final PresenterModule module;

  public PresenterModule_ProvideDraftFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public Draft get() {
    return provideDraft(module);
  }

  public static PresenterModule_ProvideDraftFactory create(PresenterModule module) {
    return new PresenterModule_ProvideDraftFactory(module);
  }

  public static Draft provideDraft(PresenterModule module) {
    return Preconditions.checkNotNull(module.provideDraft(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

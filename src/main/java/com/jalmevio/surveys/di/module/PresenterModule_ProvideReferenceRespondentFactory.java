/*
 * Supplies a ReferenceRespondent by calling PresenterModule.provideReferenceRespondent with no
 * inputs. get() and the static helper take the same route, and a null result makes checkNotNull
 * throw a NullPointerException.
 */
package com.jalmevio.surveys.di.module;

import com.jalmevio.surveys.model.ReferenceRespondent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PresenterModule_ProvideReferenceRespondentFactory implements Factory<ReferenceRespondent> {
  private final PresenterModule module;

  public PresenterModule_ProvideReferenceRespondentFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ReferenceRespondent get() {
    // Nothing is stored here, so each get() asks the module again for a respondent.
    return provideReferenceRespondent(module);
  }

  public static PresenterModule_ProvideReferenceRespondentFactory create(PresenterModule module) {
    return new PresenterModule_ProvideReferenceRespondentFactory(module);
  }

  public static ReferenceRespondent provideReferenceRespondent(PresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideReferenceRespondent(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

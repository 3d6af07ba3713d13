/*
 * Supplies a Survey by calling PresenterModule.provideSurvey with no inputs. get() delegates to
 * the static provideSurvey, which throws a NullPointerException if the module returns null.
 */
package com.jalmevio.surveys.di.module;

import com.jalmevio.surveys.model.Survey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PresenterModule_ProvideSurveyFactory implements Factory<Survey> {
  private final PresenterModule module;

  public PresenterModule_ProvideSurveyFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public Survey get() {
    // Each get() calls the module again, and nothing is kept between calls.
    return provideSurvey(module);
  }

  public static PresenterModule_ProvideSurveyFactory create(PresenterModule module) {
    return new PresenterModule_ProvideSurveyFactory(module);
  }

  public static Survey provideSurvey(PresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideSurvey(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

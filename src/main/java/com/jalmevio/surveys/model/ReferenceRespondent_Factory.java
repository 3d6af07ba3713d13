/*
 * Dagger factory that builds ReferenceRespondent objects from two providers, one for Integer and
 * one for String. get() asks the providers for a fresh value for each constructor argument.
 * create() wraps the providers in a factory, and newInstance() skips the providers and passes
 * explicit values straight to the constructor.
 */
package com.jalmevio.surveys.model;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferenceRespondent_Factory implements Factory<ReferenceRespondent> {
  private final Provider<Integer> integerProvider;

  private final Provider<String> stringProvider;

  public ReferenceRespondent_Factory(
      Provider<Integer> integerProvider,
      Provider<String> stringProvider) {
    this.integerProvider = integerProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public ReferenceRespondent get() {
    // Java evaluates arguments left to right, so the providers are called in parameter order:
    // Integer twice, String four times, Integer twice, then String once. Each intValue() unboxes
    // the result, so a null from integerProvider throws NullPointerException.
    return new ReferenceRespondent(integerProvider.get().intValue(), integerProvider.get().intValue(), stringProvider.get(), stringProvider.get(),stringProvider.get(), stringProvider.get(), integerProvider.get().intValue(), integerProvider.get().intValue(), stringProvider.get());
  }

  public static ReferenceRespondent_Factory create(
      Provider<Integer> integerProvider,
      Provider<String> stringProvider) {
    return new ReferenceRespondent_Factory(integerProvider, stringProvider);
  }

  public static ReferenceRespondent newInstance(int id, int remoteResponseId, String responseValue, String questionValue, String id_String, String displayValue, int questionId, int questionType, String questiontitle) {
    return new ReferenceRespondent(id,  remoteResponseId,  responseValue,  questionValue,  id_String,  displayValue,  questionId,  questionType,  questiontitle);
  }
}

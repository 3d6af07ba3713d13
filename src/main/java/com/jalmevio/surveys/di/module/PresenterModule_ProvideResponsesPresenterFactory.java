/*
 * Supplies a ResponsesPresenter by fetching a Repository from its provider and passing it to
 * PresenterModule.provideResponsesPresenter. create() only stores the module and the provider, and
 * the repository is looked up again on each get(). The static provideResponsesPresenter can also
 * be called directly with a repository already in hand.
 */
package com.jalmevio.surveys.di.module;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.responses.ResponsesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PresenterModule_ProvideResponsesPresenterFactory implements Factory<ResponsesPresenter> {
  private final PresenterModule module;

  private final Provider<Repository> repositoryProvider;

  public PresenterModule_ProvideResponsesPresenterFactory(PresenterModule module,
      Provider<Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ResponsesPresenter get() {
    return provideResponsesPresenter(module, repositoryProvider.get());
  }

  public static PresenterModule_ProvideResponsesPresenterFactory create(PresenterModule module,
      Provider<Repository> repositoryProvider) {
    return new PresenterModule_ProvideResponsesPresenterFactory(module, repositoryProvider);
  }

  public static ResponsesPresenter provideResponsesPresenter(PresenterModule instance,
      Repository repository) {
    // A null presenter from the module fails here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideResponsesPresenter(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Injects a NumberPickerFragment by setting only the base fragment's presenter from a Repository
 * provider. The fragment has no injected fields of its own, so the create factory and the
 * constructor just keep the provider.
 */
package com.jalmevio.surveys.ui.fragment.question;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NumberPickerFragment_MembersInjector implements MembersInjector<NumberPickerFragment> {
  private final Provider<Repository> basePresenterProvider;

  public NumberPickerFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<NumberPickerFragment> create(
      Provider<Repository> basePresenterProvider) {
    return new NumberPickerFragment_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(NumberPickerFragment instance) {
    // Delegates entirely to the base fragment injector and calls get() once per injection.
    BaseFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
  }
}

/*
 * Injects the members of SignatureFragment through Dagger. create wraps a Repository provider, and
 * injectMembers takes one Repository from it and passes it to the BaseFragment injector, which
 * sets basePresenter.
 */
package com.jalmevio.surveys.ui.fragment.question;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignatureFragment_MembersInjector implements MembersInjector<SignatureFragment> {
  private final Provider<Repository> basePresenterProvider;

  public SignatureFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<SignatureFragment> create(
      Provider<Repository> basePresenterProvider) {
    return new SignatureFragment_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(SignatureFragment instance) {
    // The provider is asked again on each call, so whether instances are shared depends on the
    // provider's scope.
    BaseFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
  }
}

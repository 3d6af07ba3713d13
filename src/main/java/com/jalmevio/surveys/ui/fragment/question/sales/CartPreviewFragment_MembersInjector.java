/*
 * Dagger members injector for CartPreviewFragment: it holds a Repository provider and, on
 * injectMembers, sets the fragment's basePresenter field to the provider's current value.
 */
package com.jalmevio.surveys.ui.fragment.question.sales;

import com.jalmevio.surveys.model.data.local.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartPreviewFragment_MembersInjector implements MembersInjector<CartPreviewFragment> {
  private final Provider<Repository> basePresenterProvider;

  public CartPreviewFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<CartPreviewFragment> create(Provider<Repository> basePresenterProvider) {
    return new CartPreviewFragment_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(CartPreviewFragment instance) {
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why that field cannot be private.
   */
  public static void injectBasePresenter(CartPreviewFragment instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}

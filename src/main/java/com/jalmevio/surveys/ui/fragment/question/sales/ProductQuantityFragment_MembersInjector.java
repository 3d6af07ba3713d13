/*
 * Sets both repository fields of a ProductQuantityFragment from one provider: the field declared
 * in that class and the one inherited from BaseFragment.
 */
package com.jalmevio.surveys.ui.fragment.question.sales;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductQuantityFragment_MembersInjector implements MembersInjector<ProductQuantityFragment> {
    private final Provider<Repository> basePresenterProvider;

    public ProductQuantityFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
        this.basePresenterProvider = basePresenterProvider;
    }

    /**
     * Only wraps the provider; no repository is fetched until injectMembers runs.
     */
    public static MembersInjector<ProductQuantityFragment> create(Provider<Repository> basePresenterProvider) {
        return new ProductQuantityFragment_MembersInjector(basePresenterProvider);
    }

    @Override
    public void injectMembers(ProductQuantityFragment instance) {
        // The provider is asked twice, once for each field, so each field gets whatever that get
        // call returned.
        BaseFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
        injectBasePresenter(instance, basePresenterProvider.get());
    }

    public static void injectBasePresenter(ProductQuantityFragment instance, Repository basePresenter) {
        instance.basePresenter = basePresenter;
    }
}

/*
 * Sets the basePresenter field of a CategoriesFragment from a Repository provider; injectMembers
 * asks the provider once per call and passes the result to injectBasePresenter.
 */
package com.jalmevio.surveys.ui.fragment.general.categories;

import com.jalmevio.surveys.model.data.local.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * @see Repository
 */

public final class CategoriesFragment_MembersInjector implements MembersInjector<CategoriesFragment> {
    private final Provider<Repository> basePresenterProvider;

    public CategoriesFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
        this.basePresenterProvider = basePresenterProvider;
    }

    public static MembersInjector<CategoriesFragment> create(Provider<Repository> basePresenterProvider) {
        return new CategoriesFragment_MembersInjector(basePresenterProvider);
    }

    @Override
    public void injectMembers(CategoriesFragment instance) {
        injectBasePresenter(instance, basePresenterProvider.get());
    }

    /**
     * Assigns the field directly, which is why basePresenter cannot be made private or moved out
     * of this package.
     */
    public static void injectBasePresenter(CategoriesFragment instance, Repository basePresenter) {
        instance.basePresenter = basePresenter;
    }
}

/*
 * Fills the two injected fields of a DraftsFragment from providers. injectMembers fetches a
 * DraftsPresenter, then a Repository, calling get once on each provider, and assigns them through
 * the static setters. Those setters can also be called on their own to set a single field.
 */
package com.jalmevio.surveys.ui.fragment.general.drafts;

import com.jalmevio.surveys.model.data.local.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * @see DraftsPresenter
 * @see Repository
 */
public final class DraftsFragment_MembersInjector implements MembersInjector<DraftsFragment> {
    private final Provider<DraftsPresenter> presenterProvider;
    private final Provider<Repository> basePresenterProvider;

    public DraftsFragment_MembersInjector(Provider<DraftsPresenter> presenterProvider, Provider<Repository> basePresenterProvider) {
        this.presenterProvider = presenterProvider;
        this.basePresenterProvider = basePresenterProvider;
    }

    public static MembersInjector<DraftsFragment> create(Provider<DraftsPresenter> presenterProvider, Provider<Repository> basePresenterProvider) {
        return new DraftsFragment_MembersInjector(presenterProvider, basePresenterProvider);
    }

    @Override
    public void injectMembers(DraftsFragment instance) {
        // Each call asks both providers again, so repeated injection can hand the fragment
        // different instances depending on how the providers are scoped.
        injectPresenter(instance, presenterProvider.get());
        injectBasePresenter(instance, basePresenterProvider.get());
    }

    /**
     * Writes the package-private field directly, so presenter must stay visible in this package.
     */
    public static void injectPresenter(DraftsFragment instance, DraftsPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectBasePresenter(DraftsFragment instance, Repository basePresenter) {
        instance.basePresenter = basePresenter;
    }
}

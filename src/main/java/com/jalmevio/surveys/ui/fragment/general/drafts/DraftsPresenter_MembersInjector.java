/*
 * Sets the jalmevioApplication field of an existing DraftsPresenter from a provider. injectMembers
 * fetches one value per call. The static injectJalmevioApplication is the same step
 * DraftsPresenter_Factory.get applies right after constructing a presenter.
 */
package com.jalmevio.surveys.ui.fragment.general.drafts;

import com.jalmevio.surveys.JalmevioApplication;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * @see JalmevioApplication
 */
public final class DraftsPresenter_MembersInjector implements MembersInjector<DraftsPresenter> {
    /**
     * Queried once on every injectMembers call, never at construction.
     */
    private final Provider<JalmevioApplication> jalmevioApplicationProvider;

    public DraftsPresenter_MembersInjector(Provider<JalmevioApplication> jalmevioApplicationProvider) {
        this.jalmevioApplicationProvider = jalmevioApplicationProvider;
    }

    /**
     * Only wraps the provider; no presenter is touched until injectMembers or the static setter is
     * called.
     */
    public static MembersInjector<DraftsPresenter> create(Provider<JalmevioApplication> jalmevioApplicationProvider) {
        return new DraftsPresenter_MembersInjector(jalmevioApplicationProvider);
    }

    @Override
    public void injectMembers(DraftsPresenter instance) {
        injectJalmevioApplication(instance, jalmevioApplicationProvider.get());
    }

    /**
     * Writes the field directly, so jalmevioApplication must stay non-private and in this package.
     */
    public static void injectJalmevioApplication(DraftsPresenter instance, JalmevioApplication jalmevioApplication) {
        instance.jalmevioApplication = jalmevioApplication;
    }
}

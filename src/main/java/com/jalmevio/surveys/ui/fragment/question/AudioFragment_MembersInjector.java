/*
 * Dagger members injector for AudioFragment: create wraps a Repository provider, and injectMembers
 * takes a value from it and hands it to BaseFragment's injector as the fragment's basePresenter.
 */
package com.jalmevio.surveys.ui.fragment.question;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioFragment_MembersInjector implements MembersInjector<AudioFragment> {
    private final Provider<Repository> basePresenterProvider;

    public AudioFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
        this.basePresenterProvider = basePresenterProvider;
    }

    public static MembersInjector<AudioFragment> create(Provider<Repository> basePresenterProvider) {
        return new AudioFragment_MembersInjector(basePresenterProvider);
    }

    @Override
    public void injectMembers(AudioFragment instance) {
        // Only basePresenter is set here; no other members of the fragment are injected.
        BaseFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    }
}

/*
 * Dagger members injector for AudioPlayerFragment that fills the basePresenter field it inherits
 * from BaseFragment. Each injectMembers call asks the provider for a Repository and hands the
 * assignment to BaseFragment's own injector.
 */
package com.jalmevio.surveys.ui.fragment.question;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioPlayerFragment_MembersInjector implements MembersInjector<AudioPlayerFragment> {
  private final Provider<Repository> basePresenterProvider;

  public AudioPlayerFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<AudioPlayerFragment> create(
      Provider<Repository> basePresenterProvider) {
    return new AudioPlayerFragment_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(AudioPlayerFragment instance) {
    // The field sits in BaseFragment, so the base injector performs the assignment.
    BaseFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
  }
}

/*
 * Injects SectionAudioActivity's dependencies: injectMembers takes one value from each provider
 * and passes it to BaseActivity_MembersInjector, which sets the activity's basePresenter from the
 * Repository provider and its tabletPresenter.
 */
package com.jalmevio.surveys.ui.sectionaudio;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SectionAudioActivity_MembersInjector implements MembersInjector<SectionAudioActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  public SectionAudioActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
  }

  public static MembersInjector<SectionAudioActivity> create(
      Provider<Repository> basePresenterProvider, Provider<TabletPresenter> tabletPresenterProvider) {
    return new SectionAudioActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider);
  }

  @Override
  public void injectMembers(SectionAudioActivity instance) {
    // onCreate's basePresenter calls depend on this call having run first.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
  }
}

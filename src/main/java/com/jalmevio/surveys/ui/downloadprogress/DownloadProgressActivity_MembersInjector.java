/*
 * Sets the presenter field of a DownloadProgressActivity from a WelcomePagePresenter provider,
 * asking the provider once per injectMembers call.
 */
package com.jalmevio.surveys.ui.downloadprogress;

import com.jalmevio.surveys.ui.welcomepage.WelcomePagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadProgressActivity_MembersInjector implements MembersInjector<DownloadProgressActivity> {
  private final Provider<WelcomePagePresenter> presenterProvider;

  public DownloadProgressActivity_MembersInjector(
      Provider<WelcomePagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DownloadProgressActivity> create(
      Provider<WelcomePagePresenter> presenterProvider) {
    return new DownloadProgressActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DownloadProgressActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DownloadProgressActivity instance,
      WelcomePagePresenter presenter) {
    // Writes the field directly, so presenter in DownloadProgressActivity must stay accessible
    // from this package.
    instance.presenter = presenter;
  }
}

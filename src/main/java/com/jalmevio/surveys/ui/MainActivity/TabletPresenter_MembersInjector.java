/*
 * Sets the injected app field of an existing TabletPresenter. On each call, injectMembers fetches
 * a JalmevioApplication from the stored provider and passes it to the static injectApp, which
 * writes the field directly and is also used by TabletPresenter_Factory.
 */
package com.jalmevio.surveys.ui.MainActivity;

import com.jalmevio.surveys.JalmevioApplication;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabletPresenter_MembersInjector implements MembersInjector<TabletPresenter> {
  private final Provider<JalmevioApplication> appProvider;

  public TabletPresenter_MembersInjector(Provider<JalmevioApplication> appProvider) {
    this.appProvider = appProvider;
  }

  public static MembersInjector<TabletPresenter> create(
      Provider<JalmevioApplication> appProvider) {
    return new TabletPresenter_MembersInjector(appProvider);
  }

  @Override
  public void injectMembers(TabletPresenter instance) {
    injectApp(instance, appProvider.get());
  }

  public static void injectApp(TabletPresenter instance, JalmevioApplication app) {
    instance.app = app;
  }
}

/*
 * Writes jalmevioApplication into an existing MapActivityPresenter: injectMembers draws the value
 * from the held provider when called, and the static injectJalmevioApplication, also used by
 * MapActivityPresenter_Factory.get(), assigns a value the caller supplies.
 */
package com.jalmevio.surveys.ui.mapactivity;

import com.jalmevio.surveys.JalmevioApplication;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapActivityPresenter_MembersInjector implements MembersInjector<MapActivityPresenter> {
  private final Provider<JalmevioApplication> jalmevioApplicationProvider;

  public MapActivityPresenter_MembersInjector(
      Provider<JalmevioApplication> jalmevioApplicationProvider) {
    this.jalmevioApplicationProvider = jalmevioApplicationProvider;
  }

  public static MembersInjector<MapActivityPresenter> create(
      Provider<JalmevioApplication> jalmevioApplicationProvider) {
    return new MapActivityPresenter_MembersInjector(jalmevioApplicationProvider);
  }

  @Override
  public void injectMembers(MapActivityPresenter instance) {
    // The provider is queried on each call, so repeated injection may assign a different instance.
    injectJalmevioApplication(instance, jalmevioApplicationProvider.get());
  }

  public static void injectJalmevioApplication(
      MapActivityPresenter instance, JalmevioApplication jalmevioApplication) {
    instance.jalmevioApplication = jalmevioApplication;
  }
}

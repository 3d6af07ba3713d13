/*
 * Sets the preference manager field on an already built RemoteDataSource, either from its stored
 * provider through injectMembers or from a value passed to the static injectPreferenceManager.
 */
package com.jalmevio.surveys.model.data.remote;

import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteDataSource_MembersInjector implements MembersInjector<RemoteDataSource> {
  private final Provider<JalmevioPreferenceManager> preferenceManagerProvider;

  public RemoteDataSource_MembersInjector(
      Provider<JalmevioPreferenceManager> preferenceManagerProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  public static MembersInjector<RemoteDataSource> create(
      Provider<JalmevioPreferenceManager> preferenceManagerProvider) {
    return new RemoteDataSource_MembersInjector(preferenceManagerProvider);
  }

  @Override
  public void injectMembers(RemoteDataSource instance) {
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  public static void injectPreferenceManager(RemoteDataSource instance,
      JalmevioPreferenceManager preferenceManager) {
    // Assigns the field directly, so that field must stay visible to this package; whatever value
    // is passed, null included, is stored as given.
    instance.preferenceManager = preferenceManager;
  }
}

/*
 * Supplies DraftsActivityPresenter instances to Dagger. Each get() builds a new presenter around
 * the Database the provider returns at that moment, so no presenter is shared between calls.
 */
package com.jalmevio.surveys.ui.draftactivity;

import com.jalmevio.surveys.model.data.local.Database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DraftsActivityPresenter_Factory implements Factory<DraftsActivityPresenter> {
  private final Provider<Database> dbProvider;

  public DraftsActivityPresenter_Factory(Provider<Database> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DraftsActivityPresenter get() {
    return newInstance(dbProvider.get());
  }

  public static DraftsActivityPresenter_Factory create(Provider<Database> dbProvider) {
    return new DraftsActivityPresenter_Factory(dbProvider);
  }

  /**
   * Can also be called directly to build a presenter from a given Database.
   */
  public static DraftsActivityPresenter newInstance(Database db) {
    return new DraftsActivityPresenter(db);
  }
}

/*
 * Builds CertificationPresenter instances for dependency injection, each from the Database its
 * provider supplies at that moment.
 */
package com.jalmevio.surveys.ui.farmercertification;

import com.jalmevio.surveys.model.data.local.Database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertificationPresenter_Factory implements Factory<CertificationPresenter> {
  private final Provider<Database> dbProvider;

  public CertificationPresenter_Factory(Provider<Database> dbProvider) {
    this.dbProvider = dbProvider;
  }

  /**
   * Returns a new presenter on every call; nothing is cached here.
   */
  @Override
  public CertificationPresenter get() {
    return new CertificationPresenter(dbProvider.get());
  }

  public static CertificationPresenter_Factory create(Provider<Database> dbProvider) {
    return new CertificationPresenter_Factory(dbProvider);
  }

  /**
   * Creates a presenter from a database the caller already holds, without a provider.
   */
  public static CertificationPresenter newInstance(Database db) {
    return new CertificationPresenter(db);
  }
}

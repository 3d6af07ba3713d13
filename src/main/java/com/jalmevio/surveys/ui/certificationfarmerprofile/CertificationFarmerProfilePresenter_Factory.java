/*
 * Builds CertificationFarmerProfilePresenter instances for dependency injection from a Database
 * provider and a Context provider.
 */
package com.jalmevio.surveys.ui.certificationfarmerprofile;

import android.content.Context;

import com.jalmevio.surveys.model.data.local.Database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertificationFarmerProfilePresenter_Factory implements Factory<CertificationFarmerProfilePresenter> {
  private final Provider<Database> dbProvider;

  private final Provider<Context> contextProvider;

  public CertificationFarmerProfilePresenter_Factory(
      Provider<Database> dbProvider, Provider<Context> contextProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CertificationFarmerProfilePresenter get() {
    // Each call pulls fresh values from both providers and constructs a new presenter, whose
    // constructor opens the Database every time.
    return newInstance(dbProvider.get(), contextProvider.get());
  }

  public static CertificationFarmerProfilePresenter_Factory create(
      Provider<Database> dbProvider, Provider<Context> contextProvider) {
    return new CertificationFarmerProfilePresenter_Factory(dbProvider, contextProvider);
  }

  /**
   * Creates a presenter directly from values already at hand, bypassing the providers.
   */
  public static CertificationFarmerProfilePresenter newInstance(Database db, Context context) {
    return new CertificationFarmerProfilePresenter(db, context);
  }
}

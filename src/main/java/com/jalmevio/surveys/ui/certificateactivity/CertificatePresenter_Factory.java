/*
 * Dagger factory for CertificatePresenter. get builds a new presenter from the database and
 * context providers on every call, and newInstance does the same from values already in hand.
 */
package com.jalmevio.surveys.ui.certificateactivity;

import android.content.Context;

import com.jalmevio.surveys.model.data.local.Database;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class CertificatePresenter_Factory implements Factory<CertificatePresenter> {
  private final Provider<Database> dbProvider;

  private final Provider<Context> contextProvider;

  public CertificatePresenter_Factory(
      Provider<Database> dbProvider, Provider<Context> contextProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CertificatePresenter get() {
    // Nothing is cached here, so each injection site receives its own presenter unless a scope
    // wraps this factory.
    return new CertificatePresenter(dbProvider.get(), contextProvider.get());
  }

  public static CertificatePresenter_Factory create(
      Provider<Database> dbProvider, Provider<Context> contextProvider) {
    return new CertificatePresenter_Factory(dbProvider, contextProvider);
  }

  /** Proxies {@link CertificatePresenter#CertificatePresenter(Database, Context)}. */
  public static CertificatePresenter newInstance(Database db, Context context) {
    return new CertificatePresenter(db, context);
  }
}

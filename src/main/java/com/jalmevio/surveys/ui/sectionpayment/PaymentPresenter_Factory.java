/*
 * Supplies PaymentPresenter instances for Dagger: it keeps one provider per constructor argument
 * and asks each for a value whenever a presenter is needed.
 */
package com.jalmevio.surveys.ui.sectionpayment;

import android.content.Context;

import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentPresenter_Factory implements Factory<PaymentPresenter> {
  private final Provider<Database> dbProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public PaymentPresenter_Factory(Provider<Database> dbProvider,
      Provider<Context> contextProvider, Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Each call builds a new presenter, and each of those opens the database again in its
   * constructor.
   */
  @Override
  public PaymentPresenter get() {
    return new PaymentPresenter(dbProvider.get(), contextProvider.get(),
        remoteDataSourceProvider.get());
  }

  public static PaymentPresenter_Factory create(Provider<Database> dbProvider,
      Provider<Context> contextProvider, Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new PaymentPresenter_Factory(dbProvider, contextProvider, remoteDataSourceProvider);
  }

  /**
   * Builds a presenter from values already in hand, without the providers, with the same
   * database-opening constructor.
   */
  public static PaymentPresenter newInstance(Database db, Context context,
      RemoteDataSource remoteDataSource) {
    return new PaymentPresenter(db, context, remoteDataSource);
  }
}

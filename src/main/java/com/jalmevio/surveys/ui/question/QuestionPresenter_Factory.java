/*
 * Creates question presenters. Both the database and the context are fetched from their providers
 * each time get() is called, so repeated calls build separate presenters.
 */
package com.jalmevio.surveys.ui.question;

import android.content.Context;

import com.jalmevio.surveys.model.data.local.Database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionPresenter_Factory implements Factory<QuestionPresenter> {
  private final Provider<Database> dbProvider;

  private final Provider<Context> contextProvider;

  public QuestionPresenter_Factory(Provider<Database> dbProvider,
      Provider<Context> contextProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public QuestionPresenter get() {
    return newInstance(dbProvider.get(), contextProvider.get());
  }

  public static QuestionPresenter_Factory create(Provider<Database> dbProvider,
      Provider<Context> contextProvider) {
    return new QuestionPresenter_Factory(dbProvider, contextProvider);
  }

  /**
   * Static path that builds a presenter without any providers.
   */
  public static QuestionPresenter newInstance(Database db, Context context) {
    return new QuestionPresenter(db, context);
  }
}

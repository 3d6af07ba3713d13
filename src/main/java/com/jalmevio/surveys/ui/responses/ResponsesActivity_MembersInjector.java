/*
 * Fills the injected fields of a ResponsesActivity from three providers. The Repository and
 * TabletPresenter fields declared for BaseActivity are set through BaseActivity_MembersInjector,
 * and then the ResponsesPresenter field is set through injectPresenter. Each injectMembers call
 * asks every provider for a value, so whether instances are shared depends on the providers passed
 * to create or the constructor.
 */
package com.jalmevio.surveys.ui.responses;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResponsesActivity_MembersInjector implements MembersInjector<ResponsesActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<ResponsesPresenter> presenterProvider;

  public ResponsesActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<ResponsesPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResponsesActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<ResponsesPresenter> presenterProvider) {
    return new ResponsesActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ResponsesActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ResponsesActivity instance, ResponsesPresenter presenter) {
    // This direct field write works only because presenter is package-private and this class
    // shares its package.
    instance.presenter = presenter;
  }
}

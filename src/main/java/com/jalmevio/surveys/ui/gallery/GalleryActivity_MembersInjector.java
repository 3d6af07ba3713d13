/*
 * Fills the injectable fields of a GalleryActivity from three providers. injectMembers sets the
 * two base fields through BaseActivity_MembersInjector and then the gallery presenter, taking a
 * fresh value from each provider on every call.
 */
package com.jalmevio.surveys.ui.gallery;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryActivity_MembersInjector implements MembersInjector<GalleryActivity> {
  /**
   * basePresenter in the activity is filled from this Repository provider.
   */
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<GalleryPresenter> presenterProvider;

  public GalleryActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<GalleryPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GalleryActivity> create(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<GalleryPresenter> presenterProvider) {
    return new GalleryActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GalleryActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so the presenter field in GalleryActivity must stay non-private
   * and in this package.
   */
  public static void injectPresenter(GalleryActivity instance, GalleryPresenter presenter) {
    instance.presenter = presenter;
  }
}

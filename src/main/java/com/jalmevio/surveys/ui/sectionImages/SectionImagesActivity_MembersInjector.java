/*
 * Sets the injected fields of a SectionImagesActivity. It holds one provider for the Repository
 * and one for the TabletPresenter. Each injectMembers call asks both providers for a value and
 * passes the values to BaseActivity_MembersInjector, which fills the fields the activity inherits
 * from its base class.
 */
package com.jalmevio.surveys.ui.sectionImages;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SectionImagesActivity_MembersInjector implements MembersInjector<SectionImagesActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  public SectionImagesActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
  }

  /**
   * Only stores the two providers; no value is fetched until injectMembers runs.
   */
  public static MembersInjector<SectionImagesActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    return new SectionImagesActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider);
  }

  @Override
  public void injectMembers(SectionImagesActivity instance) {
    // get() is called on every injection, so whether activities share one instance depends on the
    // provider passed in.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
  }
}

/*
 * Fills the fields a SectionSignatureActivity inherits from its base activity. create only wraps a
 * Repository provider and a TabletPresenter provider. injectMembers draws one value from each and
 * hands it to the BaseActivity_MembersInjector setters, so basePresenter and tabletPresenter are
 * set once the activity's onCreate calls the component's inject.
 */
package com.jalmevio.surveys.ui.sectionSignature;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SectionSignatureActivity_MembersInjector implements MembersInjector<SectionSignatureActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  public SectionSignatureActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
  }

  public static MembersInjector<SectionSignatureActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider) {
    return new SectionSignatureActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider);
  }

  /**
   * Each call gets new values from the providers, so injecting again replaces both fields.
   */
  @Override
  public void injectMembers(SectionSignatureActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
  }
}

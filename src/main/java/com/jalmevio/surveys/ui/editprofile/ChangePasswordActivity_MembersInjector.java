/*
 * Dagger members injector for ChangePasswordActivity. It holds three providers, and on
 * injectMembers it fills the two BaseActivity fields through BaseActivity's injector and then sets
 * the activity's own presenter field. Each provider's get() is called once per injection.
 */
package com.jalmevio.surveys.ui.editprofile;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<EditProfilePresenter> presenterProvider;

  public ChangePasswordActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<EditProfilePresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<EditProfilePresenter> presenterProvider) {
    return new ChangePasswordActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    // Base-class fields are set before the subclass field, following superclass-first order.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This static setter writes the package-private presenter field directly, which works only
   * because this class is in the activity's package.
   */
  public static void injectPresenter(ChangePasswordActivity instance,
      EditProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}

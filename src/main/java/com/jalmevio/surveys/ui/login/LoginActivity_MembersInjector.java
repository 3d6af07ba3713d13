/*
 * Implements Dagger's MembersInjector for LoginActivity, keeping one Provider for each injected
 * field. injectMembers takes a value from each provider and assigns it, first the two BaseActivity
 * fields through BaseActivity_MembersInjector and then LoginActivity's own presenter and
 * preferenceManager. The static inject methods write the fields directly, which works because
 * those fields are package-private in the same package.
 */
package com.jalmevio.surveys.ui.login;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<JalmevioPreferenceManager> preferenceManagerProvider;

  public LoginActivity_MembersInjector(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<LoginPresenter> presenterProvider,
      Provider<JalmevioPreferenceManager> preferenceManagerProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.presenterProvider = presenterProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  /**
   * Factory that only wraps the four providers; no provider is called until injectMembers runs.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider,
      Provider<LoginPresenter> presenterProvider,
      Provider<JalmevioPreferenceManager> preferenceManagerProvider) {
    return new LoginActivity_MembersInjector(
        basePresenterProvider, tabletPresenterProvider, presenterProvider, preferenceManagerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Base-class fields are filled before the subclass's own, one get() per provider on each
    // injection.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  /**
   * Assigns the field directly, so the presenter must be package-visible in LoginActivity.
   */
  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferenceManager(
      LoginActivity instance, JalmevioPreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }
}

/*
 * Fills a ProfileActivity's injected fields from three providers. injectMembers first runs the
 * BaseActivity injector for its repository and tablet presenter, then sets this class's presenter
 * and basePresenter. The static setters write the fields directly, which requires them to be
 * visible within the package.
 */
package com.jalmevio.surveys.ui.farmer;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {

    private final Provider<Repository> basePresenterProvider;
    private final Provider<TabletPresenter> tabletPresenterProvider;
    private final Provider<FarmerPresenter> presenterProvider;

    public ProfileActivity_MembersInjector(final Provider<Repository> basePresenterProvider,
                                           final Provider<TabletPresenter> tabletPresenterProvider,
                                           final Provider<FarmerPresenter> presenterProvider) {
        this.basePresenterProvider = basePresenterProvider;
        this.tabletPresenterProvider = tabletPresenterProvider;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Factory that gives the same result as calling the constructor.
     */
    public static MembersInjector<ProfileActivity> create(final Provider<Repository> basePresenterProvider, final Provider<TabletPresenter> tabletPresenterProvider, final Provider<FarmerPresenter> presenterProvider) {
        return new ProfileActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider, presenterProvider);
    }

    @Override
    public void injectMembers(final ProfileActivity instance) {
        // basePresenterProvider.get() is called twice, once for the base class field and once for
        // ProfileActivity's own basePresenter. Whether both get the same object depends on the
        // provider's scope.
        BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
        BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
        ProfileActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
        ProfileActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    }

    /**
     * Stores the presenter that onCreate later attaches to the view.
     */
    public static void injectPresenter(final ProfileActivity instance, final FarmerPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectBasePresenter(final ProfileActivity instance, final Repository basePresenter) {
        instance.basePresenter = basePresenter;
    }
}

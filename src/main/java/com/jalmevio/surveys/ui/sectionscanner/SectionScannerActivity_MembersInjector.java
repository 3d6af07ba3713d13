/*
 * Fills the two base-activity fields of a SectionScannerActivity from two providers. The
 * constructor, or the static create method, only stores the providers. Each injectMembers call
 * then calls get on each provider and hands the values to BaseActivity_MembersInjector, which sets
 * basePresenter and tabletPresenter. The basePresenter field is filled from a Repository provider.
 */
package com.jalmevio.surveys.ui.sectionscanner;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SectionScannerActivity_MembersInjector implements MembersInjector<SectionScannerActivity> {

    private final Provider<Repository> basePresenterProvider;
    private final Provider<TabletPresenter> tabletPresenterProvider;

    public SectionScannerActivity_MembersInjector(Provider<Repository> basePresenterProvider, Provider<TabletPresenter> tabletPresenterProvider) {
        this.basePresenterProvider = basePresenterProvider;
        this.tabletPresenterProvider = tabletPresenterProvider;
    }

    public static MembersInjector<SectionScannerActivity> create(Provider<Repository> basePresenterProvider, Provider<TabletPresenter> tabletPresenterProvider) {
        return new SectionScannerActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider);
    }

    @Override
    public void injectMembers(SectionScannerActivity sectionScannerActivity) {
        // The base presenter is set before the tablet presenter. Each call asks the providers
        // again instead of reusing earlier values.
        BaseActivity_MembersInjector.injectBasePresenter(sectionScannerActivity, basePresenterProvider.get());
        BaseActivity_MembersInjector.injectTabletPresenter(sectionScannerActivity, tabletPresenterProvider.get());
    }
}

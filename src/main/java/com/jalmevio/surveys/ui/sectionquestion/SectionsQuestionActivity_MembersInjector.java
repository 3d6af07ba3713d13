/*
 * Fills the two base-activity fields of a SectionsQuestionActivity from two providers. The
 * constructor, or the static create method, only stores the providers. Each injectMembers call
 * then calls get on each provider and passes the values to BaseActivity_MembersInjector, which
 * sets the activity's basePresenter and tabletPresenter. The basePresenter field is filled from a
 * Repository provider.
 */
package com.jalmevio.surveys.ui.sectionquestion;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SectionsQuestionActivity_MembersInjector implements MembersInjector<SectionsQuestionActivity> {

    private final Provider<Repository> basePresenterProvider;
    private final Provider<TabletPresenter> tabletPresenterProvider;

    public SectionsQuestionActivity_MembersInjector(Provider<Repository> basePresenterProvider, Provider<TabletPresenter> tabletPresenterProvider) {
        this.basePresenterProvider = basePresenterProvider;
        this.tabletPresenterProvider = tabletPresenterProvider;
    }

    public static MembersInjector<SectionsQuestionActivity> create(Provider<Repository> basePresenterProvider, Provider<TabletPresenter> tabletPresenterProvider) {
        return new SectionsQuestionActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider);
    }

    @Override
    public void injectMembers(SectionsQuestionActivity sectionsQuestionActivity) {
        // The base presenter is set before the tablet presenter. Each injectMembers call asks the
        // providers again rather than reusing earlier values.
        BaseActivity_MembersInjector.injectBasePresenter(sectionsQuestionActivity, basePresenterProvider.get());
        BaseActivity_MembersInjector.injectTabletPresenter(sectionsQuestionActivity, tabletPresenterProvider.get());
    }
}

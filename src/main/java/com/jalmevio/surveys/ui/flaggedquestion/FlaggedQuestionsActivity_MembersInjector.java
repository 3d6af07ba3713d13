/*
 * Dagger members injector that fills a FlaggedQuestionsActivity's injected fields once the
 * activity exists. injectMembers first sets the two fields inherited from the base activity
 * through BaseActivity_MembersInjector. It then assigns the screen's own FlaggedQuestionPresenter,
 * and each value is drawn from its provider on every call.
 */
package com.jalmevio.surveys.ui.flaggedquestion;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlaggedQuestionsActivity_MembersInjector implements MembersInjector<FlaggedQuestionsActivity> {
    private final Provider<Repository> basePresenterProvider;

    private final Provider<TabletPresenter> tabletPresenterProvider;

    private final Provider<FlaggedQuestionPresenter> presenterProvider;

    public FlaggedQuestionsActivity_MembersInjector(Provider<Repository> basePresenterProvider,
            Provider<TabletPresenter> tabletPresenterProvider,
            Provider<FlaggedQuestionPresenter> presenterProvider) {
        this.basePresenterProvider = basePresenterProvider;
        this.tabletPresenterProvider = tabletPresenterProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FlaggedQuestionsActivity> create(
            Provider<Repository> basePresenterProvider, 
            Provider<TabletPresenter> tabletPresenterProvider, 
            Provider<FlaggedQuestionPresenter> presenterProvider) {
        return new FlaggedQuestionsActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider, presenterProvider);
    }

    @Override
    public void injectMembers(FlaggedQuestionsActivity instance) {
        // The base-class fields are filled first and the subclass presenter last, matching the
        // field hierarchy.
        BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
        BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(FlaggedQuestionsActivity instance,
            FlaggedQuestionPresenter presenter) {
        // Writes the field directly, so presenter must stay non-private and visible to this
        // package.
        instance.presenter = presenter;
    }
}

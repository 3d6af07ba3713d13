/*
 * Sets the injected fields of PostEvaluationActivity when Dagger injects it. injectMembers fills
 * the BaseActivity fields first, through BaseActivity_MembersInjector, and then sets the
 * activity's own repository field. One Repository provider serves both the base presenter and the
 * repository field, and get is called once for each. Whether the two fields share an instance
 * depends on that provider's scope.
 */
package com.jalmevio.surveys.ui.workshop;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostEvaluationActivity_MembersInjector implements MembersInjector<PostEvaluationActivity> {
    /**
     * Feeds two injection targets, the base presenter and the repository field.
     */
    private final Provider<Repository> basePresenterAndRepositoryProvider;

    private final Provider<TabletPresenter> tabletPresenterProvider;

    public PostEvaluationActivity_MembersInjector(
            Provider<Repository> basePresenterAndRepositoryProvider,
            Provider<TabletPresenter> tabletPresenterProvider) {
        this.basePresenterAndRepositoryProvider = basePresenterAndRepositoryProvider;
        this.tabletPresenterProvider = tabletPresenterProvider;
    }

    public static MembersInjector<PostEvaluationActivity> create(
            Provider<Repository> basePresenterAndRepositoryProvider,
            Provider<TabletPresenter> tabletPresenterProvider) {
        return new PostEvaluationActivity_MembersInjector(
                basePresenterAndRepositoryProvider, tabletPresenterProvider);
    }

    @Override
    public void injectMembers(PostEvaluationActivity instance) {
        BaseActivity_MembersInjector.injectBasePresenter(
                instance, basePresenterAndRepositoryProvider.get());
        BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
        // Runs after the base-class fields, so the subclass field is set last.
        injectRepository(instance, basePresenterAndRepositoryProvider.get());
    }

    public static void injectRepository(PostEvaluationActivity instance, Repository repository) {
        instance.repository = repository;
    }
}

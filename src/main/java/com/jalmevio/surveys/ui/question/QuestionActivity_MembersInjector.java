/*
 * Sets the injected fields of a question activity from six providers, each passed in once when the
 * injector is built. injectMembers fills the base-activity fields through
 * BaseActivity_MembersInjector first, then the activity's own fields. The repository provider is
 * called twice, once for the base-class field and once for the activity's own basePresenter field.
 * The static inject methods write package-visible fields directly, so the activity must keep those
 * fields non-private.
 */
package com.jalmevio.surveys.ui.question;

import com.jalmevio.surveys.model.Draft;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionActivity_MembersInjector implements MembersInjector<QuestionActivity> {
  private final Provider<Repository> basePresenterProvider;

  private final Provider<TabletPresenter> tabletPresenterProvider;

  private final Provider<Draft> oldDraftProvider;

  private final Provider<Survey> surveyProvider;

  private final Provider<ReferenceRespondent> referenceRespondentProvider;

  private final Provider<QuestionPresenter> presenterProvider;

  /**
   * Stores each provider without calling it; no dependency is created until injectMembers runs.
   */
  public QuestionActivity_MembersInjector(Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider, Provider<Draft> oldDraftProvider,
      Provider<Survey> surveyProvider, Provider<ReferenceRespondent> referenceRespondentProvider,
      Provider<QuestionPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.tabletPresenterProvider = tabletPresenterProvider;
    this.oldDraftProvider = oldDraftProvider;
    this.surveyProvider = surveyProvider;
    this.referenceRespondentProvider = referenceRespondentProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static entry point that builds the injector with the providers in the same order as the
   * constructor.
   */
  public static MembersInjector<QuestionActivity> create(
      Provider<Repository> basePresenterProvider,
      Provider<TabletPresenter> tabletPresenterProvider, Provider<Draft> oldDraftProvider,
      Provider<Survey> surveyProvider, Provider<ReferenceRespondent> referenceRespondentProvider,
      Provider<QuestionPresenter> presenterProvider) {
    return new QuestionActivity_MembersInjector(basePresenterProvider, tabletPresenterProvider, oldDraftProvider, surveyProvider, referenceRespondentProvider, presenterProvider);
  }

  @Override
  public void injectMembers(QuestionActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, tabletPresenterProvider.get());
    injectOldDraft(instance, oldDraftProvider.get());
    injectSurvey(instance, surveyProvider.get());
    injectReferenceRespondent(instance, referenceRespondentProvider.get());
    injectBasePresenter(instance, basePresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectOldDraft(QuestionActivity instance, Draft oldDraft) {
    instance.oldDraft = oldDraft;
  }

  public static void injectSurvey(QuestionActivity instance, Survey survey) {
    instance.survey = survey;
  }

  public static void injectReferenceRespondent(QuestionActivity instance,
      ReferenceRespondent referenceRespondent) {
    instance.referenceRespondent = referenceRespondent;
  }

  /**
   * Assigns the activity's own basePresenter field, which is separate from the one written by
   * BaseActivity_MembersInjector.injectBasePresenter.
   */
  public static void injectBasePresenter(QuestionActivity instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }

  public static void injectPresenter(QuestionActivity instance, QuestionPresenter presenter) {
    instance.presenter = presenter;
  }
}

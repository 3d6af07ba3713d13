/*
 * Builds the app's dependency graph once and writes dependencies into activities, fragments,
 * adapters, presenters and helpers, with one public inject method per target type. The private
 * constructor runs initialize, which wires twelve provider fields; eleven are wrapped in
 * DoubleCheck, so each of those yields one shared instance for the life of this component. The
 * connection-detector provider and every presenter built by a private get... helper produce a new
 * object on each call. Each public inject method forwards to a private inject... helper that sets
 * fields through the matching _MembersInjector classes, often the BaseActivity or BaseFragment
 * fields first. Builder gathers the three modules, filling in default-constructed ones for any
 * left unset, and build() must run before any injection can happen.
 */
package com.jalmevio.surveys.di;

import android.content.Context;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.activity.adapter.AttendanceAdapter;
import com.jalmevio.surveys.di.module.ApplicationModule;
import com.jalmevio.surveys.di.module.ApplicationModule_ProvideContextFactory;
import com.jalmevio.surveys.di.module.DataModule;
import com.jalmevio.surveys.di.module.DataModule_ProvideAppDatabaseFactory;
import com.jalmevio.surveys.di.module.DataModule_ProvideJalmevioPreferencesFactory;
import com.jalmevio.surveys.di.module.DataModule_ProvideRepositoryFactory;
import com.jalmevio.surveys.di.module.PresenterModule;
import com.jalmevio.surveys.di.module.PresenterModule_ProvideDraftFactory;
import com.jalmevio.surveys.di.module.PresenterModule_ProvideDraftsActivityPresenterFactory;
import com.jalmevio.surveys.di.module.PresenterModule_ProvideMainActivityPresenterFactory;
import com.jalmevio.surveys.di.module.PresenterModule_ProvideReferenceRespondentFactory;
import com.jalmevio.surveys.di.module.PresenterModule_ProvideRemoteDataSourceFactory;
import com.jalmevio.surveys.di.module.PresenterModule_ProvideResponsesPresenterFactory;
import com.jalmevio.surveys.di.module.PresenterModule_ProvideSurveyFactory;
import com.jalmevio.surveys.model.Draft;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone_MembersInjector;
import com.jalmevio.surveys.ui.MainActivity.MainActivityTab;
import com.jalmevio.surveys.ui.MainActivity.MainActivityTab_MembersInjector;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.WorkshopManagementActivity;
import com.jalmevio.surveys.ui.WorkshopManagementActivity_MembersInjector;
import com.jalmevio.surveys.ui.base.BaseActivity_MembersInjector;
import com.jalmevio.surveys.ui.certificateactivity.ActivityCertificate;
import com.jalmevio.surveys.ui.certificateactivity.ActivityCertificate_MembersInjector;
import com.jalmevio.surveys.ui.certificateactivity.CertificatePresenter;
import com.jalmevio.surveys.ui.certificationfarmerprofile.CertificationFarmerProfile;
import com.jalmevio.surveys.ui.certificationfarmerprofile.CertificationFarmerProfilePresenter;
import com.jalmevio.surveys.ui.certificationfarmerprofile.CertificationFarmerProfile_MembersInjector;
import com.jalmevio.surveys.ui.downloadprogress.DownloadProgressActivity;
import com.jalmevio.surveys.ui.downloadprogress.DownloadProgressActivity_MembersInjector;
import com.jalmevio.surveys.ui.downloadstatus.SaveStatusActivity;
import com.jalmevio.surveys.ui.draftactivity.DraftsActivity;
import com.jalmevio.surveys.ui.draftactivity.DraftsActivityPresenter;
import com.jalmevio.surveys.ui.draftactivity.DraftsActivity_MembersInjector;
import com.jalmevio.surveys.ui.editprofile.ChangePasswordActivity;
import com.jalmevio.surveys.ui.editprofile.ChangePasswordActivity_MembersInjector;
import com.jalmevio.surveys.ui.editprofile.EditProfileActivity;
import com.jalmevio.surveys.ui.editprofile.EditProfileActivity_MembersInjector;
import com.jalmevio.surveys.ui.editprofile.EditProfilePresenter;
import com.jalmevio.surveys.ui.errorhandler.ErrorHandlerActivity;
import com.jalmevio.surveys.ui.errorhandler.ErrorReportActivity;
import com.jalmevio.surveys.ui.farm.FarmActivity;
import com.jalmevio.surveys.ui.farm.FarmActivity_MembersInjector;
import com.jalmevio.surveys.ui.farm.FarmPresenter;
import com.jalmevio.surveys.ui.farm.FarmPresenter_Factory;
import com.jalmevio.surveys.ui.farm.FarmPresenter_MembersInjector;
import com.jalmevio.surveys.ui.farmer.FarmerPresenter;
import com.jalmevio.surveys.ui.farmer.FarmerPresenter_Factory;
import com.jalmevio.surveys.ui.farmer.FarmerPresenter_MembersInjector;
import com.jalmevio.surveys.ui.farmer.ProfileActivity;
import com.jalmevio.surveys.ui.farmer.ProfileActivity_MembersInjector;
import com.jalmevio.surveys.ui.farmercertification.ActivityFarmerCertification;
import com.jalmevio.surveys.ui.farmercertification.ActivityFarmerCertification_MembersInjector;
import com.jalmevio.surveys.ui.farmercertification.CertificationPresenter;
import com.jalmevio.surveys.ui.farmerlist.FarmerAdapter;
import com.jalmevio.surveys.ui.farmerlist.FarmerAdapter_MembersInjector;
import com.jalmevio.surveys.ui.farmerlist.FarmerListActivity;
import com.jalmevio.surveys.ui.farmerlist.FarmerListActivity_MembersInjector;
import com.jalmevio.surveys.ui.farmerlist.FarmerListPresenter;
import com.jalmevio.surveys.ui.finish.FinishActivity;
import com.jalmevio.surveys.ui.finish.FinishActivity_MembersInjector;
import com.jalmevio.surveys.ui.finish.FinishPresenter;
import com.jalmevio.surveys.ui.finish.PaymentFinishActivity;
import com.jalmevio.surveys.ui.finish.PaymentFinishActivity_MembersInjector;
import com.jalmevio.surveys.ui.flagactivity.FlagActivity;
import com.jalmevio.surveys.ui.flagactivity.FlagActivity_MembersInjector;
import com.jalmevio.surveys.ui.flagactivity.FlagListPresenter;
import com.jalmevio.surveys.ui.flaggedquestion.FlaggedQuestionPresenter;
import com.jalmevio.surveys.ui.flaggedquestion.FlaggedQuestionsActivity;
import com.jalmevio.surveys.ui.flaggedquestion.FlaggedQuestionsActivity_MembersInjector;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;
import com.jalmevio.surveys.ui.fragment.FragmentsPresenter;
import com.jalmevio.surveys.ui.fragment.general.FlaggedPreviewFragment;
import com.jalmevio.surveys.ui.fragment.general.FlaggedPreviewFragment_MembersInjector;
import com.jalmevio.surveys.ui.fragment.general.PreviewFragment;
import com.jalmevio.surveys.ui.fragment.general.PreviewFragment_MembersInjector;
import com.jalmevio.surveys.ui.fragment.general.ReportFragment;
import com.jalmevio.surveys.ui.fragment.general.ReportFragment_MembersInjector;
import com.jalmevio.surveys.ui.fragment.general.SectionQuestionsFragment;
import com.jalmevio.surveys.ui.fragment.general.SectionQuestionsFragment_MembersInjector;
import com.jalmevio.surveys.ui.fragment.general.SurveysFragment;
import com.jalmevio.surveys.ui.fragment.general.SurveysFragment_MembersInjector;
import com.jalmevio.surveys.ui.fragment.general.categories.CategoriesFragment;
import com.jalmevio.surveys.ui.fragment.general.categories.CategoriesFragment_MembersInjector;
import com.jalmevio.surveys.ui.fragment.general.drafts.DraftsFragment;
import com.jalmevio.surveys.ui.fragment.general.drafts.DraftsFragment_MembersInjector;
import com.jalmevio.surveys.ui.fragment.general.drafts.DraftsPresenter;
import com.jalmevio.surveys.ui.fragment.general.drafts.DraftsPresenter_Factory;
import com.jalmevio.surveys.ui.fragment.general.drafts.DraftsPresenter_MembersInjector;
import com.jalmevio.surveys.ui.fragment.general.flags.FlagFragment;
import com.jalmevio.surveys.ui.fragment.general.flags.FlagFragment_MembersInjector;
import com.jalmevio.surveys.ui.fragment.general.workshop.WorkshopFragment;
import com.jalmevio.surveys.ui.fragment.general.workshop.WorkshopFragment_MembersInjector;
import com.jalmevio.surveys.ui.fragment.question.AudioFragment;
import com.jalmevio.surveys.ui.fragment.question.AudioPlayerFragment;
import com.jalmevio.surveys.ui.fragment.question.CheckBoxFragment;
import com.jalmevio.surveys.ui.fragment.question.DateFragment;
import com.jalmevio.surveys.ui.fragment.question.MatrixTableQuestionFragment;
import com.jalmevio.surveys.ui.fragment.question.MatrixTableQuestionFragment_MembersInjector;
import com.jalmevio.surveys.ui.fragment.question.MultiSelectReferenceQuestionFragment;
import com.jalmevio.surveys.ui.fragment.question.MultiSelectReferenceQuestionFragment_MembersInjector;
import com.jalmevio.surveys.ui.fragment.question.NumberPickerFragment;
import com.jalmevio.surveys.ui.fragment.question.PDFFragment;
import com.jalmevio.surveys.ui.fragment.question.PaymentFragment;
import com.jalmevio.surveys.ui.fragment.question.PaymentFragment_MembersInjector;
import com.jalmevio.surveys.ui.fragment.question.ScannerFragment;
import com.jalmevio.surveys.ui.fragment.question.SectionMatrixTableQuestionFragment;
import com.jalmevio.surveys.ui.fragment.question.SignatureFragment;
import com.jalmevio.surveys.ui.fragment.question.SpinnerFragment;
import com.jalmevio.surveys.ui.fragment.question.TableQuestionFragment;
import com.jalmevio.surveys.ui.fragment.question.TextAreaFragment;
import com.jalmevio.surveys.ui.fragment.question.TextBoxFragment;
import com.jalmevio.surveys.ui.fragment.question.TimeFragment;
import com.jalmevio.surveys.ui.fragment.question.sales.CartPreviewFragment;
import com.jalmevio.surveys.ui.fragment.question.sales.CartPreviewFragment_MembersInjector;
import com.jalmevio.surveys.ui.fragment.question.sales.ProductQuantityFragment;
import com.jalmevio.surveys.ui.fragment.question.sales.ProductQuantityFragment_MembersInjector;
import com.jalmevio.surveys.ui.fragment.question.sales.SalesMultiSelectReferenceQuestionFragment;
import com.jalmevio.surveys.ui.fragment.question.sales.SalesMultiSelectReferenceQuestionFragment_MembersInjector;
import com.jalmevio.surveys.ui.gallery.GalleryActivity;
import com.jalmevio.surveys.ui.gallery.GalleryActivity_MembersInjector;
import com.jalmevio.surveys.ui.gallery.GalleryPresenter;
import com.jalmevio.surveys.ui.login.LoginActivity;
import com.jalmevio.surveys.ui.login.LoginActivity_MembersInjector;
import com.jalmevio.surveys.ui.login.LoginPresenter;
import com.jalmevio.surveys.ui.login.LoginPresenter_Factory;
import com.jalmevio.surveys.ui.login.LoginPresenter_MembersInjector;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirstPresenter;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirstPresenter_Factory;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirstPresenter_MembersInjector;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst_MembersInjector;
import com.jalmevio.surveys.ui.mapactivity.MapActivity;
import com.jalmevio.surveys.ui.mapactivity.MapActivityPresenter;
import com.jalmevio.surveys.ui.mapactivity.MapActivityPresenter_Factory;
import com.jalmevio.surveys.ui.mapactivity.MapActivityPresenter_MembersInjector;
import com.jalmevio.surveys.ui.mapactivity.MapActivity_MembersInjector;
import com.jalmevio.surveys.ui.mappreview.MapPreviewActivity;
import com.jalmevio.surveys.ui.notifications.NotificationsActivity;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.question.QuestionActivity_MembersInjector;
import com.jalmevio.surveys.ui.question.QuestionPresenter;
import com.jalmevio.surveys.ui.questionlist.QuestionsListActivity;
import com.jalmevio.surveys.ui.refresh.RefreshLoadingActivity;
import com.jalmevio.surveys.ui.refresh.RefreshLoadingActivity_MembersInjector;
import com.jalmevio.surveys.ui.resetpassword.PincodeResetActivity;
import com.jalmevio.surveys.ui.resetpassword.PincodeResetActivity_MembersInjector;
import com.jalmevio.surveys.ui.resetpassword.ResetPasswordPresenter;
import com.jalmevio.surveys.ui.resetpassword.SetNewPasswordActivity;
import com.jalmevio.surveys.ui.resetpassword.SetNewPasswordActivity_MembersInjector;
import com.jalmevio.surveys.ui.resetpassword.UsernameResetActivity;
import com.jalmevio.surveys.ui.resetpassword.UsernameResetActivity_MembersInjector;
import com.jalmevio.surveys.ui.responses.ResponsesActivity;
import com.jalmevio.surveys.ui.responses.ResponsesActivity_MembersInjector;
import com.jalmevio.surveys.ui.responses.ResponsesPresenter;
import com.jalmevio.surveys.ui.sectionImages.SectionImagesActivity;
import com.jalmevio.surveys.ui.sectionSignature.SectionSignatureActivity;
import com.jalmevio.surveys.ui.sectionaudio.SectionAudioActivity;
import com.jalmevio.surveys.ui.sectionmap.SectionMapActivity;
import com.jalmevio.surveys.ui.sectionmatrix.SectionMatrixActivity;
import com.jalmevio.surveys.ui.sectionpayment.PaymentPresenter;
import com.jalmevio.surveys.ui.sectionpayment.SectionPaymentActivity;
import com.jalmevio.surveys.ui.sectionpayment.SectionPaymentActivity_MembersInjector;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;
import com.jalmevio.surveys.ui.sectionscanner.SectionScannerActivity;
import com.jalmevio.surveys.ui.sectiontable.SectionTableActivity;
import com.jalmevio.surveys.ui.settings.SettingsActivity;
import com.jalmevio.surveys.ui.surveys.SurveysActivity;
import com.jalmevio.surveys.ui.surveys.SurveysActivity_MembersInjector;
import com.jalmevio.surveys.ui.welcomepage.SelectSalesPointActivity;
import com.jalmevio.surveys.ui.welcomepage.WelcomePageActivity;
import com.jalmevio.surveys.ui.welcomepage.WelcomePageActivity_MembersInjector;
import com.jalmevio.surveys.ui.welcomepage.WelcomePagePresenter;
import com.jalmevio.surveys.ui.workshop.PostEvaluationActivity;
import com.jalmevio.surveys.ui.workshop.PostEvaluationActivity_MembersInjector;
import com.jalmevio.surveys.ui.workshop.WorkshopActivity;
import com.jalmevio.surveys.ui.workshop.WorkshopActivity_MembersInjector;
import com.jalmevio.surveys.ui.workshop.WorkshopArchive;
import com.jalmevio.surveys.ui.workshop.WorkshopArchive_MembersInjector;
import com.jalmevio.surveys.ui.workshop.WorkshopInfoActivity;
import com.jalmevio.surveys.ui.workshop.WorkshopInfoActivity_MembersInjector;
import com.jalmevio.surveys.utility.BundleFlaggedResponsesJson;
import com.jalmevio.surveys.utility.BundleResponsesJson1;
import com.jalmevio.surveys.utility.BundleResponsesJson1_MembersInjector;
import com.jalmevio.surveys.utility.ConnectionDetector;
import com.jalmevio.surveys.utility.ConnectionDetector_Factory;
import com.jalmevio.surveys.utility.ConnectionDetector_MembersInjector;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component whose only state is the provider fields assigned once in initialize and only read
 * afterwards; everything an inject call hands out comes either from those fields or from a get...
 * helper that constructs a new object. The suppressions silence unchecked and raw-type warnings
 * from the provider wiring, plus warnings about Kotlin-internal access.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent implements AppComponent {
  // Holds the Context that most other providers are created from, so it is the first field
  // assigned in initialize; a DoubleCheck wrapper means the module is asked for it at most once.
  private Provider<Context> provideContextProvider;

  // One JalmevioPreferenceManager per component, built from the context on the first get(). The
  // Repository, the login and reset-password screens and every ResetPasswordPresenter all receive
  // this same object, so a preference written through one of them is seen by the others.
  private Provider<JalmevioPreferenceManager> provideJalmevioPreferencesProvider;

  // One Database per component. Almost every presenter built by the get... helpers below, plus the
  // TabletPresenter and DraftsActivityPresenter, receives this single instance, so they all read
  // and write through the same local database object.
  private Provider<Database> provideAppDatabaseProvider;

  // One RemoteDataSource per component. PresenterModule supplies it, not DataModule, so it follows
  // whatever PresenterModule instance the builder was given; swapping only DataModule leaves it
  // unchanged.
  private Provider<RemoteDataSource> provideRemoteDataSourceProvider;

  // One Repository per component, built from the context, preferences, database and remote data
  // source providers. It is the value injected as basePresenter into nearly every activity and
  // fragment in this class, so all of them share one repository object.
  private Provider<Repository> provideRepositoryProvider;

  // The only provider field without DoubleCheck, so each get() on it would build a new
  // ConnectionDetector. Only the TabletPresenter factory reads it; the other presenters obtain
  // detectors through getConnectionDetector instead.
  private Provider<ConnectionDetector> connectionDetectorProvider;

  // One TabletPresenter per component. Every activity injected through
  // BaseActivity_MembersInjector gets this same object, and some activities receive it a second
  // time through their own injector.
  private Provider<TabletPresenter> provideMainActivityPresenterProvider;

  // One DraftsActivityPresenter per component, so every DraftsActivity instance gets the same
  // presenter and shares any state that presenter keeps.
  private Provider<DraftsActivityPresenter> provideDraftsActivityPresenterProvider;

  // One Draft per component, built from PresenterModule without other providers. Every
  // QuestionActivity receives this very object, so a change made to it through one activity is
  // visible to the next QuestionActivity that is injected.
  private Provider<Draft> provideDraftProvider;

  // Same sharing rule as the Draft field: one Survey for the whole component, handed to every
  // QuestionActivity.
  private Provider<Survey> provideSurveyProvider;

  // One ReferenceRespondent for the whole component, handed to every QuestionActivity along with
  // the shared Draft and Survey.
  private Provider<ReferenceRespondent> provideReferenceRespondentProvider;

  // One ResponsesPresenter per component, built over the shared Repository; every
  // ResponsesActivity instance receives it.
  private Provider<ResponsesPresenter> provideResponsesPresenterProvider;

  // Private, so instances come only from Builder.build() or create(), both of which pass three
  // non-null modules.
  private DaggerAppComponent(ApplicationModule applicationModuleParam,
      DataModule dataModuleParam, PresenterModule presenterModuleParam) {

    // Every provider field is assigned here before the constructor returns, so no inject method
    // can run while a provider is still null.
    initialize(applicationModuleParam, dataModuleParam, presenterModuleParam);

  }

  // Use this when any module needs a specific instance; modules left unset are default-constructed
  // in build().
  public static Builder builder() {
    return new Builder();
  }

  // Equivalent to builder().build() with all three modules default-constructed. Each call yields
  // an independent component with its own DoubleCheck providers; for example, two create() calls
  // give two components that build their Repository objects separately.
  public static AppComponent create() {
    return new Builder().build();
  }

  // Wires providers in dependency order. Each factory's create stores the provider references it
  // receives, so a field must be assigned before it is passed to a later factory; otherwise that
  // factory would keep a null. Nothing is constructed here, because DoubleCheck delays building
  // until the first get().
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam,
      final DataModule dataModuleParam, final PresenterModule presenterModuleParam) {

    // Assigned first because the preferences, database, remote data source, connection detector
    // and TabletPresenter factories below all take this provider.
    this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam));
    // DoubleCheck caches the first result: the first get() asks the module to build the preference
    // manager, and every later get() returns that same object.
    this.provideJalmevioPreferencesProvider = DoubleCheck.provider(DataModule_ProvideJalmevioPreferencesFactory.create(dataModuleParam, provideContextProvider));
    // The database is created from the context alone, so it only has to come after the context
    // provider.
    this.provideAppDatabaseProvider = DoubleCheck.provider(DataModule_ProvideAppDatabaseFactory.create(dataModuleParam, provideContextProvider));
    // The remote data source needs only the context, but it has to be wired before the Repository,
    // which takes it as an argument.
    this.provideRemoteDataSourceProvider = DoubleCheck.provider(PresenterModule_ProvideRemoteDataSourceFactory.create(presenterModuleParam, provideContextProvider));
    // Placed after context, preferences, database and remote data source because the Repository
    // factory takes all four providers; moving it earlier would hand that factory unassigned
    // fields.
    this.provideRepositoryProvider = DoubleCheck.provider(DataModule_ProvideRepositoryFactory.create(dataModuleParam, provideContextProvider, provideJalmevioPreferencesProvider, provideAppDatabaseProvider, provideRemoteDataSourceProvider));
    // Plain factory with no DoubleCheck, so each get() constructs a new ConnectionDetector from
    // the shared context.
    this.connectionDetectorProvider = ConnectionDetector_Factory.create(provideContextProvider);
    // This factory receives the uncached detector provider, but the outer DoubleCheck builds the
    // TabletPresenter only once, so only one detector is ever requested through this path.
    this.provideMainActivityPresenterProvider = DoubleCheck.provider(PresenterModule_ProvideMainActivityPresenterFactory.create(presenterModuleParam, provideRemoteDataSourceProvider, provideAppDatabaseProvider, connectionDetectorProvider, provideContextProvider));
    // Needs only the database provider, which is already assigned at this point.
    this.provideDraftsActivityPresenterProvider = DoubleCheck.provider(PresenterModule_ProvideDraftsActivityPresenterFactory.create(presenterModuleParam, provideAppDatabaseProvider));
    // This provider and the next two take no other providers, so their position in this sequence
    // has no effect; DoubleCheck still limits each to one instance.
    this.provideDraftProvider = DoubleCheck.provider(PresenterModule_ProvideDraftFactory.create(presenterModuleParam));
    this.provideSurveyProvider = DoubleCheck.provider(PresenterModule_ProvideSurveyFactory.create(presenterModuleParam));
    this.provideReferenceRespondentProvider = DoubleCheck.provider(PresenterModule_ProvideReferenceRespondentFactory.create(presenterModuleParam));
    // Assigned last and after the Repository, because its factory reads provideRepositoryProvider.
    this.provideResponsesPresenterProvider = DoubleCheck.provider(PresenterModule_ProvideResponsesPresenterFactory.create(presenterModuleParam, provideRepositoryProvider));
  }

  @Override
  public JalmevioApplication getMDApplication() {
    // Each call constructs a new JalmevioApplication. This component keeps no instance, so two
    // calls never return the same object.
    return new JalmevioApplication();
  }

  // Each public inject method forwards to a private inject... helper and ignores the returned
  // value. The helper sets fields on the object that was passed in, so the caller's own reference
  // ends up populated.
  @Override
  public void inject(DraftsActivity draftsActivity) {
    injectDraftsActivity(draftsActivity);
  }

  @Override
  public void inject(MainActivityPhone mainActivityPhone) {
    injectMainActivityPhone(mainActivityPhone);
  }

  @Override
  public void inject(FlagActivity flagActivity) {
    injectFlagActivity(flagActivity);
  }

  @Override
  public void inject(ActivityCertificate activityCertificate) {
    injectActivityCertificate(activityCertificate);
  }

  @Override
  public void inject(ActivityFarmerCertification activityFarmerCertification) {
    injectActivityFarmerCertification(activityFarmerCertification);
  }

  @Override
  public void inject(CertificationFarmerProfile certificationFarmerProfile) {
    injectCertificationFarmerProfile(certificationFarmerProfile);
  }

  @Override
  public void inject(ErrorHandlerActivity errorHandlerActivity) {
    injectErrorHandlerActivity(errorHandlerActivity);
  }

  @Override
  public void inject(FarmActivity farmActivity) {
    injectFarmActivity(farmActivity);
  }

  @Override
  public void inject(FarmerListActivity farmerListActivity) {
    injectFarmerListActivity(farmerListActivity);
  }

  @Override
  public void inject(FinishActivity finishActivity) {
    injectFinishActivity(finishActivity);
  }

  @Override
  public void inject(FlaggedQuestionsActivity flaggedQuestionsActivity) {
    injectFlaggedQuestionsActivity(flaggedQuestionsActivity);
  }

  @Override
  public void inject(DraftsFragment draftsFragment) {
    injectDraftsFragment(draftsFragment);
  }

  @Override
  public void inject(GalleryActivity galleryActivity) {
    injectGalleryActivity(galleryActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(MainActivityFirst mainActivityFirst) {
    injectMainActivityFirst(mainActivityFirst);
  }

  @Override
  public void inject(MapActivity mapActivity) {
    injectMapActivity(mapActivity);
  }

  @Override
  public void inject(MapPreviewActivity mapPreviewActivity) {
    injectMapPreviewActivity(mapPreviewActivity);
  }

  @Override
  public void inject(QuestionActivity questionActivity) {
    injectQuestionActivity(questionActivity);
  }

  @Override
  public void inject(SectionsQuestionActivity sectionsQuestionActivity) {
    injectSectionsQuestionActivity(sectionsQuestionActivity);
  }

  @Override
  public void inject(QuestionsListActivity questionsListActivity) {
    injectQuestionsListActivity(questionsListActivity);
  }

  @Override
  public void inject(ResponsesActivity responsesActivity) {
    injectResponsesActivity(responsesActivity);
  }

  @Override
  public void inject(SectionAudioActivity sectionAudioActivity) {
    injectSectionAudioActivity(sectionAudioActivity);
  }

  @Override
  public void inject(SectionImagesActivity sectionImagesActivity) {
    injectSectionImagesActivity(sectionImagesActivity);
  }

  @Override
  public void inject(SectionMapActivity sectionMapActivity) {
    injectSectionMapActivity(sectionMapActivity);
  }

  @Override
  public void inject(SectionMatrixActivity sectionMatrixActivity) {
    injectSectionMatrixActivity(sectionMatrixActivity);
  }

  @Override
  public void inject(SectionPaymentActivity sectionPaymentActivity) {
    injectSectionPaymentActivity(sectionPaymentActivity);
  }

  @Override
  public void inject(SectionScannerActivity sectionScannerActivity) {
    injectSectionScannerActivity(sectionScannerActivity);
  }

  @Override
  public void inject(SectionSignatureActivity sectionSignatureActivity) {
    injectSectionSignatureActivity(sectionSignatureActivity);
  }

  @Override
  public void inject(SectionTableActivity sectionTableActivity) {
    injectSectionTableActivity(sectionTableActivity);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    injectSettingsActivity(settingsActivity);
  }

  @Override
  public void inject(SurveysActivity surveysActivity) {
    injectSurveysActivity(surveysActivity);
  }

  @Override
  public void inject(WorkshopManagementActivity workshopManagementActivity) {
    injectWorkshopManagementActivity(workshopManagementActivity);
  }

  @Override
  public void inject(MainActivityTab mainActivityTab) {
    injectMainActivityTab(mainActivityTab);
  }

  @Override
  public void inject(WelcomePageActivity welcomePageActivity) {
    injectWelcomePageActivity(welcomePageActivity);
  }

  @Override
  public void inject(DownloadProgressActivity downloadProgressActivity) {
    injectDownloadProgressActivity(downloadProgressActivity);
  }

  @Override
  public void inject(UsernameResetActivity usernameResetActivity) {
    injectUsernameResetActivity(usernameResetActivity);
  }

  @Override
  public void inject(PaymentFinishActivity paymentFinishActivity) {
    injectPaymentFinishActivity(paymentFinishActivity);
  }

  @Override
  public void inject(PincodeResetActivity pincodeResetActivity) {
    injectPincodeResetActivity(pincodeResetActivity);
  }

  @Override
  public void inject(ErrorReportActivity errorReportActivity) {
    injectErrorReportActivity(errorReportActivity);
  }

  @Override
  public void inject(SetNewPasswordActivity setNewPasswordActivity) {
    injectSetNewPasswordActivity(setNewPasswordActivity);
  }

  @Override
  public void inject(SelectSalesPointActivity selectSalesPointActivity) {
    injectSelectSalesPointActivity(selectSalesPointActivity);
  }

  @Override
  public void inject(WorkshopArchive workshopArchive) {
    injectWorkshopArchive(workshopArchive);
  }

  @Override
  public void inject(EditProfileActivity editProfileActivity) {
    injectEditProfileActivity(editProfileActivity);
  }

  @Override
  public void inject(WorkshopInfoActivity workshopInfoActivity) {
    injectWorkshopInfoActivity(workshopInfoActivity);
  }

  @Override
  public void inject(WorkshopActivity workshopActivity) {
    injectWorkshopActivity(workshopActivity);
  }

  @Override
  public void inject(ChangePasswordActivity changePasswordActivity) {
    injectChangePasswordActivity(changePasswordActivity);
  }

  @Override
  public void inject(ProfileActivity profileActivity) {
    injectProfileActivity(profileActivity);
  }

  @Override
  public void inject(NotificationsActivity notificationsActivity) {
    injectNotificationsActivity(notificationsActivity);
  }

  @Override
  public void inject(PostEvaluationActivity postEvaluationActivity) {
    injectPostEvaluationActivity(postEvaluationActivity);
  }

  @Override
  public void inject(SaveStatusActivity saveStatusActivity) {
    injectSaveStatusActivity(saveStatusActivity);
  }

  @Override
  public void inject(RefreshLoadingActivity refreshLoadingActivity) {
    injectRefreshLoadingActivity(refreshLoadingActivity);
  }

  @Override
  public void inject(PDFFragment pDFFragment) {
    injectPDFFragment(pDFFragment);
  }

  @Override
  public void inject(CategoriesFragment categoriesFragment) {
    injectCategoriesFragment(categoriesFragment);
  }

  @Override
  public void inject(FlagFragment flagFragment) {
    injectFlagFragment(flagFragment);
  }

  @Override
  public void inject(FlaggedPreviewFragment flaggedPreviewFragment) {
    injectFlaggedPreviewFragment(flaggedPreviewFragment);
  }

  @Override
  public void inject(WorkshopFragment workshopFragment) {
    injectWorkshopFragment(workshopFragment);
  }

  @Override
  public void inject(FarmerAdapter farmerAdapter) {
    injectFarmerAdapter(farmerAdapter);
  }

  @Override
  public void inject(PreviewFragment previewFragment) {
    injectPreviewFragment(previewFragment);
  }

  @Override
  public void inject(ReportFragment reportFragment) {
    injectReportFragment(reportFragment);
  }

  @Override
  public void inject(SectionQuestionsFragment sectionQuestionsFragment) {
    injectSectionQuestionsFragment(sectionQuestionsFragment);
  }

  @Override
  public void inject(SurveysFragment surveysFragment) {
    injectSurveysFragment(surveysFragment);
  }

  @Override
  public void inject(MultiSelectReferenceQuestionFragment multiSelectReferenceQuestionFragment) {
    injectMultiSelectReferenceQuestionFragment(multiSelectReferenceQuestionFragment);
  }

  @Override
  public void inject(SalesMultiSelectReferenceQuestionFragment salesMultiSelectReferenceQuestionFragment) {
    injectSalesMultiSelectReferenceQuestionFragment(salesMultiSelectReferenceQuestionFragment);
  }

  @Override
  public void inject(PaymentFragment paymentFragment) {
    injectPaymentFragment(paymentFragment);
  }

  @Override
  public void inject(AudioFragment audioFragment) {
    injectAudioFragment(audioFragment);
  }

  @Override
  public void inject(AudioPlayerFragment audioPlayerFragment) {
    injectAudioPlayerFragment(audioPlayerFragment);
  }

  @Override
  public void inject(CheckBoxFragment checkBoxFragment) {
    injectCheckBoxFragment(checkBoxFragment);
  }

  @Override
  public void inject(DateFragment dateFragment) {
    injectDateFragment(dateFragment);
  }

  @Override
  public void inject(CartPreviewFragment cartPreviewFragment) {
    injectCartPreviewFragment(cartPreviewFragment);
  }

  @Override
  public void inject(NumberPickerFragment numberPickerFragment) {
    injectNumberPickerFragment(numberPickerFragment);
  }

  @Override
  public void inject(ScannerFragment scannerFragment) {
    injectScannerFragment(scannerFragment);
  }

  @Override
  public void inject(SignatureFragment signatureFragment) {
    injectSignatureFragment(signatureFragment);
  }

  @Override
  public void inject(SpinnerFragment spinnerFragment) {
    injectSpinnerFragment(spinnerFragment);
  }

  @Override
  public void inject(TextAreaFragment textAreaFragment) {
    injectTextAreaFragment(textAreaFragment);
  }

  @Override
  public void inject(TextBoxFragment textBoxFragment) {
    injectTextBoxFragment(textBoxFragment);
  }

  @Override
  public void inject(TimeFragment timeFragment) {
    injectTimeFragment(timeFragment);
  }

  @Override
  public void inject(ProductQuantityFragment productQuantityFragment) {
    injectProductQuantityFragment(productQuantityFragment);
  }

  @Override
  public void inject(TableQuestionFragment tableQuestionFragment) {
    injectTableQuestionFragment(tableQuestionFragment);
  }

  @Override
  public void inject(MatrixTableQuestionFragment matrixTableQuestionFragment) {
    injectMatrixTableQuestionFragment(matrixTableQuestionFragment);
  }

  @Override
  public void inject(SectionMatrixTableQuestionFragment sectionMatrixTableQuestionFragment) {
    injectSectionMatrixTableQuestionFragment(sectionMatrixTableQuestionFragment);
  }

  @Override
  public void inject(BundleResponsesJson1 bundleResponsesJson1) {
    injectBundleResponsesJson1(bundleResponsesJson1);
  }

  // Nothing is assigned here; the argument is returned to the caller exactly as it was passed.
  @Override
  public void inject(BundleFlaggedResponsesJson bundleFlaggedResponsesJson) {
  }

  // No fields are set; the adapter is left untouched.
  @Override
  public void inject(AttendanceAdapter attendanceAdapter) {
  }

  // BaseActivity fields first (the shared Repository and TabletPresenter), then the DraftsActivity
  // presenter. All three come from cached providers, so injecting a second DraftsActivity hands it
  // the very same three objects.
  private DraftsActivity injectDraftsActivity(DraftsActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    DraftsActivity_MembersInjector.injectDraftsActivityPresenter(instance, provideDraftsActivityPresenterProvider.get());
    return instance;
  }

  // Sets the context field on a detector after construction. A detector made through
  // getConnectionDetector therefore receives the context twice: once as a constructor argument and
  // once through this field.
  private ConnectionDetector injectConnectionDetector(ConnectionDetector instance) {
    ConnectionDetector_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  // Builds a new MainActivityFirstPresenter on each call from the shared database, context and
  // remote data source plus a newly made ConnectionDetector, then member-injects it. For example,
  // one MainActivityTab injection creates three new objects on this path: the presenter, its
  // detector and its JalmevioApplication.
  private MainActivityFirstPresenter getMainActivityFirstPresenter() {
    return injectMainActivityFirstPresenter(MainActivityFirstPresenter_Factory.newInstance(provideAppDatabaseProvider.get(), provideContextProvider.get(), provideRemoteDataSourceProvider.get(), getConnectionDetector()));
  }

  // Construction plus member injection on every call, with no caching. The login, map, main-first,
  // welcome-page, reset-password and fragments presenters therefore each hold a detector of their
  // own.
  private ConnectionDetector getConnectionDetector() {
    return injectConnectionDetector(ConnectionDetector_Factory.newInstance(provideContextProvider.get()));
  }

  private MainActivityFirstPresenter injectMainActivityFirstPresenter(
      MainActivityFirstPresenter instance) {
    // The presenter receives a freshly constructed JalmevioApplication, not one held by this
    // component. The drafts, login and map presenters below are handled the same way.
    MainActivityFirstPresenter_MembersInjector.injectJalmevioApplication(instance, new JalmevioApplication());
    return instance;
  }

  // The TabletPresenter is written twice, first through the base-class injector and then through
  // MainActivityPhone's own; both values come from the cached provider, so they are the same
  // object. The MainActivityFirstPresenter is new for each injection.
  private MainActivityPhone injectMainActivityPhone(MainActivityPhone instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    MainActivityPhone_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    MainActivityPhone_MembersInjector.injectMainActivityFirstPresenter(instance, getMainActivityFirstPresenter());
    return instance;
  }

  // Constructed directly here from the shared database, so each FlagActivity injection gets its
  // own FlagListPresenter.
  private FlagListPresenter getFlagListPresenter() {
    return new FlagListPresenter(provideAppDatabaseProvider.get());
  }

  // Only the presenter is set. The BaseActivity Repository and TabletPresenter fields are left as
  // they were, unlike most activities in this class.
  private FlagActivity injectFlagActivity(FlagActivity instance) {
    FlagActivity_MembersInjector.injectFlagListPresenter(instance, getFlagListPresenter());
    return instance;
  }

  // New CertificatePresenter on each call, built from the shared database and context.
  private CertificatePresenter getCertificatePresenter() {
    return new CertificatePresenter(provideAppDatabaseProvider.get(), provideContextProvider.get());
  }

  // Base fields first, then a new CertificatePresenter for this activity instance.
  private ActivityCertificate injectActivityCertificate(ActivityCertificate instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    ActivityCertificate_MembersInjector.injectPresenter(instance, getCertificatePresenter());
    return instance;
  }

  // New CertificationPresenter per call; it takes only the shared database.
  private CertificationPresenter getCertificationPresenter() {
    return new CertificationPresenter(provideAppDatabaseProvider.get());
  }

  // Like FlagActivity, only the presenter is injected; no base fields are set.
  private ActivityFarmerCertification injectActivityFarmerCertification(
      ActivityFarmerCertification instance) {
    ActivityFarmerCertification_MembersInjector.injectPresenter(instance, getCertificationPresenter());
    return instance;
  }

  // New presenter per call, built from the shared database and context.
  private CertificationFarmerProfilePresenter getCertificationFarmerProfilePresenter() {
    return new CertificationFarmerProfilePresenter(provideAppDatabaseProvider.get(), provideContextProvider.get());
  }

  // Receives a new profile presenter and the shared Repository, but no TabletPresenter, because
  // BaseActivity_MembersInjector is not used for this type.
  private CertificationFarmerProfile injectCertificationFarmerProfile(
      CertificationFarmerProfile instance) {
    CertificationFarmerProfile_MembersInjector.injectProfilePresenter(instance, getCertificationFarmerProfilePresenter());
    CertificationFarmerProfile_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  // Receives only the two BaseActivity fields; the map-preview, question-list, section, settings,
  // error-report, sales-point, notifications and save-status activities are injected with the same
  // pair.
  private ErrorHandlerActivity injectErrorHandlerActivity(ErrorHandlerActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  // FarmPresenter needs a Repository field in addition to its constructor arguments, so
  // getFarmPresenter constructs it and this method then fills that field.
  private FarmPresenter injectFarmPresenter(FarmPresenter instance) {
    FarmPresenter_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  // Builds from the shared database and context, then sets the Repository field; each call returns
  // a different presenter.
  private FarmPresenter getFarmPresenter() {
    return injectFarmPresenter(FarmPresenter_Factory.newInstance(provideAppDatabaseProvider.get(), provideContextProvider.get()));
  }

  // The Repository goes in twice, once as the BaseActivity field and once as the FarmActivity
  // field. provideRepositoryProvider returns the same cached instance both times.
  private FarmActivity injectFarmActivity(FarmActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    FarmActivity_MembersInjector.injectPresenter(instance, getFarmPresenter());
    FarmActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  // New FarmerListPresenter per call over the shared database and context.
  private FarmerListPresenter getFarmerListPresenter() {
    return new FarmerListPresenter(provideAppDatabaseProvider.get(), provideContextProvider.get());
  }

  // Same double Repository write as FarmActivity, with a new list presenter set in between.
  private FarmerListActivity injectFarmerListActivity(FarmerListActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    FarmerListActivity_MembersInjector.injectPresenter(instance, getFarmerListPresenter());
    FarmerListActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  // FinishActivity and PaymentFinishActivity both use this helper, but each injection constructs a
  // separate FinishPresenter over the shared database, context and remote data source.
  private FinishPresenter getFinishPresenter() {
    return new FinishPresenter(provideAppDatabaseProvider.get(), provideContextProvider.get(), provideRemoteDataSourceProvider.get());
  }

  private FinishActivity injectFinishActivity(FinishActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    FinishActivity_MembersInjector.injectPresenter(instance, getFinishPresenter());
    FinishActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  // New presenter per call from the shared database, context and remote data source.
  private FlaggedQuestionPresenter getFlaggedQuestionPresenter() {
    return new FlaggedQuestionPresenter(provideAppDatabaseProvider.get(), provideContextProvider.get(), provideRemoteDataSourceProvider.get());
  }

  // Base fields plus a new FlaggedQuestionPresenter.
  private FlaggedQuestionsActivity injectFlaggedQuestionsActivity(
      FlaggedQuestionsActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    FlaggedQuestionsActivity_MembersInjector.injectPresenter(instance, getFlaggedQuestionPresenter());
    return instance;
  }

  // This is the fragment-side drafts presenter, separate from the cached DraftsActivityPresenter;
  // a new one is made for every DraftsFragment injection.
  private DraftsPresenter injectDraftsPresenter(DraftsPresenter instance) {
    DraftsPresenter_MembersInjector.injectJalmevioApplication(instance, new JalmevioApplication());
    return instance;
  }

  // Constructs the presenter from the shared database, context and remote data source, then passes
  // it to injectDraftsPresenter to set its remaining field.
  private DraftsPresenter getDraftsPresenter() {
    return injectDraftsPresenter(DraftsPresenter_Factory.newInstance(provideAppDatabaseProvider.get(), provideContextProvider.get(), provideRemoteDataSourceProvider.get()));
  }

  // The fragment gets the new presenter and the shared Repository; it uses no BaseFragment
  // injector.
  private DraftsFragment injectDraftsFragment(DraftsFragment instance) {
    DraftsFragment_MembersInjector.injectPresenter(instance, getDraftsPresenter());
    DraftsFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  // New GalleryPresenter per call from the shared database, context and remote data source.
  private GalleryPresenter getGalleryPresenter() {
    return new GalleryPresenter(provideAppDatabaseProvider.get(), provideContextProvider.get(), provideRemoteDataSourceProvider.get());
  }

  // Base fields plus a new gallery presenter.
  private GalleryActivity injectGalleryActivity(GalleryActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    GalleryActivity_MembersInjector.injectPresenter(instance, getGalleryPresenter());
    return instance;
  }

  // Sets the one member field of a LoginPresenter after it has been constructed.
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    LoginPresenter_MembersInjector.injectJalmevioApplication(instance, new JalmevioApplication());
    return instance;
  }

  // Constructor arguments are the shared database, context and remote data source plus a newly
  // made ConnectionDetector; injectLoginPresenter then fills the remaining field.
  private LoginPresenter getLoginPresenter() {
    return injectLoginPresenter(LoginPresenter_Factory.newInstance(provideAppDatabaseProvider.get(), provideContextProvider.get(), provideRemoteDataSourceProvider.get(), getConnectionDetector()));
  }

  // Besides the presenter, the activity gets the cached preference manager, which is the same
  // object the Repository was built with.
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    LoginActivity_MembersInjector.injectPresenter(instance, getLoginPresenter());
    LoginActivity_MembersInjector.injectPreferenceManager(instance, provideJalmevioPreferencesProvider.get());
    return instance;
  }

  // Both base fields are written twice, first by BaseActivity_MembersInjector and again by
  // MainActivityFirst_MembersInjector, with identical cached values each time; the presenter is
  // set between the two pairs and is new per injection.
  private MainActivityFirst injectMainActivityFirst(MainActivityFirst instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    MainActivityFirst_MembersInjector.injectPresenter(instance, getMainActivityFirstPresenter());
    MainActivityFirst_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    MainActivityFirst_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  // Sets the one member field of a MapActivityPresenter after it has been constructed.
  private MapActivityPresenter injectMapActivityPresenter(MapActivityPresenter instance) {
    MapActivityPresenter_MembersInjector.injectJalmevioApplication(instance, new JalmevioApplication());
    return instance;
  }

  // Same construction pattern as the login presenter: shared database, context and remote data
  // source, a new detector, then member injection.
  private MapActivityPresenter getMapActivityPresenter() {
    return injectMapActivityPresenter(MapActivityPresenter_Factory.newInstance(provideAppDatabaseProvider.get(), provideContextProvider.get(), provideRemoteDataSourceProvider.get(), getConnectionDetector()));
  }

  // Base fields plus a new map presenter.
  private MapActivity injectMapActivity(MapActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    MapActivity_MembersInjector.injectPresenter(instance, getMapActivityPresenter());
    return instance;
  }

  private MapPreviewActivity injectMapPreviewActivity(MapPreviewActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  // New QuestionPresenter per call, built from the shared database and context.
  private QuestionPresenter getQuestionPresenter() {
    return new QuestionPresenter(provideAppDatabaseProvider.get(), provideContextProvider.get());
  }

  // The Draft, Survey and ReferenceRespondent are the component-wide cached objects, so two
  // QuestionActivity instances injected one after another see the same three objects. The
  // QuestionPresenter is new for each injection, and the Repository is set both as a base field
  // and as a QuestionActivity field.
  private QuestionActivity injectQuestionActivity(QuestionActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    QuestionActivity_MembersInjector.injectOldDraft(instance, provideDraftProvider.get());
    QuestionActivity_MembersInjector.injectSurvey(instance, provideSurveyProvider.get());
    QuestionActivity_MembersInjector.injectReferenceRespondent(instance, provideReferenceRespondentProvider.get());
    QuestionActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    QuestionActivity_MembersInjector.injectPresenter(instance, getQuestionPresenter());
    return instance;
  }

  // Only the two BaseActivity fields are set; the audio, images, map, matrix, scanner, signature
  // and table section activities below follow the same pattern.
  private SectionsQuestionActivity injectSectionsQuestionActivity(SectionsQuestionActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  private QuestionsListActivity injectQuestionsListActivity(QuestionsListActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  // The presenter here comes from the cached provider, so every ResponsesActivity shares one
  // ResponsesPresenter and, through it, the one Repository.
  private ResponsesActivity injectResponsesActivity(ResponsesActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    ResponsesActivity_MembersInjector.injectPresenter(instance, provideResponsesPresenterProvider.get());
    return instance;
  }

  private SectionAudioActivity injectSectionAudioActivity(SectionAudioActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  private SectionImagesActivity injectSectionImagesActivity(SectionImagesActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  private SectionMapActivity injectSectionMapActivity(SectionMapActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  private SectionMatrixActivity injectSectionMatrixActivity(SectionMatrixActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  // New PaymentPresenter per call. SectionPaymentActivity and PaymentFragment each call this
  // helper, so they never share a presenter instance.
  private PaymentPresenter getPaymentPresenter() {
    return new PaymentPresenter(provideAppDatabaseProvider.get(), provideContextProvider.get(), provideRemoteDataSourceProvider.get());
  }

  // Base fields plus a new payment presenter.
  private SectionPaymentActivity injectSectionPaymentActivity(SectionPaymentActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    SectionPaymentActivity_MembersInjector.injectPresenter(instance, getPaymentPresenter());
    return instance;
  }

  private SectionScannerActivity injectSectionScannerActivity(SectionScannerActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  private SectionSignatureActivity injectSectionSignatureActivity(SectionSignatureActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  private SectionTableActivity injectSectionTableActivity(SectionTableActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  // The TabletPresenter is written twice, through the base-class injector and through
  // SurveysActivity's own; both writes carry the same cached object.
  private SurveysActivity injectSurveysActivity(SurveysActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    SurveysActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  // The Repository is written as a BaseActivity field and again as a WorkshopManagementActivity
  // field; both writes carry the same cached instance.
  private WorkshopManagementActivity injectWorkshopManagementActivity(
      WorkshopManagementActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    WorkshopManagementActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  // Writes the cached TabletPresenter and Repository a second time through MainActivityTab's own
  // injector, then adds a MainActivityFirstPresenter that is new per injection.
  private MainActivityTab injectMainActivityTab(MainActivityTab instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    MainActivityTab_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    MainActivityTab_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    MainActivityTab_MembersInjector.injectMainActivityFirstPresenter(instance, getMainActivityFirstPresenter());
    return instance;
  }

  // The welcome-page presenter takes no database: only the shared context and remote data source
  // plus a new detector, and it is rebuilt on each call.
  private WelcomePagePresenter getWelcomePagePresenter() {
    return new WelcomePagePresenter(provideContextProvider.get(), provideRemoteDataSourceProvider.get(), getConnectionDetector());
  }

  // Base fields plus a new welcome-page presenter.
  private WelcomePageActivity injectWelcomePageActivity(WelcomePageActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    WelcomePageActivity_MembersInjector.injectPresenter(instance, getWelcomePagePresenter());
    return instance;
  }

  // Reuses the WelcomePagePresenter type but gets its own new instance, and no BaseActivity fields
  // are set for this activity.
  private DownloadProgressActivity injectDownloadProgressActivity(
      DownloadProgressActivity instance) {
    DownloadProgressActivity_MembersInjector.injectPresenter(instance, getWelcomePagePresenter());
    return instance;
  }

  // New per call. The username, pincode and new-password screens therefore each get a separate
  // presenter, each holding its own new detector but the shared preference manager.
  private ResetPasswordPresenter getResetPasswordPresenter() {
    return new ResetPasswordPresenter(provideContextProvider.get(), provideRemoteDataSourceProvider.get(), getConnectionDetector(), provideJalmevioPreferencesProvider.get());
  }

  // No BaseActivity injector here; the presenter, Repository and preference manager are written
  // through this activity's own injector.
  private UsernameResetActivity injectUsernameResetActivity(UsernameResetActivity instance) {
    UsernameResetActivity_MembersInjector.injectPresenter(instance, getResetPasswordPresenter());
    UsernameResetActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    UsernameResetActivity_MembersInjector.injectPreferenceManager(instance, provideJalmevioPreferencesProvider.get());
    return instance;
  }

  // Base fields plus a new FinishPresenter, separate from any FinishActivity's presenter.
  private PaymentFinishActivity injectPaymentFinishActivity(PaymentFinishActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    PaymentFinishActivity_MembersInjector.injectPresenter(instance, getFinishPresenter());
    return instance;
  }

  // The preference manager is set before the presenter; the presenter was also constructed with
  // that same cached preference manager.
  private PincodeResetActivity injectPincodeResetActivity(PincodeResetActivity instance) {
    PincodeResetActivity_MembersInjector.injectPreferenceManager(instance, provideJalmevioPreferencesProvider.get());
    PincodeResetActivity_MembersInjector.injectPresenter(instance, getResetPasswordPresenter());
    return instance;
  }

  private ErrorReportActivity injectErrorReportActivity(ErrorReportActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  // Same two fields as PincodeResetActivity, each from the same sources.
  private SetNewPasswordActivity injectSetNewPasswordActivity(SetNewPasswordActivity instance) {
    SetNewPasswordActivity_MembersInjector.injectPreferenceManager(instance, provideJalmevioPreferencesProvider.get());
    SetNewPasswordActivity_MembersInjector.injectPresenter(instance, getResetPasswordPresenter());
    return instance;
  }

  private SelectSalesPointActivity injectSelectSalesPointActivity(
      SelectSalesPointActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  // Only the shared Repository is set.
  private WorkshopArchive injectWorkshopArchive(WorkshopArchive instance) {
    WorkshopArchive_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  // New presenter per call, built from the remote data source and context with no database.
  // EditProfileActivity and ChangePasswordActivity each get their own instance.
  private EditProfilePresenter getEditProfilePresenter() {
    return new EditProfilePresenter(provideRemoteDataSourceProvider.get(), provideContextProvider.get());
  }

  // Base fields plus a new edit-profile presenter.
  private EditProfileActivity injectEditProfileActivity(EditProfileActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    EditProfileActivity_MembersInjector.injectPresenter(instance, getEditProfilePresenter());
    return instance;
  }

  // The Repository is set both as the base presenter and as this activity's repository field; both
  // references point to one object.
  private WorkshopInfoActivity injectWorkshopInfoActivity(WorkshopInfoActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    WorkshopInfoActivity_MembersInjector.injectRepository(instance, provideRepositoryProvider.get());
    return instance;
  }

  // Only the repository field is set; no BaseActivity fields.
  private WorkshopActivity injectWorkshopActivity(WorkshopActivity instance) {
    WorkshopActivity_MembersInjector.injectRepository(instance, provideRepositoryProvider.get());
    return instance;
  }

  // Base fields plus a new EditProfilePresenter of its own.
  private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    ChangePasswordActivity_MembersInjector.injectPresenter(instance, getEditProfilePresenter());
    return instance;
  }

  // Same split as for FarmPresenter: construction happens in getFarmerPresenter and the Repository
  // field is set here.
  private FarmerPresenter injectFarmerPresenter(FarmerPresenter instance) {
    FarmerPresenter_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  // Builds from the shared database and context, then sets the Repository field; each call returns
  // a new presenter.
  private FarmerPresenter getFarmerPresenter() {
    return injectFarmerPresenter(FarmerPresenter_Factory.newInstance(provideAppDatabaseProvider.get(), provideContextProvider.get()));
  }

  // The Repository is written through the base-class injector and again through ProfileActivity's
  // own, around a new FarmerPresenter.
  private ProfileActivity injectProfileActivity(ProfileActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    ProfileActivity_MembersInjector.injectPresenter(instance, getFarmerPresenter());
    ProfileActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private NotificationsActivity injectNotificationsActivity(NotificationsActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  // The shared Repository is written as a base field and as the activity's repository field.
  private PostEvaluationActivity injectPostEvaluationActivity(PostEvaluationActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    PostEvaluationActivity_MembersInjector.injectRepository(instance, provideRepositoryProvider.get());
    return instance;
  }

  private SaveStatusActivity injectSaveStatusActivity(SaveStatusActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    return instance;
  }

  // Its presenter is a new MainActivityFirstPresenter, the same kind MainActivityFirst and the
  // main activities receive, but a separate instance.
  private RefreshLoadingActivity injectRefreshLoadingActivity(RefreshLoadingActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    BaseActivity_MembersInjector.injectTabletPresenter(instance, provideMainActivityPresenterProvider.get());
    RefreshLoadingActivity_MembersInjector.injectPresenter(instance, getMainActivityFirstPresenter());
    return instance;
  }

  // Fragments in this class get the shared Repository either through BaseFragment_MembersInjector,
  // through their own injector, or through both, as with the multi-select, product-quantity and
  // matrix fragments further down.
  private PDFFragment injectPDFFragment(PDFFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private CategoriesFragment injectCategoriesFragment(CategoriesFragment instance) {
    CategoriesFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  // Besides the Repository, this fragment receives the cached RemoteDataSource directly rather
  // than through a presenter.
  private FlagFragment injectFlagFragment(FlagFragment instance) {
    FlagFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    FlagFragment_MembersInjector.injectRemoteDataSource(instance, provideRemoteDataSourceProvider.get());
    return instance;
  }

  // New FragmentsPresenter per call, built from the shared database, context and remote data
  // source plus a new detector.
  private FragmentsPresenter getFragmentsPresenter() {
    return new FragmentsPresenter(provideAppDatabaseProvider.get(), provideContextProvider.get(), provideRemoteDataSourceProvider.get(), getConnectionDetector());
  }

  // The Repository and a new FragmentsPresenter; each FlaggedPreviewFragment injection builds its
  // own presenter.
  private FlaggedPreviewFragment injectFlaggedPreviewFragment(FlaggedPreviewFragment instance) {
    FlaggedPreviewFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    FlaggedPreviewFragment_MembersInjector.injectPresenter(instance, getFragmentsPresenter());
    return instance;
  }

  private WorkshopFragment injectWorkshopFragment(WorkshopFragment instance) {
    WorkshopFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private FarmerAdapter injectFarmerAdapter(FarmerAdapter instance) {
    FarmerAdapter_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private PreviewFragment injectPreviewFragment(PreviewFragment instance) {
    PreviewFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private ReportFragment injectReportFragment(ReportFragment instance) {
    ReportFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private SectionQuestionsFragment injectSectionQuestionsFragment(
      SectionQuestionsFragment instance) {
    SectionQuestionsFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private SurveysFragment injectSurveysFragment(SurveysFragment instance) {
    SurveysFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  // The Repository is written through BaseFragment_MembersInjector and then through this
  // fragment's own injector; both writes carry the same cached object.
  private MultiSelectReferenceQuestionFragment injectMultiSelectReferenceQuestionFragment(
      MultiSelectReferenceQuestionFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    MultiSelectReferenceQuestionFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private SalesMultiSelectReferenceQuestionFragment injectSalesMultiSelectReferenceQuestionFragment(
      SalesMultiSelectReferenceQuestionFragment instance) {
    SalesMultiSelectReferenceQuestionFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  // Takes a new PaymentPresenter, separate from the one held by SectionPaymentActivity, plus the
  // shared Repository.
  private PaymentFragment injectPaymentFragment(PaymentFragment instance) {
    PaymentFragment_MembersInjector.injectPresenter(instance, getPaymentPresenter());
    PaymentFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private AudioFragment injectAudioFragment(AudioFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private AudioPlayerFragment injectAudioPlayerFragment(AudioPlayerFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private CheckBoxFragment injectCheckBoxFragment(CheckBoxFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private DateFragment injectDateFragment(DateFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private CartPreviewFragment injectCartPreviewFragment(CartPreviewFragment instance) {
    CartPreviewFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private NumberPickerFragment injectNumberPickerFragment(NumberPickerFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private ScannerFragment injectScannerFragment(ScannerFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private SignatureFragment injectSignatureFragment(SignatureFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private SpinnerFragment injectSpinnerFragment(SpinnerFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private TextAreaFragment injectTextAreaFragment(TextAreaFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private TextBoxFragment injectTextBoxFragment(TextBoxFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private TimeFragment injectTimeFragment(TimeFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  // Same double Repository write as the multi-select fragment, each time with the identical cached
  // instance.
  private ProductQuantityFragment injectProductQuantityFragment(ProductQuantityFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    ProductQuantityFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  private TableQuestionFragment injectTableQuestionFragment(TableQuestionFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  // The shared Repository goes in as the base field and again as this fragment's repository field.
  private MatrixTableQuestionFragment injectMatrixTableQuestionFragment(
      MatrixTableQuestionFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    MatrixTableQuestionFragment_MembersInjector.injectRepository(instance, provideRepositoryProvider.get());
    return instance;
  }

  private SectionMatrixTableQuestionFragment injectSectionMatrixTableQuestionFragment(
      SectionMatrixTableQuestionFragment instance) {
    BaseFragment_MembersInjector.injectBasePresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  // The shared Repository is stored in the field that its injector names presenter.
  private BundleResponsesJson1 injectBundleResponsesJson1(BundleResponsesJson1 instance) {
    BundleResponsesJson1_MembersInjector.injectPresenter(instance, provideRepositoryProvider.get());
    return instance;
  }

  // Collects optional module instances before the component is built. Setters return the builder
  // for chaining and reject null through Preconditions.checkNotNull, which throws
  // NullPointerException, so a null can never replace a default.
  public static final class Builder {
    private ApplicationModule applicationModule;

    private DataModule dataModule;

    private PresenterModule presenterModule;

    private Builder() {
    }

    /**
     * Calling a setter twice keeps the last module given.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder presenterModule(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    /**
     * Any module still unset is default-constructed and stored in the builder's field, so a second
     * build() reuses the same module objects. Each build() still creates a new component with
     * fresh DoubleCheck providers, so its cached objects are built again unless the module methods
     * themselves return the same instances.
     */
    public AppComponent build() {
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      // All three modules are non-null here, which is what initialize relies on when it passes
      // them to the factories.
      return new DaggerAppComponent(applicationModule, dataModule, presenterModule);
    }
  }
}

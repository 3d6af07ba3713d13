/*
 * Declares the Dagger component that serves as the object graph over ApplicationModule, DataModule
 * and PresenterModule. Dagger supplies the implementation of this interface. Each @Singleton
 * binding is built once per component object and then reused by everything the component injects:
 * Database, Repository, the presenters, and the shared Survey, Draft and ReferenceRespondent.
 * Apart from the one provision method, every method is a members-injection method: a screen,
 * fragment, adapter or helper passes itself in and gets its @Inject fields filled from the graph.
 * Resolution runs in dependency order, with Context first, then Database and preferences, then
 * Repository and the presenters that need them.
 */
package com.jalmevio.surveys.di;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.activity.adapter.AttendanceAdapter;
import com.jalmevio.surveys.di.module.ApplicationModule;
import com.jalmevio.surveys.di.module.DataModule;
import com.jalmevio.surveys.di.module.PresenterModule;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.MainActivity.MainActivityTab;
import com.jalmevio.surveys.ui.WorkshopManagementActivity;
import com.jalmevio.surveys.ui.certificateactivity.ActivityCertificate;
import com.jalmevio.surveys.ui.certificationfarmerprofile.CertificationFarmerProfile;
import com.jalmevio.surveys.ui.downloadprogress.DownloadProgressActivity;
import com.jalmevio.surveys.ui.downloadstatus.SaveStatusActivity;
import com.jalmevio.surveys.ui.draftactivity.DraftsActivity;
import com.jalmevio.surveys.ui.editprofile.ChangePasswordActivity;
import com.jalmevio.surveys.ui.editprofile.EditProfileActivity;
import com.jalmevio.surveys.ui.errorhandler.ErrorHandlerActivity;
import com.jalmevio.surveys.ui.errorhandler.ErrorReportActivity;
import com.jalmevio.surveys.ui.farm.FarmActivity;
import com.jalmevio.surveys.ui.farmer.ProfileActivity;
import com.jalmevio.surveys.ui.farmercertification.ActivityFarmerCertification;
import com.jalmevio.surveys.ui.farmerlist.FarmerAdapter;
import com.jalmevio.surveys.ui.farmerlist.FarmerListActivity;
import com.jalmevio.surveys.ui.finish.FinishActivity;
import com.jalmevio.surveys.ui.finish.PaymentFinishActivity;
import com.jalmevio.surveys.ui.flagactivity.FlagActivity;
import com.jalmevio.surveys.ui.flaggedquestion.FlaggedQuestionsActivity;
import com.jalmevio.surveys.ui.fragment.general.FlaggedPreviewFragment;
import com.jalmevio.surveys.ui.fragment.general.PreviewFragment;
import com.jalmevio.surveys.ui.fragment.general.ReportFragment;
import com.jalmevio.surveys.ui.fragment.general.SectionQuestionsFragment;
import com.jalmevio.surveys.ui.fragment.general.SurveysFragment;
import com.jalmevio.surveys.ui.fragment.general.categories.CategoriesFragment;
import com.jalmevio.surveys.ui.fragment.general.drafts.DraftsFragment;
import com.jalmevio.surveys.ui.fragment.general.flags.FlagFragment;
import com.jalmevio.surveys.ui.fragment.general.workshop.WorkshopFragment;
import com.jalmevio.surveys.ui.fragment.question.AudioFragment;
import com.jalmevio.surveys.ui.fragment.question.AudioPlayerFragment;
import com.jalmevio.surveys.ui.fragment.question.CheckBoxFragment;
import com.jalmevio.surveys.ui.fragment.question.DateFragment;
import com.jalmevio.surveys.ui.fragment.question.MatrixTableQuestionFragment;
import com.jalmevio.surveys.ui.fragment.question.MultiSelectReferenceQuestionFragment;
import com.jalmevio.surveys.ui.fragment.question.NumberPickerFragment;
import com.jalmevio.surveys.ui.fragment.question.PDFFragment;
import com.jalmevio.surveys.ui.fragment.question.PaymentFragment;
import com.jalmevio.surveys.ui.fragment.question.ScannerFragment;
import com.jalmevio.surveys.ui.fragment.question.SectionMatrixTableQuestionFragment;
import com.jalmevio.surveys.ui.fragment.question.SignatureFragment;
import com.jalmevio.surveys.ui.fragment.question.SpinnerFragment;
import com.jalmevio.surveys.ui.fragment.question.TableQuestionFragment;
import com.jalmevio.surveys.ui.fragment.question.TextAreaFragment;
import com.jalmevio.surveys.ui.fragment.question.TextBoxFragment;
import com.jalmevio.surveys.ui.fragment.question.TimeFragment;
import com.jalmevio.surveys.ui.fragment.question.sales.CartPreviewFragment;
import com.jalmevio.surveys.ui.fragment.question.sales.ProductQuantityFragment;
import com.jalmevio.surveys.ui.fragment.question.sales.SalesMultiSelectReferenceQuestionFragment;
import com.jalmevio.surveys.ui.gallery.GalleryActivity;
import com.jalmevio.surveys.ui.login.LoginActivity;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.ui.mapactivity.MapActivity;
import com.jalmevio.surveys.ui.mappreview.MapPreviewActivity;
import com.jalmevio.surveys.ui.notifications.NotificationsActivity;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.questionlist.QuestionsListActivity;
import com.jalmevio.surveys.ui.refresh.RefreshLoadingActivity;
import com.jalmevio.surveys.ui.resetpassword.PincodeResetActivity;
import com.jalmevio.surveys.ui.resetpassword.SetNewPasswordActivity;
import com.jalmevio.surveys.ui.resetpassword.UsernameResetActivity;
import com.jalmevio.surveys.ui.responses.ResponsesActivity;
import com.jalmevio.surveys.ui.sectionImages.SectionImagesActivity;
import com.jalmevio.surveys.ui.sectionSignature.SectionSignatureActivity;
import com.jalmevio.surveys.ui.sectionaudio.SectionAudioActivity;
import com.jalmevio.surveys.ui.sectionmap.SectionMapActivity;
import com.jalmevio.surveys.ui.sectionmatrix.SectionMatrixActivity;
import com.jalmevio.surveys.ui.sectionpayment.SectionPaymentActivity;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;
import com.jalmevio.surveys.ui.sectionscanner.SectionScannerActivity;
import com.jalmevio.surveys.ui.sectiontable.SectionTableActivity;
import com.jalmevio.surveys.ui.settings.SettingsActivity;
import com.jalmevio.surveys.ui.surveys.SurveysActivity;
import com.jalmevio.surveys.ui.welcomepage.SelectSalesPointActivity;
import com.jalmevio.surveys.ui.welcomepage.WelcomePageActivity;
import com.jalmevio.surveys.ui.workshop.PostEvaluationActivity;
import com.jalmevio.surveys.ui.workshop.WorkshopActivity;
import com.jalmevio.surveys.ui.workshop.WorkshopArchive;
import com.jalmevio.surveys.ui.workshop.WorkshopInfoActivity;
import com.jalmevio.surveys.utility.BundleFlaggedResponsesJson;
import com.jalmevio.surveys.utility.BundleResponsesJson1;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, DataModule.class, PresenterModule.class})
public interface AppComponent {

    // Provision method: it hands out the JalmevioApplication binding from the graph rather than
    // filling fields on an object the caller already has.
    JalmevioApplication getMDApplication();

    // Members injection sets @Inject fields and calls @Inject methods on an object that already
    // exists. Nothing is constructed here, so the adapter's injected fields stay null until its
    // owner calls this.
    void inject(AttendanceAdapter attendanceAdapters);

    // The overload is chosen at compile time by the argument's static type. No overload takes a
    // common activity type, so each caller must pass a reference typed as its concrete screen
    // class.
    void inject(MainActivityPhone mainActivityPhone);

    // Injection covers the declared type and its supertypes, never subclasses. A subclass passed
    // here would have only the fields declared in MainActivityTab and its parents set.
    void inject(MainActivityTab mainActivityTab);

    void inject(WorkshopManagementActivity workshopManagementActivity);

    void inject(ActivityCertificate activityCertificate);

    void inject(CertificationFarmerProfile certificationFarmerProfile);

    void inject(DownloadProgressActivity downloadProgressActivity);

    void inject(SaveStatusActivity saveStatusActivity);

    // If this screen injects DraftsActivityPresenter, it receives the component's one instance.
    // That presenter's state therefore outlives any single activity object and is shared with
    // every other injectee that asks for it.
    void inject(DraftsActivity draftsActivity);

    void inject(ChangePasswordActivity changePasswordActivity);

    void inject(EditProfileActivity editProfileActivity);

    void inject(ErrorHandlerActivity errorHandlerActivity);

    void inject(ErrorReportActivity errorReportActivity);

    void inject(FarmActivity farmActivity);

    void inject(ProfileActivity profileActivity);

    void inject(ActivityFarmerCertification farmerCertification);

    // Like the attendance adapter, this is an ordinary object, so whoever creates it must call
    // inject before using anything it declares as injected.
    void inject(FarmerAdapter farmerAdapter);

    void inject(FarmerListActivity farmerListActivity);

    void inject(FinishActivity finishActivity);

    void inject(PaymentFinishActivity paymentFinishActivity);

    void inject(FlagActivity flagActivity);

    void inject(FlaggedQuestionsActivity flaggedQuestionsActivity);

    // Each concrete fragment class needs its own members-injection method. A fragment with @Inject
    // fields but no matching overload, direct or through a supertype, cannot call inject at all.
    void inject(FlaggedPreviewFragment flaggedPreviewFragment);

    void inject(PreviewFragment previewFragment);

    void inject(ReportFragment reportFragment);

    void inject(SectionQuestionsFragment sectionQuestionsFragment);

    void inject(SurveysFragment surveysFragment);

    void inject(CategoriesFragment categoriesFragment);

    void inject(DraftsFragment draftsFragment);

    void inject(FlagFragment flagFragment);

    void inject(WorkshopFragment workshopFragment);

    // Each question-type fragment gets its bindings only at the moment it calls inject. Any
    // injected field it reads before that call is still null.
    void inject(AudioFragment audioFragment);

    void inject(AudioPlayerFragment audioPlayerFragment);

    void inject(CheckBoxFragment checkBoxFragment);

    void inject(DateFragment dateFragment);

    void inject(MatrixTableQuestionFragment matrixTableQuestionFragment);

    void inject(MultiSelectReferenceQuestionFragment multiSelectReferenceQuestionFragment);

    void inject(NumberPickerFragment numberPickerFragment);

    void inject(PDFFragment pdfFragment);

    void inject(PaymentFragment paymentFragment);

    void inject(ScannerFragment scannerFragment);

    void inject(SectionMatrixTableQuestionFragment sectionMatrixTableQuestionFragment);

    void inject(SignatureFragment signatureFragment);

    void inject(SpinnerFragment spinnerFragment);

    void inject(TableQuestionFragment tableQuestionFragment);

    void inject(TextAreaFragment textAreaFragment);

    // A new question fragment that extends this class would still compile against this overload.
    // Only fields declared in TextBoxFragment and above would be set, so it needs an overload of
    // its own to cover its own fields.
    void inject(TextBoxFragment textBoxFragment);

    void inject(TimeFragment timeFragment);

    // Any Survey or Draft these sales fragments inject is the component's single instance, the
    // same object every other injectee receives. A change made to it here is therefore visible
    // everywhere else.
    void inject(CartPreviewFragment cartPreviewFragment);

    void inject(ProductQuantityFragment productQuantityFragment);

    void inject(SalesMultiSelectReferenceQuestionFragment salesMultiSelectReferenceQuestionFragment);

    void inject(GalleryActivity galleryActivity);

    void inject(LoginActivity loginActivity);

    void inject(MainActivityFirst mainActivityFirst);

    void inject(MapActivity mapActivity);

    void inject(MapPreviewActivity mapPreviewActivity);

    void inject(NotificationsActivity notificationsActivity);

    void inject(QuestionActivity questionActivity);

    void inject(QuestionsListActivity questionsListActivity);

    void inject(RefreshLoadingActivity refreshLoadingActivity);

    // The three password-reset screens are separate overloads. Each must call inject itself,
    // because injecting one of them does nothing for the others.
    void inject(PincodeResetActivity pincodeResetActivity);

    void inject(SetNewPasswordActivity setNewPasswordActivity);

    void inject(UsernameResetActivity usernameResetActivity);

    void inject(ResponsesActivity responsesActivity);

    void inject(SectionImagesActivity sectionImagesActivity);

    void inject(SectionSignatureActivity sectionSignatureActivity);

    void inject(SectionAudioActivity sectionAudioActivity);

    void inject(SectionMapActivity sectionMapActivity);

    void inject(SectionMatrixActivity sectionMatrixActivity);

    void inject(SectionPaymentActivity sectionPaymentActivity);

    void inject(SectionsQuestionActivity sectionsQuestionActivity);

    void inject(SectionScannerActivity sectionScannerActivity);

    // Section activities follow the same rule as the fragments: injection is per concrete type, so
    // each one that declares @Inject members needs its overload listed here.
    void inject(SectionTableActivity sectionTableActivity);

    void inject(SettingsActivity settingsActivity);

    void inject(SurveysActivity surveysActivity);

    void inject(SelectSalesPointActivity selectSalesPointActivity);

    void inject(WelcomePageActivity welcomePageActivity);

    void inject(PostEvaluationActivity postEvaluationActivity);

    void inject(WorkshopActivity workshopActivity);

    void inject(WorkshopArchive workshopArchive);

    void inject(WorkshopInfoActivity workshopInfoActivity);

    // Members injection is not limited to Android classes. These helpers receive injected fields
    // only when a caller passes an instance here, and any instance created without that call keeps
    // them unset.
    void inject(BundleFlaggedResponsesJson bundleFlaggedResponsesJson);

    void inject(BundleResponsesJson1 bundleResponsesJson1);
}

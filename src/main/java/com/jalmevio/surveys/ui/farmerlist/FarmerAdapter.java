/*
 * Fills a ListView with the respondents of one survey and, when a row is tapped, sends the user
 * into one of several flows chosen by the module number given at construction. The constructor
 * opens a local Database, loads the survey and the name template's question id, and casts the
 * context to FarmerListContract.MyView; startSurvey later casts it to AppCompatActivity, so the
 * host must be both. getView works out each row's image and display name through the database and
 * the injected Repository, and its click handler calls router. The router opens a profile screen,
 * a farm-mapping sheet, an inspection flow or a workshop screen. The mapping and inspection paths
 * may first show a survey picker, and they end in startSurvey, which launches the
 * location-permission screen carrying the respondent's reference ids.
 */
package com.jalmevio.surveys.ui.farmerlist;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.InspectedSurvey;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.QuestionTemplate;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.MainActivity.MainActivityTab;
import com.jalmevio.surveys.ui.certificationfarmerprofile.CertificationFarmerProfile;
import com.jalmevio.surveys.ui.farm.FarmsActivity;
import com.jalmevio.surveys.ui.farmer.ProfileActivity;
import com.jalmevio.surveys.ui.farmermodules.ProfileSurveysAdapter;
import com.jalmevio.surveys.ui.surveys.LocationPermissionRequestActivity;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONArray;

public class FarmerAdapter extends BaseAdapter {
    /**
     * Set by the Dagger component inside the constructor. getView and the row click handler use it
     * to format names and fetch reference responses, so it must be set before the first row is
     * drawn.
     */
    @Inject
    Repository basePresenter;


    String TAG = "FarmerAdapter";
    Database db;
    Context context;
    LayoutInflater inflater;
    ArrayList<ReferenceRespondent> responses;
    int surveyId;
    Survey survey;
    FarmerListContract.MyView myView;
    Typeface tf;
    int farmerNameQuestionId, farmerImageQuestionId;
    boolean opened;
    ProgressDialog progressDialog;
    JalmevioApplication app;
    SharedPreferences prefs;
    String screenSize;
    /**
     * Template type keys for db.getQuestionTemplate: 2 yields the farmer image question and 1
     * yields the farmer name question.
     */
    private final int TEMPLATE_IMAGE = 2;
    private final int TEMPLATE_NAME = 1;
    /**
     * Selects the tap flow in router: 1 opens the profile, 2 the farm mapping sheet, 3 the
     * inspection flow and 4 the workshop screen; any other value only shows a "module not setup"
     * toast.
     */
    int whichModule;
    JalmevioPreferenceManager preferenceManager;

    /**
     * Injection runs before anything reads basePresenter. The database opened here is queried by
     * getView and by every dialog, so it has to be open before the first row is bound.
     */
    public FarmerAdapter(Context context, ArrayList<ReferenceRespondent> responses, int surveyId, int whichModule) {
        this.context = context;
        this.responses = responses;
        this.surveyId = surveyId;
        // Each adapter builds its own component with create() and then injects only basePresenter.
        DaggerAppComponent.create().inject(this);
        // Held only for its Picasso helpers, which load remote and local images into the row and
        // sheet views.
        app = new JalmevioApplication();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tf = Typeface.createFromAsset(context.getAssets(), "font/inter_regular.ttf");

        db = new Database(context);
        db.open();
        survey = db.getSurvey(surveyId);
        opened = false;

        progressDialog = new ProgressDialog(context);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Runs during construction, so a context that does not implement MyView fails here with a
        // ClassCastException rather than later when a sheet is shown.
        attachView();
        this.whichModule = whichModule;

        // With no stored value the default "1" applies, and router case 4 then opens
        // MainActivityPhone instead of MainActivityTab.
        screenSize = prefs.getString("screen_size", "1");
        // The result of getQuestionTemplate is dereferenced directly, so a name template row (type
        // 1) must exist before any adapter is created.
        farmerNameQuestionId = db.getQuestionTemplate(TEMPLATE_NAME).getQuestionId();

        preferenceManager = new JalmevioPreferenceManager(context);


    }

    @Override
    public int getCount() {
        return responses.size();
    }

    @Override
    public Object getItem(int position) {
        return responses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the respondent's own id as the row id.
        return responses.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and everything below, including the click listener,
        // is bound again for the new position.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.fragment_farmers_item, null);

        ReferenceRespondent farmer = (ReferenceRespondent) getItem(position);

        CircleImageView farmerImage = convertView.findViewById(R.id.image);
        RelativeLayout linearLayout = convertView.findViewById(R.id.item_layout);
        TextView farmerName = convertView.findViewById(R.id.name);
        TextView createdAt = convertView.findViewById(R.id.created_at);

        // Respondent context 1 reads the image from the Response to the image-template question
        // and loads it with setImageWithPicasso, falling back to the respondent's own image field
        // when there is no Response. Any other context loads that image field with
        // setLocalImageWithPicasso.
        if (farmer.getRespondentContext() == 1) {
            int id = db.getQuestionTemplate(TEMPLATE_IMAGE).getQuestionId();

            Response farmerImageResponse = db.getResponse(farmer.getRespondentId(), id, false);
            if (farmerImageResponse != null) {
                String r = farmerImageResponse.getReponseValue();
                // the stored value may be a JSON array of image paths; use the first one
                if (r.contains("[")) {
                    try {
                        JSONArray jsonArray = new JSONArray(r);
                        // For example, a stored value of ["a.jpg","b.jpg"] becomes a.jpg. If
                        // parsing fails, the error is logged and the raw string is passed to
                        // Picasso unchanged.
                        r = jsonArray.getString(0);
                    } catch (Exception e) {
                        StaticVariables.saveErrorLogs(e);
                    }

                }
                app.setImageWithPicasso(r, farmerImage);
            } else {

                app.setImageWithPicasso(farmer.getImageQuestionResponse(), farmerImage);
            }

        } else {
            app.setLocalImageWithPicasso(farmer.getImageQuestionResponse(), farmerImage);

        }
        // The name falls through three sources, and the first non-empty one wins. First the title
        // response, formatted with the name question; then the reference response for the title
        // question id; then the first-question response, formatted the same way. If all three are
        // empty, the row shows "Not Available".
        String name_formatted = basePresenter.getFormattedResponseText(db.getQuestion(farmerNameQuestionId), farmer.getTitleQuestion());
        if (TextUtils.isEmpty(name_formatted)) {
            // The rewrite from 21699 to 21702 is made on the list item itself, so it persists for
            // later binds and for the click handler.
            if (farmer.getTitleQuestionId() == 21699)
                farmer.setTitleQuestionId(21702);

            ReferenceQuestionResponse title = basePresenter.getReferenceQuestionResponse(farmer.getTitleQuestionId(), farmer.getRespondentId());
            if (title != null)
                name_formatted = title.getResponseText();
        }

        if (TextUtils.isEmpty(name_formatted))
            name_formatted = basePresenter.getFormattedResponseText(db.getQuestion(farmerNameQuestionId), farmer.getQuestionOneResponse());

        // Formats only the creation date; getView does no further date handling of its own.
        String r_formatted = StaticVariables.getFormattedDateWithDayAndTimeString(farmer.getCreatedDate(), false, false);
        farmerName.setText(name_formatted == null || name_formatted.isEmpty() ? "Not Available" : name_formatted);

        createdAt.setText(context.getResources().getString(R.string.registered_on) + " " + r_formatted);

        farmerName.setTypeface(tf);
        createdAt.setTypeface(tf);

        // The click handler formats the name from the survey's title question, not the name
        // template used for the row text, so the passed name can differ from the shown one. A null
        // result becomes an empty name.
        linearLayout.setOnClickListener(v -> {

            String titleFormatted = basePresenter.getFormattedResponseText(db.getQuestion(survey.getQuestionTitleId()), farmer.getTitleQuestion());
            String nameText = "" + (titleFormatted == null ? "" : titleFormatted);
            String createdText = " " + StaticVariables.getFormattedDateWithDayAndTimeString(farmer.getCreatedDate(), false, false);
            router(nameText, createdText, farmer);

        });
        return convertView;
    }

    /**
     * Shows a bottom sheet of a respondent's mapped farms for one mapping question. When
     * questionId is -1, it first works out which mapping question to use.
     */
    public void displaySectionFarms(ReferenceRespondent respondent, int questionId) {
        ArrayList<QuestionTemplate> mappingTemplates;
        // Among the type-18 templates, exactly one is used directly and several open a survey
        // picker that calls back into this method with a concrete id. When there are none, a toast
        // is shown and nothing else happens.
        if (questionId == -1) {
            mappingTemplates = db.getQuestionTemplates(18);
            if (mappingTemplates.size() == 1) {
                QuestionTemplate farmMappingTemplate = mappingTemplates.get(0);
                questionId = farmMappingTemplate.getQuestionId();
            } else if (mappingTemplates.size() > 1) {
                showMappingSurveys(mappingTemplates, respondent);
                return;
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.no_mapping_forms), Toast.LENGTH_LONG).show();
                return;
            }
        }


        View view = inflater.inflate(R.layout.dialog_select_farm, null);

        RoundedBottomSheetDialog bottomSheetDialog = new RoundedBottomSheetDialog(context);
        bottomSheetDialog.setContentView(view);

        ImageView closeButton = view.findViewById(R.id.mapping_close);
        TextView mappingQuestionTitle = view.findViewById(R.id.mapping_question);
        RelativeLayout emptyState = view.findViewById(R.id.empty_state);
        Button proceed = view.findViewById(R.id.proceed);


        closeButton.setOnClickListener(v -> bottomSheetDialog.dismiss());
        // The host's floating button is hidden while the sheet is showing and restored on any
        // dismissal, including from the close button and from proceed.
        bottomSheetDialog.setOnDismissListener(dialog -> myView.showFloatingButton());
        bottomSheetDialog.setOnShowListener(dialog -> myView.hideFloatingButton());

        Question mappingQuestion = db.getQuestion(questionId);
        // A missing question shows the red empty state and returns before the proceed button is
        // wired, so proceed does nothing in that sheet.
        if (mappingQuestion == null) {
            emptyState.setVisibility(View.VISIBLE);
            mappingQuestionTitle.setText(context.getResources().getString(R.string.farm_question_not_found));
            mappingQuestionTitle.setTextColor(context.getResources().getColor(R.color.red));
            mappingQuestionTitle.setTypeface(tf, Typeface.BOLD);
            bottomSheetDialog.show();
            return;
        }

        // s is null when the question's survey is not stored locally. In that case proceed and
        // selector show the no-forms toast instead of starting a survey.
        Survey s = this.db.getSurvey(db.getQuestion(questionId).getSurveyId());
        proceed.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();

            if (s != null)
                startSurvey(s.getServerId(), 0, s, respondent);
            else
                Toast.makeText(context, context.getResources().getString(R.string.no_mapping_forms), Toast.LENGTH_LONG).show();
        });

        // Farms are the reference responses in the mapping survey that point at this farmer's
        // response id string, and each one is resolved to its respondent record.
        ArrayList<ReferenceQuestionResponse> farmsResponse = this.db.getReferenceQuestionResponses(respondent.getResponseIdString(), mappingQuestion.getSurveyId(), null);
        ArrayList<ReferenceRespondent> mappings = new ArrayList<>();
        for (ReferenceQuestionResponse response : farmsResponse) {
            ReferenceRespondent farm = this.db.getReferenceRespondent(response.getRespondentId(), mappingQuestion.getSurveyId());
            mappings.add(farm);
        }

        // With no farms the empty state is shown, but proceed stays wired, so the user can still
        // start a first mapping.
        if (mappings.size() == 0) {
            emptyState.setVisibility(View.VISIBLE);
            mappingQuestionTitle.setText(context.getResources().getString(R.string.field_mapping));
            mappingQuestionTitle.setTextColor(context.getResources().getColor(R.color.black));
            mappingQuestionTitle.setTypeface(tf, Typeface.BOLD);

            bottomSheetDialog.show();
            return;
        }
        TextView mappingProfile = view.findViewById(R.id.mapping_profile);
        RelativeLayout mappingUpdate = view.findViewById(R.id.mapping_update);
        LinearLayout selector = view.findViewById(R.id.selector);
        View mapNewFarm = view.findViewById(R.id.map_new_farm);
        View viewAllFarms = view.findViewById(R.id.view_all_farms);
        mappingProfile.setText(R.string.view_all_farms);
        mapNewFarm.setVisibility(View.VISIBLE);
        viewAllFarms.setVisibility(View.VISIBLE);


        // A copy is needed because questionId is reassigned above, and a lambda can capture only
        // effectively final locals.
        int finalQuestionId = questionId;
        // Opens the full farm list for this farmer under the resolved mapping question.
        mappingUpdate.setOnClickListener(v -> {


            Intent intent = new Intent(context, FarmsActivity.class)
                    .putExtra("farmer_response_id_string", respondent.getResponseIdString())
                    .putExtra("map_question_id", finalQuestionId);
            context.startActivity(intent);

        });

        // Starts a new mapping survey with reference survey id 0, just as proceed does.
        selector.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            if (s != null)
                startSurvey(s.getServerId(), 0, s, respondent);
            else
                Toast.makeText(context, context.getResources().getString(R.string.no_mapping_forms), Toast.LENGTH_LONG).show();

        });

        bottomSheetDialog.show();


    }

    /**
     * Builds a survey picker from the mapping templates, skipping any template whose question or
     * survey is not stored locally.
     */
    private void showMappingSurveys(ArrayList<QuestionTemplate> mappingTemplates, ReferenceRespondent respondent) {
        ArrayList<Survey> surveys = new ArrayList<>();
        HashMap<Integer, Integer> map = new HashMap<>();
        for (QuestionTemplate template : mappingTemplates) {

            Question questionFarmName = db.getQuestion(template.getQuestionId());
            if (questionFarmName == null)
                continue;

            Survey survey = db.getSurvey(questionFarmName.getSurveyId());
            if (survey != null) {
                surveys.add(survey);
                // The map is keyed by survey server id, so when two templates point into the same
                // survey, the later one's question id overwrites the earlier and the survey
                // appears twice in the list with the same target.
                map.put(survey.getServerId(), questionFarmName.getServerId());
            }
        }

        View dialogView = inflater.inflate(R.layout.dialog_select_profile_survey, null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dialogView);

        AlertDialog alertDialog = dialogBuilder.create();

        ListView lvSurvey_listMain = dialogView.findViewById(R.id.lvSurvey_listMain);
        RelativeLayout header = dialogView.findViewById(R.id.header);

        lvSurvey_listMain.setAdapter(new ProfileSurveysAdapter(context, surveys));
        lvSurvey_listMain.setOnItemClickListener((parent, view, position, id) -> {
            alertDialog.dismiss();
            Toast.makeText(context, context.getResources().getString(R.string.showing_list_for, surveys.get(position).getTitle()), Toast.LENGTH_LONG).show();
            // Re-enters displaySectionFarms with a concrete id, which skips the template lookup
            // this time.
            displaySectionFarms(respondent, map.get(surveys.get(position).getServerId()));
        });
        alertDialog.show();
    }

    /**
     * Lists the surveys for several inspection templates, leaving out templates whose survey is
     * not stored. Picking one records the respondent in preferences, then shows the certification
     * sheet if an inspection already exists for this farmer and survey, or otherwise starts a new
     * inspection.
     */
    private void showInspectionSurveys(ArrayList<SurveyTemplate> inspectionTemplates, ReferenceRespondent respondent, String farmerName) {
        ArrayList<Survey> surveys = new ArrayList<>();
        for (SurveyTemplate template : inspectionTemplates) {
            Survey survey = db.getSurvey(template.getSurveyId());
            if (survey != null) {
                surveys.add(survey);
            }
        }

        View dialogView = inflater.inflate(R.layout.dialog_select_profile_survey, null);

        RoundedBottomSheetDialog bottomSheetDialog = new RoundedBottomSheetDialog(context);
        bottomSheetDialog.setContentView(dialogView);

        ListView lvSurvey_listMain = dialogView.findViewById(R.id.lvSurvey_listMain);
        ImageView close = dialogView.findViewById(R.id.close);
        TextView headerText = dialogView.findViewById(R.id.header_text);
        TextView description = dialogView.findViewById(R.id.description);

        headerText.setText(context.getResources().getString(R.string.select_an_inspection));
        description.setText(context.getResources().getString(R.string.multiple_inspection_info));
        lvSurvey_listMain.setAdapter(new ProfileSurveysAdapter(context, surveys));
        lvSurvey_listMain.setOnItemClickListener((parent, view, position, id) -> {
            bottomSheetDialog.dismiss();
            Survey selectedSurvey = surveys.get(position);
            InspectedSurvey inspectedSurvey = db.getInspectedSurveys(respondent.getResponseIdString(), selectedSurvey.getServerId());
            // All three keys are written before either branch, so the certification screen and the
            // survey screen both find the same respondent context.
            preferenceManager.put("inspection_reference_respondent", respondent.getRespondentId());
            preferenceManager.put("inspection_respondent_context", respondent.getRespondentContext());
            preferenceManager.put("inspection_response_id_string", respondent.getResponseIdString());

            if (inspectedSurvey != null) {
                displayCertificationOptions(farmerName, selectedSurvey.getServerId(), selectedSurvey.getReferenceSurveyId(), selectedSurvey, respondent, inspectedSurvey);
            } else
                startSurvey(selectedSurvey.getServerId(), selectedSurvey.getReferenceSurveyId(), selectedSurvey, respondent);

        });

        close.setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();

    }

    /**
     * Picks the flow by the number of inspection templates: more than one opens the picker,
     * exactly one goes straight to that survey, and none shows an alert whose only button
     * dismisses it.
     */
    void inspectionRouter(ReferenceRespondent respondent, String farmerName) {
        ArrayList<SurveyTemplate> inspectionTemplates = db.getTemplates(StaticVariables.INSPECTION_SURVEY);


        if (inspectionTemplates.size() > 1) {
            // opening surveys dialog
            showInspectionSurveys(inspectionTemplates, respondent, farmerName);
        } else if (inspectionTemplates.size() > 0) {
            int surveyId = inspectionTemplates.get(0).getSurveyId();
            Survey survey = db.getSurvey(surveyId);
            // If the single template's survey is not stored locally, a toast is shown and the
            // method returns before any preference is written.
            if (survey == null) {
                Toast.makeText(context, context.getResources().getString(R.string.no_inspection_forms), Toast.LENGTH_LONG).show();
                return;
            }

            InspectedSurvey inspectedSurvey = db.getInspectedSurveys(respondent.getResponseIdString(), survey.getServerId());

            preferenceManager.put("inspection_reference_respondent", respondent.getRespondentId());
            preferenceManager.put("inspection_respondent_context", respondent.getRespondentContext());
            preferenceManager.put("inspection_response_id_string", respondent.getResponseIdString());
            if (inspectedSurvey != null) {
                displayCertificationOptions(farmerName, survey.getServerId(), survey.getReferenceSurveyId(), survey, respondent, inspectedSurvey);
            } else
                startSurvey(survey.getServerId(), survey.getReferenceSurveyId(), survey, respondent);
        } else {
            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
            alertDialog.setMessage(context.getResources().getString(R.string.no_inspection_forms));
            alertDialog.setPositiveButton(context.getResources().getString(R.string.dismiss), (dialog, which) -> {

            });

            alertDialog.show();
        }
    }

    /**
     * farmerName is the title-based name built by the row's click handler and is used only by the
     * inspection path. createdAt is used only by the profile path.
     */
    private void router(String farmerName, String createdAt, ReferenceRespondent respondent) {
        int module = whichModule;
        switch (module) {
            case 1:
                // farmer edit function
                ((AppCompatActivity) context).startActivity(new Intent(context, ProfileActivity.class)
                        .putExtra("respondent_id", respondent.getRespondentId())
                        .putExtra("respondent_context", respondent.getRespondentContext())
                        .putExtra("survey_id", respondent.getSurveyId())
                        .putExtra("created_at", createdAt));
                break;
            case 2:
                // display mapping surveys
                displaySectionFarms(respondent, -1);
                break;
            case 3:
                //  inspection function
                inspectionRouter(respondent, farmerName);
                break;
            case 4:
                // workshop farmer management
                if (screenSize.contentEquals("1"))
                    context.startActivity(new Intent(context, MainActivityPhone.class).putExtra("fragment", "workshopfarmer"));
                else
                    context.startActivity(new Intent(context, MainActivityTab.class).putExtra("fragment", "workshopfarmer"));
                break;
            default:
                // module not setup
                Toast.makeText(context, context.getResources().getString(R.string.module_not_setup), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Shows a sheet for a farmer who already has an inspection. Its certificate row opens
     * CertificationFarmerProfile, and the new-inspection row is wired to startSurvey but set to
     * GONE.
     */
    private void displayCertificationOptions(String farmerName, int surveyId, int referenceSurveyId, Survey survey, ReferenceRespondent respondent, InspectedSurvey inspectedSurvey) {
        View dialogView = inflater.inflate(R.layout.dialog_select_certification_scheme, null);

        RoundedBottomSheetDialog bottomSheetDialog = new RoundedBottomSheetDialog(context);
        bottomSheetDialog.setContentView(dialogView);

        ImageView closeButton = dialogView.findViewById(R.id.cert_close);
        CircleImageView farmerImage = dialogView.findViewById(R.id.cert_farmer_image);
        TextView farmer = dialogView.findViewById(R.id.cert_farmer_name);
        RelativeLayout seeCertificate = dialogView.findViewById(R.id.view_certificate);
        RelativeLayout newInspection = dialogView.findViewById(R.id.start_new_inspection);

        farmer.setText(farmerName);
        // Follows the same context rule as the row image but uses the respondent's image field
        // directly, with no template lookup.
        if (respondent.getRespondentContext() == 1)
            app.setImageWithPicasso(respondent.getImageQuestionResponse(), farmerImage);
        else
            app.setLocalImageWithPicasso(respondent.getImageQuestionResponse(), farmerImage);

        closeButton.setOnClickListener(v -> bottomSheetDialog.dismiss());
        seeCertificate.setOnClickListener(v -> {

            Intent intent = new Intent(context, CertificationFarmerProfile.class);
            intent.putExtra("survey_id", surveyId);
            // Passes the respondent id of the inspection record rather than the farmer's own id.
            intent.putExtra("respondent_id", inspectedSurvey.getResponseRespondentId());
            intent.putExtra("inspection_respondent_context", respondent.getRespondentContext());
            context.startActivity(intent);

        });

        newInspection.setOnClickListener(v -> {
            startSurvey(surveyId, referenceSurveyId, survey, respondent);
        });
        newInspection.setVisibility(View.GONE);

        bottomSheetDialog.setOnDismissListener(dialog -> myView.showFloatingButton());
        bottomSheetDialog.setOnShowListener(dialog -> myView.hideFloatingButton());
        bottomSheetDialog.show();
    }


    /**
     * Offers voice or photo verification of the respondent. Each choice closes the sheet and hands
     * the survey and respondent to the matching MyView method.
     */
    private void showIdentificationDialog(Survey survey, ReferenceRespondent respondent) {
        final RoundedBottomSheetDialog dialog = new RoundedBottomSheetDialog(context);
        View mView = inflater.inflate(R.layout.dialog_farmer_verification, null);
        String dialogTitle = context.getString(R.string.select_action);
        dialog.setTitle(dialogTitle);
        dialog.setContentView(mView);
        dialog.setCancelable(true);

        ImageView cancelButton = mView.findViewById(R.id.close);

        RelativeLayout linearLayoutFacial = mView.findViewById(R.id.farmer_picture_layout);
        RelativeLayout linearLayoutVoice = mView.findViewById(R.id.farmer_voice_layout);

        linearLayoutVoice.setOnClickListener(v -> {
            dialog.dismiss();
            myView.performVoiceVerification(survey, respondent);
        });


        linearLayoutFacial.setOnClickListener(v -> {
            dialog.dismiss();
            myView.performVerification(survey, respondent);
        });

        cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();

    }

    /**
     * Opens LocationPermissionRequestActivity tagged as coming from "profile", carrying the
     * respondent's id, response id string and context as the reference. The mapping paths pass
     * reference survey id 0, and the inspection paths pass the survey's own reference survey id.
     */
    void startSurvey(int surveyId, int referenceSurveyId, Survey survey, ReferenceRespondent respondent) {
        AppCompatActivity activity = (AppCompatActivity) context;
        Intent intent = new Intent(context, LocationPermissionRequestActivity.class);
        intent.putExtra("survey_id", surveyId);
        intent.putExtra("from", "profile");
        intent.putExtra("reference_respondent_id", respondent.getRespondentId());
        intent.putExtra("reference_response_id_string", respondent.getResponseIdString());
        intent.putExtra("reference_respondent_context", respondent.getRespondentContext());
        intent.putExtra("reference_survey_id", referenceSurveyId);
        // This cast requires the adapter's context to be an AppCompatActivity.
        activity.startActivity(intent);
    }

    /**
     * The host context must implement MyView, because the sheets call its floating-button and
     * verification methods through this field.
     */
    private void attachView() {
        myView = (FarmerListContract.MyView) context;
    }
}

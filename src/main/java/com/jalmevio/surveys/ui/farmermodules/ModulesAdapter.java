/*
 * Lists the app's modules as tappable rows and routes a tap to the matching screen by the module's
 * type id, after checking that the module is activated and that the needed survey data is saved
 * locally. The produce module instead resolves one buy-produce survey, either the remembered
 * default or the user's pick from a bottom sheet, and hands its id to the ModulesCallback. Shared
 * preferences hold the last used module and the default produce survey; the screen size is read
 * from them once at construction. saveFacilitatorsForms loads one form and its reference responses
 * on a background thread behind a progress dialog.
 */
package com.jalmevio.surveys.ui.farmermodules;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Module;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.MainActivity.MainActivityTab;
import com.jalmevio.surveys.ui.farmerlist.FarmerListActivity;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.ui.surveys.DataSavingActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ModulesAdapter extends BaseAdapter {
    /**
     * Created on the first showProgressDialog call and reused by later calls.
     */
    ProgressDialog progressDialog;
    Context context;
    private SharedPreferences preferences;
    Database db;
    ArrayList<Module> arrayList;
    LayoutInflater inflater;
    JalmevioApplication application;
    Typeface tf;
    SharedPreferences.Editor editor;
    /**
     * Read once in the constructor with "1" as the default, so a later change to the screen_size
     * preference does not reach this adapter.
     */
    String screenSize;
    ModulesCallback modulesCallback;
    final String TAG = "ModulesAdapter";

    public ModulesAdapter(Context context, ArrayList<Module> ms, JalmevioApplication application, ModulesCallback modulesCallback) {

        this.context = context;
        this.arrayList = ms;
        this.application = application;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        db = new Database(context);
        // The adapter opens its own Database instance rather than using one passed in.
        db.open();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tf = Typeface.createFromAsset(context.getAssets(), "font/inter_regular.ttf");
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        screenSize = preferences.getString("screen_size", "1");
        this.modulesCallback = modulesCallback;

    }


    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the module's id, not its list position.
        return arrayList.get(i).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is; the listeners below are set again on each bind so they
        // act on the module now at this position.
        if (view == null)
            view = inflater.inflate(R.layout.modules_item, null);
        Module m = (Module) getItem(position);
        TextView name = (TextView) view.findViewById(R.id.module_name);
        RelativeLayout outer = (RelativeLayout) view.findViewById(R.id.click_layout);
        CircleImageView logo = (CircleImageView) view.findViewById(R.id.logo_image);
        name.setTypeface(tf, Typeface.BOLD);
        logo.setImageDrawable(getModuleDrawable(m.getTypeId()));
        name.setText(m.getName());
        outer.setOnClickListener(v -> process(m, false));
        // Returning true consumes the long press, so the plain click listener does not also run;
        // passing true makes the produce module always show its chooser.
        outer.setOnLongClickListener(v -> {
            process(m, true);
            return true;
        });
        return view;
    }

    public void process(Module m, boolean fromLongTap) {
        // A server id of 0 marks a module as not activated; no preference is written and no screen
        // opens.
        if (m.getServerid() == 0) {
            Toast.makeText(context, "Module not activated", Toast.LENGTH_LONG).show();
        } else {

            // Saved before routing, so it records the module even when no screen opens, for
            // example when no profile forms exist.
            editor.putInt("last_used_module", m.getTypeId());
            editor.apply();
            switch (m.getTypeId()) {
                case 1:
                case 2:
                case 3:
                    ArrayList<SurveyTemplate> templates = db.getTemplates(StaticVariables.FARMER_PROFILE_SURVEY);
                    // Only the first profile template is used. If either the question flag or the
                    // response flag for its survey is 0, DataSavingActivity runs first with the id
                    // wrapped in a one-element array; otherwise the farmer list opens directly.
                    if (templates.size() > 0) {
                        int profile_survey_id = templates.get(0).getSurveyId();
                        int survey_questions_saved = db.isQuestionsSaved(profile_survey_id);
                        int survey_responses_saved = db.getIsResponsesSaved(profile_survey_id);
                        if (survey_questions_saved == 0 || survey_responses_saved == 0) {
                            context.startActivity(new Intent(context, DataSavingActivity.class)
                                    .putExtra("from", "modules_farmer")
                                    .putExtra("module", m.getTypeId())
                                    .putExtra("survey_id", new int[]{profile_survey_id}));

                            break;
                        } else {
                            context.startActivity(new Intent(context, FarmerListActivity.class)
                                    .putExtra("module", m.getTypeId())
                                    .putExtra("profile_survey_id", profile_survey_id));
                        }
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_profile_forms), Toast.LENGTH_LONG).show();
                    }
                    break;
                case 4:
                    ArrayList<SurveyTemplate> workshopTemplates = db.getTemplates(StaticVariables.SURVEY_TEMPLATE_POST_TRAINING);
                    // Templates are joined in order: post-training, workshop attendance, then type
                    // 43; for example two, one and zero templates give a three-entry survey_id
                    // array.
                    workshopTemplates.addAll(db.getTemplates(StaticVariables.WORKSHOP_ATTENDANCE_SURVEY));
                    workshopTemplates.addAll(db.getTemplates(43));
                    if (workshopTemplates.size() > 0) {
                        int[] ids = new int[workshopTemplates.size()];
                        for (int i = 0; i < workshopTemplates.size(); i++) {
                            ids[i] = workshopTemplates.get(i).getSurveyId();
                        }
                        context.startActivity(new Intent(context, DataSavingActivity.class)
                                .putExtra("survey_id", ids)
                                .putExtra("from", "modules_workshop"));

                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.no_profile_forms), Toast.LENGTH_LONG).show();
                    }
                    break;
                case 6:
                    // A long tap forces the produce survey chooser even when a default is stored.
                    showProduceForms(fromLongTap);
                    break;

                default:

                    // Any other type id, such as 5, opens the main survey screen: the phone layout
                    // when screenSize is "1" and the tablet layout otherwise.
                    if (screenSize.contentEquals("1")) {
                        context.startActivity(new Intent(context, MainActivityPhone.class));
                    } else {
                        context.startActivity(new Intent(context, MainActivityTab.class));

                    }

                    break;
            }
            Log.d(TAG, "onClick: left adapter");
        }
    }

    /**
     * Reads the survey file of the first type 43 template, saves it with saveSurveyOnDemand, then
     * saves the first entry of that survey's response dump as reference responses. Each return
     * inside the try still runs the finally block, so the dialog is hidden and the listener is
     * told in every case, including when nothing is found or an exception is caught.
     */
    void saveFacilitatorsForms(DoneListener listener) {
        showProgressDialog();
        // Fetched on the calling thread before the worker starts; the database work after this
        // runs on the worker.
        final ArrayList<SurveyTemplate> facilitatorForms = db.getTemplates(43);
        Thread saveFacilitatorFormThread = new Thread(() -> {
            try {
                if (facilitatorForms.size() > 0) {
                    SurveyTemplate firstForm = facilitatorForms.get(0);

                    int surveyId = firstForm.getSurveyId();
                    String surveyJson = StaticVariables.readSurveysFile(surveyId);
                    if (surveyJson.isEmpty()) {
                        return;
                    }
                    JSONObject surveyJSON = new JSONObject(surveyJson);
                    db.saveSurveyOnDemand(surveyJSON, null, 100);

                    final ArrayList<String> responseDump = db.getResponsesDump(surveyId);

                    if (responseDump.isEmpty()) {
                        return;
                    }
                    final JSONObject responseJSON = new JSONObject(responseDump.get(0));
                    int surveyTitleQuestionId = db.geSurveyTitleQuestionId(surveyId);
                    db.saveReferenceResponses(responseJSON,
                            surveyTitleQuestionId, surveyId, null, 200);


                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                ((MainActivityFirst)context).runOnUiThread(this::hideProgressDialog);
                if (listener != null) listener.onDone();
            }
        });
        saveFacilitatorFormThread.start();

    }

    void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }

        // The dialog cannot be dismissed by touch or back, so it stays until hideProgressDialog
        // runs.
        progressDialog.setMessage(context.getResources().getString(R.string.just_a_moment));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    void hideProgressDialog() {
        // Returns without effect when the dialog was never created or is already hidden.
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public Drawable getModuleDrawable(int typeId) {
        // Types 1 to 4 get their own icon; any other, such as 6, gets the generic surveys icon.
        switch (typeId) {
            case 1:
                return context.getResources().getDrawable(R.drawable.profiling_module);
            case 2:
                return context.getResources().getDrawable(R.drawable.mapping_module);
            case 3:
                return context.getResources().getDrawable(R.drawable.certification_module);
            case 4:
                return context.getResources().getDrawable(R.drawable.workshop_module);

            default:
                return context.getResources().getDrawable(R.drawable.surveys_module);
        }
    }

    private void showProfiles(ArrayList<SurveyTemplate> allSurveys, final int typeId) {
        ArrayList<Survey> surveys = new ArrayList<>();
        for (SurveyTemplate surveyTeplate :
                allSurveys) {
            // Templates whose survey is not in the database are skipped, so list position i
            // indexes the filtered list, not allSurveys.
            Survey survey = db.getSurvey(surveyTeplate.getSurveyId());
            if (survey != null)
                surveys.add(survey);

        }
        View dialogView = inflater.inflate(R.layout.dialog_select_profile_survey, null);
        RoundedBottomSheetDialog dialog = new RoundedBottomSheetDialog(context);
        dialog.setContentView(dialogView);
        ListView listView = (ListView) dialogView.findViewById(R.id.lvSurvey_listMain);
        ImageView close = (ImageView) dialogView.findViewById(R.id.close);


        ProfileSurveysAdapter adapter = new ProfileSurveysAdapter(context, surveys);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            dialog.dismiss();

            Toast.makeText(context, context.getResources().getString(R.string.showing_list_for, surveys.get(i).getTitle()), Toast.LENGTH_LONG).show();
            // The item id l is the survey's server id from ProfileSurveysAdapter.getItemId,
            // narrowed to int and passed as the profile survey id.
            context.startActivity(new Intent(context, FarmerListActivity.class)
                    .putExtra("module", typeId)
                    .putExtra("profile_survey_id", (int) l));
        });
        close.setOnClickListener(view -> dialog.dismiss());


        dialog.show();
    }

    private void showProduceForms(boolean showBottomSheet) {
        ArrayList<SurveyTemplate> produceSurveys = db.getTemplates(StaticVariables.BUY_PRODUCE_FORN);
        // With no buy-produce template, an alert explains it and the callback is not called.
        if (produceSurveys.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.missing_forms);
            builder.setMessage(R.string.buy_produce_form_unavailble);
            builder.setPositiveButton(R.string.dismiss, (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });
            builder.show();
            return;
        }
        // With several templates, a stored default of 0 (none chosen yet) or a long tap shows the
        // chooser; otherwise the stored id goes to the callback without a prompt. A single
        // template is used directly and is not stored as the default.
        if (produceSurveys.size() > 1) {
            int defaultSurveyId = preferences.getInt("default_produce_survey_id", 0);
            if (defaultSurveyId == 0 || showBottomSheet == true) {
                showBuyProduceForms(produceSurveys);
            } else {
                if (modulesCallback != null) {
                    modulesCallback.onSurveyResolved(defaultSurveyId);
                }
            }
        } else {
            if (modulesCallback != null) {
                modulesCallback.onSurveyResolved(produceSurveys.get(0).getSurveyId());
            }
        }
    }

    private void showBuyProduceForms(ArrayList<SurveyTemplate> buyProduceSurveys) {
        ArrayList<Survey> surveys = new ArrayList<>();
        for (SurveyTemplate surveyTeplate :
                buyProduceSurveys) {
            Survey survey = db.getSurvey(surveyTeplate.getSurveyId());
            if (survey != null)
                surveys.add(survey);

        }
        View dialogView = inflater.inflate(R.layout.dialog_select_profile_survey, null);
        RoundedBottomSheetDialog dialog = new RoundedBottomSheetDialog(context);
        dialog.setContentView(dialogView);
        ListView listView = (ListView) dialogView.findViewById(R.id.lvSurvey_listMain);
        ImageView close = (ImageView) dialogView.findViewById(R.id.close);

        ProfileSurveysAdapter adapter = new ProfileSurveysAdapter(context, surveys);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            dialog.dismiss();
            // The picked survey's server id becomes the default for later plain taps, then goes to
            // the callback.
            editor.putInt("default_produce_survey_id", (int) l);
            editor.apply();
            if (modulesCallback != null) {
                modulesCallback.onSurveyResolved((int) l);
            }
        });
        close.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Called by saveFacilitatorsForms from the worker thread once its background work ends.
     */
    interface DoneListener {
        void onDone();
    }

    /**
     * Receives the survey id resolved for the produce module, whether it comes from the stored
     * default, the only template or the user's pick.
     */
    public interface ModulesCallback {
        void onSurveyResolved(int surveyId);
    }
}

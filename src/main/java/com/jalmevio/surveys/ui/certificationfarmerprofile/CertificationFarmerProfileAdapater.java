/*
 * Binds a list of certification schemes for one respondent, each row showing the scheme's name,
 * description and a logo read from external storage. Tapping a row looks for surveys the
 * respondent already took for that scheme. If there are any, showAlreadyTakenDialog lists them;
 * otherwise takeNewCertification starts a new one. Both new-certification paths resolve the
 * reference respondent, filter the parallel surveyIdList and surveyNameList down to the scheme,
 * create a respondent row for the first matching survey and pass everything to an AlertDialogRadio
 * fragment. The context must be an AppCompatActivity, because it is cast to one to reach the
 * fragment manager.
 */
package com.jalmevio.surveys.ui.certificationfarmerprofile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.AlreadyTakenListAdapter;
import com.jalmevio.surveys.model.AlertDialogRadio;
import com.jalmevio.surveys.model.NewCertificationScheme;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.certificateactivity.ActivityCertificate;
import com.jalmevio.surveys.utility.StaticVariables;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CertificationFarmerProfileAdapater extends BaseAdapter {

    final String TAG = "ficationFarmerProfileAdap";
    Context context;
    /**
     * One scheme per row; each position maps directly to an entry here.
     */
    ArrayList<NewCertificationScheme> arrayList;
    JalmevioApplication application;
    LayoutInflater inflater;
    Typeface tf;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    int pos;
    /**
     * surveyIdList and surveyNameList are read by the same index, so entry i of the names must
     * describe entry i of the ids.
     */
    ArrayList<Integer> surveyIdList;
    ArrayList<String> surveyNameList;
    /**
     * Ids of surveys the respondent has already taken; null or empty means every tap goes straight
     * to a new certification.
     */
    ArrayList<Integer> alreadyTakenCertSurveyList;
    int respondentId = 0, respondentContext;
    private ReferenceRespondent referenceRespondentA;

    public CertificationFarmerProfileAdapater(Context context, ArrayList<NewCertificationScheme> arrayList, JalmevioApplication application, ReferenceRespondent referenceRespondent, ArrayList<String> surveyNameList, ArrayList<Integer> surveyIdList, int respondentId, ArrayList<Integer> alreadyTakenCertSurveyList, int respondentContext) {
        this.context = context;
        this.arrayList = arrayList;
        this.application = application;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded from assets once per adapter and reused for every row's bold name.
        tf = Typeface.createFromAsset(
                context.getAssets(), "font/inter_regular.ttf"
        );
        this.referenceRespondentA = referenceRespondent;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        // pos is never changed in this class, so both new-certification paths use the first survey
        // that matches the scheme.
        pos = 0;
        this.surveyIdList = surveyIdList;
        this.surveyNameList = surveyNameList;
        this.respondentId = respondentId;
        this.alreadyTakenCertSurveyList = alreadyTakenCertSurveyList;
        this.respondentContext = respondentContext;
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

        // The row id is the scheme's server id.
        return arrayList.get(i).getServerId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on every call, ignoring the recycled view, so each row's click
        // listener is always bound to its own scheme.
        view = inflater.inflate(R.layout.certifications_list_item, null);


        final NewCertificationScheme certification = (NewCertificationScheme) getItem(i);


        CircleImageView logo;
        TextView name;
        TextView description;
        RelativeLayout mRelativeLayout;


        logo = (CircleImageView) view.findViewById(R.id.logo_image);

        name = (TextView) view.findViewById(R.id.certification_name);
        description = (TextView) view.findViewById(R.id.certification_description);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.certification_layout);

        name.setTypeface(tf, Typeface.BOLD);

        // Backslashes are removed, the extension is switched to png, and only the last path
        // segment is kept. For example "logos\/a\/logo.svg" becomes "logo.png", which is then read
        // from JALMEVIO/Images under external storage. If that file cannot be decoded, decodeFile
        // returns null and the logo is left empty.
        String logoPicName = certification.getLogoUrl().replace("\\", "").replace(".svg", ".png");
        String[] logoNames = logoPicName.split("/");
        logoPicName = logoNames[logoNames.length - 1];
        logo.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/" + logoPicName));

        name.setText(certification.getName());
        description.setText(certification.getDescription());


        mRelativeLayout.setOnClickListener(v -> {
            // Each click opens its own database and closes it when done.
            final Database database = new Database(context);
            database.open();
            try {
                ArrayList<Integer> listedIndex = new ArrayList<>();

                if (alreadyTakenCertSurveyList != null && alreadyTakenCertSurveyList.size() > 0) {
                    for (int index : alreadyTakenCertSurveyList) {
                        // Only surveys whose certification id equals this scheme's server id are
                        // kept. With taken surveys [4, 7] where only 7 belongs to the scheme, the
                        // dialog lists [7].
                        if (database.getSurvey(index).getCertificationId() == certification.getServerId())
                            listedIndex.add(index);
                    }
                    if (listedIndex.size() > 0) {
                        showAlreadyTakenDialog(certification, listedIndex);

                    } else {
                        takeNewCertification(certification);
                    }
                } else {
                    takeNewCertification(certification);
                }
            } catch (Exception e) {
                StaticVariables.saveErrorLogs(e);
                Toast.makeText(context, "Reference survey error! Consider sending an error report", Toast.LENGTH_LONG).show();
            } finally {
                database.close();
            }
        });

        return view;
    }

    public Drawable getModuleDrawable(int moduleIndex) {
        // Indices 1 to 4 map to their own drawables; any other value falls back to the profile
        // drawable.
        switch (moduleIndex) {
            case 1:
                return context.getResources().getDrawable(R.drawable.profile);
            case 2:
                return context.getResources().getDrawable(R.drawable.certification);
            case 3:
                return context.getResources().getDrawable(R.drawable.traceabilty);
            case 4:
                return context.getResources().getDrawable(R.drawable.farmer_education);
            default:
                return context.getResources().getDrawable(R.drawable.profile);
        }
    }

    /**
     * This reference respondent is the one put into the AlertDialogRadio bundle.
     */
    public ReferenceRespondent getReferenceRespondent() {
        return referenceRespondentA;
    }

    public void setReferenceRespondent(ReferenceRespondent referenceRespondent) {
        this.referenceRespondentA = referenceRespondent;
    }

    /**
     * Opens a full-screen, non-cancelable dialog that lists the taken surveys, with buttons to
     * start new and to cancel. A database is opened after show and closed only from the dismiss
     * listener, so each exit path dismisses the dialog.
     */
    public void showAlreadyTakenDialog(NewCertificationScheme item, ArrayList<Integer> listedIndex) {
        LayoutInflater factory = LayoutInflater.from(context);
        final View addCertificationDialog = factory.inflate(R.layout.dialog_already_taken_certs, null);
        Button startNewCertification = (Button) addCertificationDialog.findViewById(R.id.link_start_new);
        ListView alreadyTakenList = (ListView) addCertificationDialog.findViewById(R.id.already_taken_list);
        Button cancel = (Button) addCertificationDialog.findViewById(R.id.link_cancel);
        AlreadyTakenListAdapter alreadyTakenListAdapter = new AlreadyTakenListAdapter(context, listedIndex, application, respondentId, surveyIdList);
        alreadyTakenList.setAdapter(alreadyTakenListAdapter);

        final Dialog myDialog = new Dialog(context, R.style.MaterialSearch);
        myDialog.setContentView(addCertificationDialog);
        myDialog.setCancelable(false);
        myDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        myDialog.getWindow().setGravity(Gravity.BOTTOM);
        myDialog.show();

        Database database = new Database(context);
        database.open();
        myDialog.setOnDismissListener(d -> database.close());


        alreadyTakenList.setOnItemClickListener((parent, view, position, id) -> {

            // The item id reported by AlreadyTakenListAdapter is taken as the survey id, cast to
            // int.
            int surveyId = (int) id;

            // A listed survey opens its certificate with direct_view 1 and the scheme details. Any
            // other id dismisses the dialog and starts a new certification instead.
            if (listedIndex.contains(surveyId)) {

                Intent intent = new Intent(context, ActivityCertificate.class);


                // If the score lookup fails, the extra is left out. The certificate screen reads the
                // score as an int, as CertificationFarmerProfile puts it.
                try {
                    int score = database.getReferenceRespondent(respondentId, surveyId).getWeightedValue();
                    intent.putExtra("compliance_score", score);
                    Log.d("SCR", "onItemClick: " + score);
                } catch (Exception ignored) {
                }

                intent.putExtra("survey_id", surveyId);
                intent.putExtra("respondent_id", respondentId);
                intent.putExtra("certification_scheme", item.getName());
                intent.putExtra("certification_description", item.getDescription());
                intent.putExtra("certification_logo", item.getLogoUrl());
                intent.putExtra("direct_view", 1);
                intent.putExtra("respondent_context", respondentContext);
                context.startActivity(intent);
                myDialog.dismiss();

            } else {
                myDialog.dismiss();
                takeNewCertificationNew(item);
            }
        });


        // Starting new goes ahead even though surveys for this scheme were already taken.
        startNewCertification.setOnClickListener(view -> {
            myDialog.dismiss();
            takeNewCertificationNew(item);
        });
        cancel.setOnClickListener(v -> {
            myDialog.dismiss();
        });

    }

    /**
     * Resolves the respondent, filters the surveys belonging to this scheme, creates a new
     * respondent row and shows AlertDialogRadio so the user can choose one. Every failure is caught and
     * logged.
     */
    public void takeNewCertification(NewCertificationScheme item) {
        Database database = null;
        try {
            // An empty survey list is reported before any database is opened, so the finally block
            // has nothing to close.
            if (surveyIdList.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Certification Survey"
                );
                builder.setMessage("No certification surveys were found for " + item.getName() + " scheme"
                );
                builder.setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                }
                );
                builder.show();
                return;
            }

            AppCompatActivity activity = (AppCompatActivity) context;
            database = new Database(context);
            database.open();
            // The local reference respondent is tried first and the remote one second. If both
            // return null, the next dereference throws and the catch block logs it and shows the
            // error toast.
            ReferenceRespondent Respondent = database.getReferenceRespondent(respondentId, false);

            Log.d(TAG, "takeNewCertification: " + respondentId);
            if (Respondent == null)
                Respondent = database.getReferenceRemoteRespondent(respondentId);

            Log.d(TAG, "takeNewCertification: " + (Respondent == null ? "null" : Respondent.getRespondentContext() + ""));

            // Context 1 stays 1 and any other value becomes 2. For context 1 the id used is the
            // local id; otherwise it is the remote respondent id.
            int respondentContext = Respondent.getRespondentContext() == 1 ? 1 : 2;
            int remoteRespondentId = Respondent.getRespondentContext() == 1 ? Respondent.getLocalId() : Respondent.getRemoteRespondentId();
            Log.d(TAG, "takeNewCertification: " + remoteRespondentId);

            // The id context defaults to 2 and is read from the local Respondent row only when the
            // respondent context is 1.
            int remoteRespondentIdContext = 2;
            if (Respondent.getRespondentContext() == 1) {
                Respondent respondent = database.getRespondent(remoteRespondentId);
                Log.d("KMM", "takeNewCertification: " + remoteRespondentId);
                remoteRespondentIdContext = respondent.getRespondentIdContext();
            }


            // A non-empty certification_scheme preference is required. Returning here still runs
            // the finally block, which closes the database.
            String selectedCertification = preferences.getString("certification_scheme", "");
            if (selectedCertification.isEmpty()) {
                Toast.makeText(context, "There are no certification schemes", Toast.LENGTH_LONG).show();
                return;
            }


            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
            Bundle bundle = new Bundle();


            ArrayList<String> listy = new ArrayList<>();
            ArrayList<Integer> sidy = new ArrayList<>();

            // Filters both parallel lists together. With ids [3, 5, 9], names [A, B, C] and only 5
            // and 9 in the scheme, listy becomes [B, C] and sidy becomes [5, 9].
            for (int i = 0; i < surveyIdList.size(); i++) {
                if (database.getSurvey(surveyIdList.get(i)).getCertificationId() == item.getServerId()) {
                    listy.add(surveyNameList.get(i));
                    sidy.add(surveyIdList.get(i));
                }
            }
            if (sidy.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Certification Survey"
                );
                builder.setMessage("No certification surveys were found for " + item.getName() + " scheme"
                );
                builder.setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                }
                );
                builder.show();
                return;
            }


            // The row is created for the first survey of this scheme, after filtering.
            Survey survey = database.getSurvey(sidy.get(pos));
            // createRespondent returns the new row id as a long, and it is narrowed to int for the
            // bundle.
            long sId = database.createRespondent(survey.getServerId(), respondentId, remoteRespondentId, respondentContext, remoteRespondentIdContext, 0, null, 0L, null, 0);

            // The bundle carries the same set of values as the parameters of
            // AlertPositiveListener.onPositiveClick: position, filtered ids, new respondent row
            // id, certification flag, scheme details, title and reference respondent.
            bundle.putInt("position", pos);
            bundle.putIntegerArrayList("survey_id", sidy);
            bundle.putInt("respondent_id", (int) sId);
            bundle.putBoolean("is_from_certification", true);
            bundle.putString("certification_scheme", item.getName());
            bundle.putString("certification_description", item.getDescription());
            bundle.putString("certification_logo", item.getLogoUrl());
            bundle.putString("title_value", Respondent.getTitleQuestion());
            bundle.putSerializable("reference_respondent", referenceRespondentA);
            bundle.putStringArrayList("surveyIdList", listy);


            alertDialogRadio.setArguments(bundle);
            alertDialogRadio.show(fm, "alert_dialog_radio");

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            Toast.makeText(context, "Reference survey error! Consider sending an error report", Toast.LENGTH_LONG).show();
        } finally {
            if (database != null)
                database.close();
        }
    }


    /**
     * Same flow as takeNewCertification, but called from the already-taken dialog and without the
     * empty-list check. An empty surveyIdList ends at the no-surveys dialog below.
     */
    public void takeNewCertificationNew(NewCertificationScheme item) {
        Database database = null;
        try {

            database = new Database(context);
            database.open();
            ReferenceRespondent Respondent = database.getReferenceRespondent(respondentId, false);

            if (Respondent == null)
                Respondent = database.getReferenceRemoteRespondent(respondentId);

            // Context mapping and id choice follow the same rules as in takeNewCertification.
            int respondentContext = Respondent.getRespondentContext() == 1 ? 1 : 2;
            int remoteRespondentId = Respondent.getRespondentContext() == 1 ? Respondent.getLocalId() : Respondent.getRemoteRespondentId();
            int remoteRespondentIdContext = 2;

            if (Respondent.getRespondentContext() == 1) {
                Respondent respondent = database.getRespondent(remoteRespondentId);
                int remoteResp = respondent.getServerRespondentId();
                remoteRespondentIdContext = respondent.getRespondentIdContext();
            } else {
                int remoteResp = Respondent.getRespondentId();

            }


            String selectedCertification = preferences.getString("certification_scheme", "");
            if (selectedCertification.isEmpty()) {
                // Unlike takeNewCertification, an empty scheme preference shows a generic
                // reference-survey error here.
                Toast.makeText(context, "Reference Survey error", Toast.LENGTH_LONG).show();
                return;
            }


            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            AlertDialogRadio alertDialogRadio = new AlertDialogRadio();
            Bundle bundle = new Bundle();


            ArrayList<String> listy = new ArrayList<>();
            ArrayList<Integer> sidy = new ArrayList<>();

            for (int i = 0; i < surveyIdList.size(); i++) {
                if (database.getSurvey(surveyIdList.get(i)).getCertificationId() == item.getServerId()) {
                    listy.add(surveyNameList.get(i));
                    sidy.add(surveyIdList.get(i));
                }
            }
            if (sidy.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Certification Survey"
                );
                // The wording says "other" because this path is reached from the already-taken
                // dialog.
                builder.setMessage("No other certification surveys were found for " + item.getName() + " scheme"
                );
                builder.setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                }
                );
                builder.show();
                return;
            }


            Survey survey = database.getSurvey(sidy.get(pos));
            long sId = database.createRespondent(survey.getServerId(), respondentId, remoteRespondentId, respondentContext, remoteRespondentIdContext, 0, null, 0L, null, 0);

            bundle.putInt("position", pos);
            bundle.putIntegerArrayList("survey_id", sidy);
            bundle.putInt("respondent_id", (int) sId);
            bundle.putBoolean("is_from_certification", true);
            bundle.putString("certification_scheme", item.getName());
            bundle.putString("certification_description", item.getDescription());
            bundle.putString("certification_logo", item.getLogoUrl());
            bundle.putString("title_value", Respondent.getTitleQuestion());
            bundle.putSerializable("reference_respondent", referenceRespondentA);
            bundle.putStringArrayList("surveyIdList", listy);


            alertDialogRadio.setArguments(bundle);
            alertDialogRadio.show(fm, "alert_dialog_radio");

        } catch (Exception e) {
            // Failures here are only logged; no toast is shown, unlike takeNewCertification.
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
        }
    }
}

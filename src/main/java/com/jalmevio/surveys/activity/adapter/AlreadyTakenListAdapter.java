/*
 * Lists surveys for one respondent, one row per survey id. Each row shows the survey title, the
 * date that respondent started it, and a marker for surveys that also appear in a second id list.
 * Rows are filled in getView by reading the local Database. Any exception while filling a row is
 * written to the error log, printed and sent to Crashlytics, and the row view is still returned.
 */
package com.jalmevio.surveys.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

public class AlreadyTakenListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;

    Database db;
    JalmevioApplication application;
    /**
     * Survey ids that get the certified marker. getView only reads this list, through contains.
     */
    ArrayList<Integer> alreadyTakenCertSurveyList;

    /**
     * Drives the rows: getCount, getItem and getItemId all read this list, so its order is the
     * display order.
     */
    ArrayList<Integer> surveyIdList;
    Typeface tf;
    int respondentId;

    public AlreadyTakenListAdapter(Context context, ArrayList<Integer> alreadyTakenCertSurveyList, JalmevioApplication application, int respondentId, ArrayList<Integer> surveyIdList) {
        this.context = context;
        this.alreadyTakenCertSurveyList = alreadyTakenCertSurveyList;
        this.application = application;
        db = new Database(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tf = Typeface.createFromAsset(context.getAssets(), "font/lato_regular.ttf");
        this.respondentId = respondentId;
        this.surveyIdList = surveyIdList;
    }

    @Override
    public int getCount() {
        return surveyIdList.size();
    }

    @Override
    public Object getItem(int i) {
        return surveyIdList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The survey id itself serves as the row id; the Integer unboxes and widens to long.
        return surveyIdList.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled row views are reused, so each field below is set again for the new position
        // instead of relying on the inflated defaults.
        if (view == null) {
            view = inflater.inflate(R.layout.already_taken_cert_item, null);
        }

        try {
            db.open();
            TextView title = (TextView) view.findViewById(R.id.survey_title);
            TextView dateTaken = (TextView) view.findViewById(R.id.date_taken);
            ImageView farmerCertified = (ImageView) view.findViewById(R.id.farmer_certified);

            // getItem returns the Integer from surveyIdList and the cast unboxes it, so a null
            // entry throws and is handled by the catch below.
            int id = (int) getItem(i);

            Log.d("VEE", "getView: " + respondentId + "mmd" + getItemId(i));

            Survey survey = db.getSurvey(id);

            title.setText(survey.getTitle());

            // Looks up the record for this respondent and survey pair. A null result leads to the
            // cleared date in the else branch.
            Respondent respondent = db.getRespondent(respondentId, (int) getItemId(i));

            if (respondent!=null) {
                // Shows only the part of the start timestamp before the first space. With no
                // respondent the field is cleared.
                dateTaken.setText(respondent.getStartTimeStamp().split(" ")[0]);
            } else {
                dateTaken.setText("");
            }

            // contains compares by equals, so the boxed id matches by value. Rows not in the list
            // use GONE, so the marker takes up no space.
            if (alreadyTakenCertSurveyList.contains(id))
                farmerCertified.setVisibility(View.VISIBLE);
            else
                farmerCertified.setVisibility(View.GONE);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        return view;
    }

}

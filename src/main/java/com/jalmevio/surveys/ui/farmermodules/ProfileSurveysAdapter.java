/*
 * Shows surveys as title-and-description rows for the bottom-sheet choosers. It reports each row's
 * id as the survey's server id, which the click handlers use as the chosen survey id.
 */
package com.jalmevio.surveys.ui.farmermodules;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Survey;

import java.util.ArrayList;

public class ProfileSurveysAdapter extends BaseAdapter {
    private static final String TAG = "ProfileSurveysAdapter";
    Context context;
    ArrayList<Survey> surveyArrayList;
    LayoutInflater inflater;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;

    public ProfileSurveysAdapter(Context context, ArrayList<Survey> surveyArrayList) {
        this.context = context;
        this.surveyArrayList = surveyArrayList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        edit = prefs.edit();
    }

    @Override
    public int getCount() {
        return surveyArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return surveyArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The server id, not the position, is what list click listeners receive as their id
        // argument.
        return surveyArrayList.get(i).getServerId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call; the passed-in view is not reused.
        view = inflater.inflate(R.layout.profile_survey_list_item, null);
        Survey survey = (Survey) getItem(position);


        TextView title = (TextView) view.findViewById(R.id.title);
        TextView desc = (TextView) view.findViewById(R.id.content);
        TextView date = (TextView) view.findViewById(R.id.date);
        // The date field is hidden for every row.
        date.setVisibility(View.GONE);
        title.setText(survey.getTitle());
        desc.setText(survey.getDescription());
        // An empty description is replaced with the no_description string, so the row never shows
        // a blank content line.
        if (desc.getText().toString().contentEquals("")) {
            desc.setText(context.getResources().getString(R.string.no_description));
        }

        return view;
    }
}

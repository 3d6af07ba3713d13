/*
 * Shows surveys as a checklist where each row's checkbox mirrors the survey's selected flag.
 * Callers read the picks back with getSelectedCount and getSelectedIds. A tap on the row or on the
 * checkbox inverts the flag and sets the box to match, while the change listener only logs.
 * Because selection is stored on the Survey objects, it survives row recycling and rebinds.
 */
package com.jalmevio.surveys.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Survey;

import java.util.ArrayList;

public class SurveysCheckListAdapter extends BaseAdapter {
    ArrayList<Survey> surveyArrayList;
    LayoutInflater inflater;

    public SurveysCheckListAdapter(Context context, ArrayList<Survey> surveyArrayList) {
        this.context = context;
        this.surveyArrayList = surveyArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return surveyArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return surveyArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is getId, while getSelectedIds reports getServerId, so the two id sets are
        // not interchangeable.
        return surveyArrayList.get(position).getId();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = inflater.inflate(R.layout.checkbox_item_layout, null);

        final Survey item = (Survey) getItem(position);
        final CheckBox checkBox = convertView.findViewById(R.id.cbCheckBoxRow);

        // On a recycled row the previous listener is still attached during this call. That does no
        // harm, because the listener only logs.
        checkBox.setChecked(item.isSelected());

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Log.d("Survey Option ", item.getTitle() + " " + isChecked);
        });



        checkBox.setText(item.getTitle());

        convertView.setOnClickListener(v -> {
            // The box is set to the inverse of the flag before the flag flips, so both end up
            // equal. For example, a false flag gives a checked box and a true flag.
            checkBox.setChecked(!item.isSelected());
            item.setSelected(!item.isSelected());
        });

        checkBox.setOnClickListener(v -> {
            // A direct tap has already toggled the box. Setting it from the flag afterwards keeps
            // box and flag in step whatever that toggle did.
            checkBox.setChecked(!item.isSelected());
            item.setSelected(!item.isSelected());
        });

        return convertView;
    }



    public int getSelectedCount() {
        int count = 0;
        // Counts the flags on the whole list, including rows never bound.
        for (Survey survey : surveyArrayList) {
            if (survey.isSelected()) count++;
        }
        return count;
    }

    public ArrayList<Integer> getSelectedIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Survey survey : surveyArrayList) {
            if (survey.isSelected()) ids.add(survey.getServerId());
        }
        return ids;
    }

    Context context;
}

/*
 * Feeds a spinner from a list of Month objects, showing each month's getMonth text in the
 * platform's stock spinner rows. getView builds the row shown while the spinner is closed, and
 * getDropDownView builds the rows of the open list. Both read the same list by position and reuse
 * a passed-in row when they can. The list is kept by reference, so changes made to it by the
 * caller appear once the adapter is notified.
 */
package com.jalmevio.surveys.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmevio.surveys.model.Month;

import java.util.ArrayList;

public class MonthAdapter extends BaseAdapter {
    ArrayList<Month> dateArrayList;
    LayoutInflater inflater;

    public MonthAdapter(Context context, ArrayList<Month> dateArrayList) {
        this.context = context;
        this.dateArrayList = dateArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dateArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return dateArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an id follows the slot rather than the month if the
        // list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null){
            // A recycled row is reused as is, because the only thing bound is the text1 label,
            // which is overwritten below.
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, null);
        }

        Month date = (Month) getItem(position);
        TextView label=convertView.findViewById(android.R.id.text1);
        label.setText(date.getMonth());
        return convertView;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Rows made here carry the "DROPDOWN" tag, so a recycled row is kept only when it came
        // from this method. Any other row is replaced with a fresh dropdown row inflated against
        // the parent.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            convertView.setTag("DROPDOWN");
        }
        Month date = (Month) getItem(position);
        TextView label=convertView.findViewById(android.R.id.text1);
        label.setText(date.getMonth());
        return convertView;
    }

    Context context;
}

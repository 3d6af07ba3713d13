/*
 * Shows coordinate strings as rows with a latitude and a longitude, all drawn in a font loaded
 * once per adapter. Each string is split on commas: the first part is shown as the latitude and
 * the second as the longitude.
 */
package com.jalmevio.surveys.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmevio.surveys.R;

import java.util.ArrayList;

public class CoordinatesAdapter extends BaseAdapter {

    LayoutInflater inflater;

    Context context;
    ArrayList<String> coordinateArrayList;

    Typeface tf;

    public CoordinatesAdapter(Context context, ArrayList<String> coordinateArrayList) {
        this.context = context;
        this.coordinateArrayList = coordinateArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tf = Typeface.createFromAsset(context.getAssets(), "font/lato_regular.ttf");
    }

    @Override
    public int getCount() {
        return coordinateArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return coordinateArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the row id, since the items are plain strings with no id of their
        // own.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every bind; the recycled view is not reused.
        view = inflater.inflate(R.layout.nq_map_item_layout, null);

        TextView latitudeTV = (TextView) view.findViewById(R.id.latitude_label);
        TextView latitudeVal = (TextView) view.findViewById(R.id.latitude);
        TextView longitudeTV = (TextView) view.findViewById(R.id.longitude_label);
        TextView longitudeVal = (TextView) view.findViewById(R.id.longitude);

        latitudeTV.setTypeface(tf);
        latitudeVal.setTypeface(tf);
        longitudeTV.setTypeface(tf);
        longitudeVal.setTypeface(tf);

        // For example, "5.6,-0.18" shows 5.6 as the latitude and -0.18 as the longitude. A string
        // with no comma has no index 1, so the next line throws ArrayIndexOutOfBoundsException.
        latitudeVal.setText(coordinateArrayList.get(i).split(",")[0]);
        longitudeVal.setText(coordinateArrayList.get(i).split(",")[1]);

        return view;
    }

}

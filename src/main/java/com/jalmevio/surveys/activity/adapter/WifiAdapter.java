/*
 * Lists Wi-Fi entries by name, drawing each name in a typeface loaded once from the app's assets
 * when the adapter is built. Rows are recycled, and only the name and typeface are set on bind.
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
import com.jalmevio.surveys.model.Wifi;

import java.util.ArrayList;

public class WifiAdapter extends BaseAdapter {
    ArrayList<Wifi> wifiArrayList;
    LayoutInflater inflater;

    public WifiAdapter(Context context, ArrayList<Wifi> wifiArrayList) {
        this.context = context;
        this.wifiArrayList = wifiArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loading the font here avoids reading the asset on every bind. If the asset is missing,
        // createFromAsset throws, so construction fails.
        tf = Typeface.createFromAsset(context.getAssets(), "font/lato_regular.ttf");
    }

    @Override
    public int getCount() {

        return wifiArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return wifiArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow entries when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = inflater.inflate(R.layout.wifi_list_item, null);

        Wifi wifi = (Wifi) getItem(position);
        TextView name = convertView.findViewById(R.id.text);
        name.setText(wifi.getName());
        // The typeface is set on every bind, so recycled rows always carry it.
        name.setTypeface(tf);

        return convertView;
    }

    Context context;
    Typeface tf;
}

/*
 * Adapts one of two lists to a Spinner: question options, or responses loaded from another
 * question. The constructor used fixes which list is active. A non-null loadResponseOptions takes
 * precedence in every accessor, and options is then an empty list, so getOptions never returns
 * null. The closed view and the dropdown rows both use the platform's single-text layouts, filled
 * from getLabel.
 */
package com.jalmevio.surveys.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmevio.surveys.model.LoadResponseOption;
import com.jalmevio.surveys.model.Option;

import java.util.ArrayList;

/**
 * Feeds a Spinner with question options, or with responses loaded from another question. An
 * option row's id is its server id (0 for the "- - -" placeholder); a loaded-response row's id is
 * its position, which the table fragments map back through the same list.
 */
public class SpinnerAdapter extends BaseAdapter {
    ArrayList<Option> options;
    ArrayList<LoadResponseOption> loadResponseOptions;
    LayoutInflater inflater;
    Context context;

    public SpinnerAdapter(ArrayList<Option> options, Context context) {
        this.options = options;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The int only tells this constructor apart from the options one.
     */
    public SpinnerAdapter(ArrayList<LoadResponseOption> loadResponseOptions, Context context, int type) {
        this.loadResponseOptions = loadResponseOptions;
        // An empty list rather than null, so callers of getOptions get an empty list in
        // loaded-response mode.
        this.options = new ArrayList<>();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    @Override
    public int getCount() {
        return loadResponseOptions != null ? loadResponseOptions.size() : options.size();
    }

    @Override
    public Object getItem(int position) {
        return loadResponseOptions != null ? loadResponseOptions.get(position) : options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // In options mode the id is the option's server id, so two options with the same server id
        // share an id. In loaded-response mode it is the position, so the third row gives 2.
        return loadResponseOptions != null ? position : options.get(position).getServerId();
    }

    private String getLabel(int position) {
        return loadResponseOptions != null ? loadResponseOptions.get(position).getLoadResponseTitle()
                : options.get(position).getTitle();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is only relabelled. A new one is inflated without attaching it to
            // parent, as an adapter must return an unattached view.
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView label = convertView.findViewById(android.R.id.text1);
        label.setText(getLabel(position));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        TextView label = convertView.findViewById(android.R.id.text1);
        label.setText(getLabel(position));
        return convertView;
    }
}

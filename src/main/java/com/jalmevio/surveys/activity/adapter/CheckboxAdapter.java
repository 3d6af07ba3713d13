/*
 * Binds a list of Option objects to checkbox rows, lets the list be narrowed by a text filter, and
 * reports checked-state changes to an ItemSelectedListener. The options list, filterdata and
 * stateOptions all start as the same list. Filtering replaces only filterdata, with a new list of
 * matching options, while the selection getters and the filter itself read the full options list.
 * Selection is held in each Option's selected flag, which the click handlers toggle. Tapping an
 * option whose getOther is 1 also sends a broadcast carrying its server id.
 */
package com.jalmevio.surveys.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Option;

import java.util.ArrayList;

public class CheckboxAdapter extends BaseAdapter implements Filterable {

    LayoutInflater inflater;
    ArrayList<Option> options;
    /**
     * The rows currently shown. getCount, getItem and getItemId read this list, so positions refer
     * to the filtered view, not to options.
     */
    ArrayList<Option> filterdata = null;
    Context context;
    CustomFilter customFilter = new CustomFilter();
    ArrayList<CheckBox> otherCheckboxes;

    ItemSelectedListener itemSelectedListener;
    /**
     * When true, the change listener writes the new checked state into the option before calling
     * the listener.
     */
    boolean isRegularSurvey;
    ArrayList<Option> stateOptions;

    public CheckboxAdapter(ArrayList<Option> options, Context context, ItemSelectedListener itemSelectedListener, boolean isRegularSurvey) {
        this.options = options;
        filterdata = options;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        otherCheckboxes = new ArrayList<>();
        this.itemSelectedListener = itemSelectedListener;
        stateOptions = options;
        this.isRegularSurvey = isRegularSurvey;
    }

    @Override
    public int getCount() {
        return filterdata.size();
    }

    @Override
    public Object getItem(int i) {
        return filterdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The option's server id serves as the row id.
        return filterdata.get(i).getServerId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.checkbox_item_layout, null);
        }

        Option option = (Option) getItem(i);

        final CheckBox checkbox = (CheckBox) view.findViewById(R.id.cbCheckBoxRow);
        // This runs before the new change listener below is attached. On a recycled view the
        // listener from its earlier binding is cleared first so it does not fire here.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(option.isSelected());
        checkbox.setText(option.getTitle());

        // setChecked runs first. Because the change listener below is already attached by the time
        // a tap happens, it calls the ItemSelectedListener before the option's flag is flipped on
        // the next line.
        view.setOnClickListener(v -> {
            checkbox.setChecked(!option.isSelected());
            option.setSelected(!option.isSelected());

            // Only an option whose getOther is 1 broadcasts, and only when this tap left it
            // selected. The intent carries its server id under the key "id".
            if (option.getOther() == 1 && option.isSelected()) {
                Intent intent = new Intent("com.jalmevio.surveys.OTHER_OPTION_SELECTED_BROADCAST");
                intent.putExtra("id", option.getServerId());
                context.sendBroadcast(intent);
            }
        });

        // Handles taps that land on the checkbox itself, with the same toggle and broadcast as the
        // row handler.
        checkbox.setOnClickListener(view1 -> {
            checkbox.setChecked(!option.isSelected());
            option.setSelected(!option.isSelected());

            if (option.getOther() == 1 && option.isSelected()) {
                Intent intent = new Intent("com.jalmevio.surveys.OTHER_OPTION_SELECTED_BROADCAST");
                intent.putExtra("id", option.getServerId());
                context.sendBroadcast(intent);
            }
        });

        checkbox.setOnCheckedChangeListener((compoundButton, b) -> {
            if(itemSelectedListener != null){
                // i is the position in the displayed list. stateOptions is the list given to the
                // constructor, so the option bound to this row is updated directly.
                if(isRegularSurvey)
                    option.setSelected(b);
               itemSelectedListener.onCheckChangedListener(stateOptions, option, b);
            }
        });

        return view;
    }

    /**
     * Counts over the full options list, not the filtered rows, and skips server id 0. A selection
     * hidden by the filter therefore still counts.
     */
    public int getSelectedCount() {
        int selectedCount = 0;

        for (Option option : options) {
            if (option.isSelected() && option.getServerId() != 0) {
                selectedCount++;
            }
        }

        return selectedCount;
    }

    /*
     * To get the selected option ids
     */
    public ArrayList<Integer> getSelectedIds(){
        // Reads the full options list, so selected options hidden by a filter are still returned.
        // Server id 0 is skipped.
        ArrayList<Integer> ids = new ArrayList<>();
        for(Option option: options){
            if(option.isSelected() && option.getServerId() != 0)
                ids.add(option.getServerId());
        }
        return ids;
    }
    /**
     * Mirror of getSelectedIds. For options with server ids 4, 7 and 0 where only 4 is selected,
     * this returns [7], getSelectedIds returns [4], and 0 appears in neither.
     */
    public ArrayList<Integer> getUnSelectedIds(){
        ArrayList<Integer> ids = new ArrayList<>();
        for(Option option: options){
            if(!option.isSelected() && option.getServerId() != 0)
                ids.add(option.getServerId());
        }
        return ids;
    }

    /**
     * Receives the full option list given to the constructor, the option whose box changed, and
     * its new checked state.
     */
    public interface ItemSelectedListener {
        void onCheckChangedListener(ArrayList<Option> stateOptions,Option option, boolean b);
    }

    @Override
    public Filter getFilter() {
        // One filter instance serves every call, so successive queries run on the same Filter.
        return customFilter;

    }

    private class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            Log.d("SCH", "afterTextChanged: "+constraint);

            // Starts from the full options list, so a shorter query brings back options removed
            // by an earlier filter.
            ArrayList<Option> options = CheckboxAdapter.this.options;

            ArrayList<Option> filteredOptions = new ArrayList<Option>();

            FilterResults results = new FilterResults();

            for (int i = 0; i < options.size(); i++) {

                Option option = options.get(i);
                // Options with a null title are left out even for an empty query, which would
                // otherwise match every option that has a title.
                if (option.getTitle() != null) {
                    // Both the title and the constraint are lowercased, so matching ignores case.
                    if (option.getTitle().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredOptions.add(option);
                    }
                }
            }
            results.values = filteredOptions;
            results.count = filteredOptions.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the UI thread after running performFiltering in the background.
            // filterdata is therefore swapped, and the list refreshed, only on the UI thread.
            filterdata = (ArrayList<Option>) results.values;
            notifyDataSetChanged();

        }
    }

}

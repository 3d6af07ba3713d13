/*
 * Adapter for the failure report dialog's ListView that builds one row per failed Requirement,
 * showing its name and the recorded value. It keeps the list reference it is given rather than a
 * copy, so it always reflects the activity's current requirements. Rows are reused when the
 * ListView passes back a recycled view.
 */
package com.jalmevio.surveys.ui.requirechecks;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmevio.surveys.R;

import java.util.ArrayList;

public class RequirementsFailedAdapter extends BaseAdapter{

    Context context;
    LayoutInflater inflater;
    /**
     * Same list object the activity fills, so getCount and getItem read its current contents.
     */
    private ArrayList<RequirementsCheckActivity.Requirement> requirements;
    Typeface typeface;

    public RequirementsFailedAdapter(ArrayList<RequirementsCheckActivity.Requirement> requirements,Context context){
        this.requirements = requirements;
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.typeface = Typeface.createFromAsset(context.getAssets(),"font/inter_regular.ttf");
    }

    @Override
    public int getCount() {
        return requirements.size();
    }

    @Override
    public Object getItem(int i) {
        return requirements.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the check id (1 to 5) as the row id, so each failed check maps to its fixed id.
        return requirements.get(i).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // Inflates only when no recycled row is offered; otherwise the old row's text views are
        // overwritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.requirements_failed_item, null);
        }

        // The cast holds because the list only contains Requirement objects.
        RequirementsCheckActivity.Requirement r = (RequirementsCheckActivity.Requirement) getItem(position);

        TextView req_name = convertView.findViewById(R.id.req_name);
        TextView found_value = convertView.findViewById(R.id.found_value);

        req_name.setText(r.getName());
        found_value.setText(r.getValue());

        return convertView;
    }
}

/*
 * Feeds a list of Organisation objects to a ListView, drawing each row with a bold custom-font
 * title and the organisation's name. The title shows the organisation's alpha code when it is set,
 * otherwise initials built from the name. Taps on a row's main layout go to the
 * ItemClickedListener along with that layout, the organisation and its position.
 */
package com.jalmevio.surveys.ui.welcomepage;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Organisation;

import java.util.ArrayList;

public class OrganisationAdapter extends BaseAdapter {

    ArrayList<Organisation> organisationArrayList;
    Context context;
    Typeface tf;
    LayoutInflater inflater;
    ItemClickedListener itemClickedListener;

    public OrganisationAdapter(Context context, ArrayList<Organisation> organisationArrayList, ItemClickedListener itemClickdListener) {
        this.context = context;
        this.organisationArrayList = organisationArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded once per adapter and shared by every row instead of being read from
        // assets for each row.
        tf = Typeface.createFromAsset(context.getAssets(), "font/inter_semibold.ttf");
        itemClickedListener = itemClickdListener;
    }

    @Override
    public int getCount() {
        return organisationArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return organisationArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the organisations' own ids, not list positions.
        return organisationArrayList.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so no recycled row state
        // has to be reset.
        final View view = inflater.inflate(R.layout.activity_org_selection_item, null);
        final Organisation organisation = (Organisation) getItem(position);

        TextView title = view.findViewById(R.id.title);
        TextView name = view.findViewById(R.id.organisation);
        RelativeLayout main = view.findViewById(R.id.main);

        title.setTypeface(tf, Typeface.BOLD);

        name.setText(organisation.getName());

        // Without an alpha code, initials come from the first two space-separated words: "Acme
        // Retail Group" gives "AR", "Acme" gives "A", and "Acme  Retail" (two spaces) splits to
        // ["Acme", "", "Retail"], so the empty second word gives just "A".
        if (TextUtils.isEmpty(organisation.getAlphaCode())) {

            String arr[] = organisation.getName().trim().split(" ");

            if (arr.length == 1) {

                title.setText(organisation.getName().substring(0, 1));
            } else if (arr.length > 1) {

                title.setText(arr[0].substring(0, 1) + (arr[1] != null && !arr[1].isEmpty() ? arr[1].substring(0, 1) : ""));
            }
        } else {

            title.setText(organisation.getAlphaCode());
        }

        main.setOnClickListener(v -> {

            // With no listener, taps are ignored.
            if (itemClickedListener != null)
                itemClickedListener.onItemClicked(main, organisation, position);
        });

        return view;
    }

    public interface ItemClickedListener {
        void onItemClicked(View view, Organisation organisation, int position);
    }
}

/*
 * Shows categories as rows with an icon, a bold name and a pluralized survey count, and opens the
 * survey list for a category when its row is tapped. The icon comes from ThemeSwitcher, keyed by
 * the category's icon id. The tap handler casts the context to AppCompatActivity and starts
 * SurveysActivity with the category id as an extra.
 */
package com.jalmevio.surveys.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Category;
import com.jalmevio.surveys.ui.surveys.SurveysActivity;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    Typeface tf;

    ArrayList<Category> arrayList;

    JalmevioApplication application;

    public CategoryAdapter(Context context, ArrayList<Category> arrayList, JalmevioApplication application) {
        this.context = context;
        this.arrayList = arrayList;
        this.application = application;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once per adapter and applied to both text fields of every row.
        tf = Typeface.createFromAsset(context.getAssets(), "font/inter_regular.ttf");
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids come from getId, while the tap handler sends getCategoryId; these are two
        // separate getters.
        return arrayList.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each bind inflates a new row, so the click listener attached below belongs to a view
        // that shows only this category.
        view = inflater.inflate(R.layout.fragment_categories_item, null);

        final Category category = (Category) getItem(i);

        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView noOfSurveys = (TextView) view.findViewById(R.id.no_of_surveys);

        title.setTypeface(tf, Typeface.BOLD);
        noOfSurveys.setTypeface(tf);

        title.setText(category.getName());
        // The count is passed twice: once to choose the plural form for the device locale, and
        // once as the format argument shown in the text.
        noOfSurveys.setText(context.getResources().getQuantityString(R.plurals.surveys, category.getNoOfSurveys(), category.getNoOfSurveys()));

        Log.d("Survey", "Category Icon Id: " + category.getIconId());
        image.setImageDrawable(new ThemeSwitcher(context).getCategoryImage(category.getIconId()));

        view.setOnClickListener(view1 -> {
            // The cast requires the adapter to be built with an AppCompatActivity context; any
            // other context type throws ClassCastException when a row is tapped.
            AppCompatActivity activity = (AppCompatActivity) context;
            Intent intent = new Intent(context, SurveysActivity.class);
            intent.putExtra("category_id", category.getCategoryId());
            activity.startActivity(intent);
        });

        return view;
    }
}

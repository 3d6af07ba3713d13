/*
 * Shows report totals for a chosen period. onCreateView inflates the layout, injects the
 * Repository and finds the spinner and row container. onResume registers a broadcast receiver and
 * calls setData, which fills the spinner with period labels and loads the first report. Each
 * spinner selection, or a REQUEST_UTILITY_JOB_DONE broadcast, passes a period key to
 * setReportValues. That method asks the Repository for ReportValue items and rebuilds one row per
 * item inside the container.
 */
package com.jalmevio.surveys.ui.fragment.general;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.ReportValue;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ReportFragment extends Fragment {

    /**
     * Set by the Dagger component inside onCreateView, before onResume calls setData, which reads
     * it.
     */
    @Inject
    Repository basePresenter;
    View rootView;
    TextView totalFarmersLabel, totalFarmers;
    ImageView totalFarmerBullet;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    Typeface typeface;
    Spinner spinner;
    /**
     * Created in onCreateView and registered only between onResume and onPause, so it refreshes
     * the screen only while the fragment is resumed.
     */
    RequestsUtilityJobDoneBroadcastReceiver requestUtilityBroadcast;
    LinearLayout containerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the global handler only if another handler is in place, so repeated onCreate
        // calls do not replace it with a second GlobalExceptionHandler.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(requireActivity()));
        }
        // Keeps this fragment instance across configuration changes; the views are still rebuilt
        // in onCreateView.
        setRetainInstance(true);
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        edit = prefs.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_report, container, false);

        // A new component is built and injects basePresenter each time the view is created.
        DaggerAppComponent.create().inject(this);
        setHasOptionsMenu(true);

        typeface = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        spinner = rootView.findViewById(R.id.spinner);
        requestUtilityBroadcast = new RequestsUtilityJobDoneBroadcastReceiver();
        containerLayout = rootView.findViewById(R.id.container);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the calls paired. Calling
        // unregisterReceiver for a receiver that is not registered throws
        // IllegalArgumentException.
        requireActivity().registerReceiver(requestUtilityBroadcast, new IntentFilter("com.jalmevio.surveys.REQUEST_UTILITY_JOB_DONE"));
        setData();
    }

    @Override
    public void onPause() {
        super.onPause();

        requireActivity().unregisterReceiver(requestUtilityBroadcast);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Rebuilds the spinner adapter and listener on each call, from onResume and from every
     * broadcast, then loads the initial report. The five labels come from string resources, so
     * they follow the device language, while the listener maps positions to fixed keys.
     */
    public void setData() {

        List<String> dateList = new ArrayList<>();
        dateList.add(requireActivity().getResources().getString(R.string.today));
        dateList.add(requireActivity().getResources().getString(R.string.this_week));
        dateList.add(requireActivity().getResources().getString(R.string.this_month));
        dateList.add(requireActivity().getResources().getString(R.string.this_year));
        dateList.add(requireActivity().getResources().getString(R.string.all_time));


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, dateList);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // The listener turns the chosen position into a key from a fixed array. The array's order
        // must match the order of dateList above. For example, picking the third label gives
        // position 2, and setReportValues receives "This Month".
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("Survey", "Position Selected:" + position);
                String[] dates = {"Today", "This Week", "This Month", "This Year", "All Time"};
                setReportValues(dates[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Loads a report right away, whatever the spinner reports as selected.
        setReportValues("today");
    }


    /**
     * Replaces all rows in the container with one row per item that the Repository returns for the
     * given period key. An empty result leaves the container empty.
     */
    public void setReportValues(String date) {

        if (containerLayout.getChildCount() > 0) {
            containerLayout.removeAllViews();
        }

        ArrayList<ReportValue> reports = basePresenter.getReports(date);

        View v;

        int count = 0;
        // count is the insert index, so the rows appear in the same order as the list.
        for (ReportValue reportValue : reports) {
            v = requireActivity().getLayoutInflater().inflate(R.layout.fragment_report_item, null);
            ImageView bullet = v.findViewById(R.id.total_no_of_farmers_visited_bullet);
            TextView label = v.findViewById(R.id.total_no_of_farmers_visited_label);
            TextView tally = v.findViewById(R.id.total_no_of_farmers_visited);
            TextView dateTxt = v.findViewById(R.id.total_no_of_farmers_visited_date);

            bullet.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setCirclePrimary());
            dateTxt.setTextColor(new ThemeSwitcher(requireActivity()).setColorPrimary());
            label.setTypeface(typeface);
            tally.setTypeface(typeface, Typeface.BOLD);
            dateTxt.setTypeface(typeface);
            // The date line is styled but always hidden in these rows.
            dateTxt.setVisibility(View.GONE);
            label.setText(reportValue.getLabel());
            tally.setText(String.valueOf(reportValue.getValue()));
            containerLayout.addView(v, count);
            count++;
        }
    }



    /**
     * Inner class, so onReceive calls this fragment's setData and rebuilds the spinner and the
     * report.
     */
    class RequestsUtilityJobDoneBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setData();
        }
    }

}

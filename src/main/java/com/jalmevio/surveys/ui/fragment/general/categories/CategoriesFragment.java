/*
 * Shows survey categories in a list and reacts to two app-wide broadcasts that refresh the list or
 * start data requests. onCreateView injects the Repository and then chooses one of three paths. If
 * the database is locked, it opens the retry dialog. If surveys are stored, it fills the list. If
 * none are stored, it shows the empty view and constructs a DataRequestUtility. While resumed, a
 * job-done broadcast rebuilds the list through setCategories, and a show-loading broadcast
 * constructs another DataRequestUtility. setCategories reads listView, emptyLayout and
 * application, so it needs onCreateView to have run first.
 */
package com.jalmevio.surveys.ui.fragment.general.categories;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.CategoryAdapter;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.utility.DataRequestUtility;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

public class CategoriesFragment extends Fragment {



    /**
     * Filled by CategoriesFragment_MembersInjector during the inject call in onCreateView; every
     * repository read in this class goes through it.
     */
    @Inject
    Repository basePresenter;

    /**
     * Created in onCreateView as a full wake lock; the retry dialog's negative button releases it
     * only when it is held.
     */
    PowerManager.WakeLock wakeLock;
    PowerManager powerManager;
    SharedPreferences prefs;
    JalmevioApplication application;

    ProgressDialog pDialog;
    ListView listView;
    CategoryAdapter adapter;
    Resources resources;
    RequestsUtilityJobDoneBroadcastReceiver requestUtilityBroadcast;

    Typeface tf;


    RelativeLayout emptyLayout;
    ShowLoadingReferenceDataBroadcast showLoadingReferenceDataBroadcast;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs GlobalExceptionHandler only when the current default handler is not already
        // one, so recreating the fragment keeps the existing handler instead of swapping in a
        // fresh instance.
        if (!(Thread.getDefaultUncaughtExceptionHandler()
                instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(
                    new GlobalExceptionHandler(requireActivity()));
        }

        // The fragment instance is retained across configuration changes, but onCreateView still
        // runs again for each new view and re-injects and re-finds everything.
        setRetainInstance(true);
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_categories, container, false);

        // Must come before any basePresenter call below, since the field stays null until this
        // injection runs.
        DaggerAppComponent.create().inject(this);

        setHasOptionsMenu(true);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");

        resources = requireActivity().getResources();
        application = basePresenter.getJalmevioApplication();

        powerManager = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Survey");

        pDialog = new ProgressDialog(requireActivity());

        showLoadingReferenceDataBroadcast = new ShowLoadingReferenceDataBroadcast();
        requestUtilityBroadcast = new RequestsUtilityJobDoneBroadcastReceiver();


        listView = (ListView) v.findViewById(R.id.lvSurvey_listMain);
        emptyLayout = (RelativeLayout) v.findViewById(R.id.empty_view);
        listView.setVerticalScrollBarEnabled(false);



        // Locked database shows retry dialog status 2; unlocked with at least one survey fills the
        // list and calls updateUnsentRespondent; unlocked with zero surveys shows the empty view
        // and constructs a DataRequestUtility with argument 1.
        if (!basePresenter.isDBLocked()) {
            if (basePresenter.getSurveysCount() > 0) {
                setCategories();
                basePresenter.updateUnsentRespondent();

            } else {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                Log.d("Survey Count", "False");
                new DataRequestUtility(requireActivity(), 1);
            }

        } else {
            showRetryDialog(2);
        }
        return v;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }





    @Override
    public void onResume() {
        // Registered here and unregistered in onPause, so both broadcasts are handled only while
        // resumed; each register must pair with one unregister, since unregisterReceiver throws
        // for a receiver that is not registered.
        requireActivity().registerReceiver(showLoadingReferenceDataBroadcast, new IntentFilter("com.jalmevio.surveys.SHOW_RETRIEVING_REFERENCE_BROADCAST"));
        requireActivity().registerReceiver(requestUtilityBroadcast, new IntentFilter("com.jalmevio.surveys.REQUEST_UTILITY_JOB_DONE"));

        super.onResume();
    }

    @Override
    public void onPause() {
        requireActivity().unregisterReceiver(showLoadingReferenceDataBroadcast);
        requireActivity().unregisterReceiver(requestUtilityBroadcast);

        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }




    /**
     * Collects the component id of each survey from getSurveys(true) as a string, removes
     * duplicates in first-seen order, sorts, and asks the repository for the matching categories.
     * A non-empty result replaces the adapter and shows the list. An empty one hides the list and
     * sends CHANGE_FRAGMENT_BROADCAST with origin "categories".
     */
    public void setCategories() {
        ArrayList<String> componentIds = new ArrayList<>();

        ArrayList<Survey> surveyArrayList = basePresenter.getSurveys(true);
        for (Survey survey : surveyArrayList) {
            componentIds.add(survey.getSurveyComponentId() + "");
        }

        // A LinkedHashSet keeps only the first occurrence of each id, so ids 12, 3, 12 become
        // "12", "3".
        Set<String> uniqueList = new LinkedHashSet<>(componentIds);
        Log.d("Survey", "Survey Component Ids: " + componentIds.toString());
        Log.d("Survey", "Distinct Component Ids: " + uniqueList.toString());

        componentIds = new ArrayList<>(uniqueList);
        Log.d("Survey", "Distinct Component Ids: " + componentIds.toString());


        // Sorting is by string, not number: "12" stays ahead of "3" because '1' sorts before '3'.
        Collections.sort(componentIds);
        Log.d("Survey", "Sorted Component Ids: " + componentIds.toString());


        // The sorted distinct ids go to getCategories, and its result is passed unchanged to
        // CategoryAdapter.
        ArrayList categories = basePresenter.getCategories(componentIds);

        if (categories.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter = new CategoryAdapter(requireActivity(), categories, application);
            listView.setAdapter(adapter);
            Log.d("Categories Count", "" + categories.size());
        } else {
            listView.setVisibility(View.GONE);
            requireActivity().sendBroadcast(new Intent("com.jalmevio.surveys.CHANGE_FRAGMENT_BROADCAST").putExtra("origin","categories"));

        }

    }




    /**
     * status picks the text. 1 uses retry_dialog_title with retry_dialog, 2 uses
     * survey_retrieve_error_title with survey_retrieve_error, and 3 uses retry_dialog_title with
     * unable_to_get_responses. Any other value leaves title and message unset. The dialog is not
     * cancelable, so only its two buttons close it.
     */
    public void showRetryDialog(int status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        if (status == 1) {
            builder.setTitle(requireActivity().getResources().getString(R.string.retry_dialog_title));
            builder.setMessage(requireActivity().getResources().getText(R.string.retry_dialog));

        } else if (status == 2) {
            builder.setTitle(requireActivity().getResources().getString(R.string.survey_retrieve_error_title));
            builder.setMessage(requireActivity().getResources().getString(R.string.survey_retrieve_error));

        } else if (status == 3) {
            builder.setTitle(requireActivity().getResources().getString(R.string.retry_dialog_title));
            builder.setMessage(requireActivity().getResources().getString(R.string.unable_to_get_responses));

        }
        builder.setCancelable(false);


        // Retry constructs a DataRequestUtility with argument 0, the same call the show-loading
        // receiver makes.
        builder.setPositiveButton(requireActivity().getResources().getString(R.string.retry), (dialog, which) -> new DataRequestUtility(requireActivity(), 0));

        builder.setNegativeButton(requireActivity().getResources().getString(R.string.retry_later), (dialog, which) -> {

            // Checking isHeld first avoids the exception release throws on a lock that is not
            // held.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }

            dialog.dismiss();
        });

        builder.show();

    }



    /**
     * Registered in onResume for REQUEST_UTILITY_JOB_DONE; each broadcast reruns setCategories,
     * rebuilding the list from the repository.
     */
    class RequestsUtilityJobDoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            setCategories();
        }

    }


    /**
     * Registered in onResume for SHOW_RETRIEVING_REFERENCE_BROADCAST; each broadcast constructs a
     * DataRequestUtility with argument 0.
     */
    private class ShowLoadingReferenceDataBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            new DataRequestUtility(requireActivity(), 0);

        }
    }



}

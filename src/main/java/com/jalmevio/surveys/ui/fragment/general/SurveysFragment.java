/*
 * Shows the list of surveys from the injected repository, with a search box that filters it and a
 * view shown instead when there are none. loadSurveys queries the repository on a background
 * thread and then, on the UI thread, either builds a new SurveyAdapter or swaps in the empty view.
 * The adapter field is null until a non-empty load finishes, and the search watcher relies on
 * that. Two receivers are registered in onResume and unregistered in onPause; one rebuilds the
 * list when its broadcast arrives, as do pin and unpin. A retry dialog offers a fresh data request
 * or releasing the wake lock.
 */
package com.jalmevio.surveys.ui.fragment.general;

import android.app.Activity;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.organisation.CreateOrganisationActivity;
import com.jalmevio.surveys.ui.surveys.SurveyAdapter;
import com.jalmevio.surveys.utility.DataRequestUtility;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

import javax.inject.Inject;

public class SurveysFragment extends Fragment implements SurveyAdapter.SurveyAdapterCallback {

    private final String TAG = "SurveysFragment";

    /**
     * Set by DaggerAppComponent in onCreateView and null before that, so nothing may call
     * loadSurveys or refreshList earlier.
     */
    @Inject
    Repository basePresenter;
    ListView listView;
    SurveyAdapter adapter;
    /**
     * Set to true when a load finds no surveys.
     */
    boolean initial = false;
    /**
     * Read from the "sort_survey_by" preference, or 1 when none is stored, and passed to
     * getSurveys on every load and refresh.
     */
    protected int sortType;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout emptyLayout;
    ProgressDialog pDialog;
    EditText searchText;
    Context mContext;
    ShowLoadingReferenceDataBroadcast showLoadingReferenceDataBroadcast;
    RequestsUtilityJobDoneBroadcastReceiver requestUtilityBroadcast;
    SharedPreferences prefs;
    Resources resources;
    Typeface tf;
    PowerManager powerManager;
    /**
     * Released only by the retry dialog's "later" button, and only when held, because releasing a
     * reference-counted wake lock that is not held throws.
     */
    PowerManager.WakeLock wakeLock;

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        // The type check means a new handler is installed only when the current default is not
        // already a GlobalExceptionHandler, rather than on every onCreate.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(requireActivity()));
        }
        // A retained fragment keeps this instance, and so its fields such as adapter, across
        // configuration changes, and onCreate is not called again for it.
        setRetainInstance(true);
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View rootView = inflater.inflate(R.layout.survey_list, container, false);
        // Must run before loadSurveys below, whose background thread calls basePresenter;
        // injecting later would leave that field null.
        DaggerAppComponent.create().inject(this);
        setHasOptionsMenu(true);

        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        resources = requireActivity().getResources();

        powerManager = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "survey:frag");

        pDialog = new ProgressDialog(requireActivity());

        showLoadingReferenceDataBroadcast = new ShowLoadingReferenceDataBroadcast();
        requestUtilityBroadcast = new RequestsUtilityJobDoneBroadcastReceiver();

        sortType = prefs.getInt("sort_survey_by", 1);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        listView = rootView.findViewById(R.id.lvSurvey_listMain);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        searchText = rootView.findViewById(R.id.search_txt);

        swipeRefreshLayout.setEnabled(false);
        listView.setVerticalScrollBarEnabled(false);

        // The header appears only when the stored organisation id is exactly 42; when the
        // preference is absent the default 0 means no header.
        if (prefs.getInt("organisation_id", 0) == 42) {
            View header = getLayoutInflater().inflate(R.layout.layout_survey_list_header, null);
            listView.addHeaderView(header);

            header.setOnClickListener(v -> {
                Intent organisationActivity = new Intent(requireActivity(), CreateOrganisationActivity.class);
                startActivity(organisationActivity);
            });
        }

        // onResume also calls loadSurveys, so a first display starts two background loads and
        // whichever finishes last sets the list.
        loadSurveys();

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter stays null until a load returns at least one survey, so typing
                // before then, or when there are none, only shows a toast.
                if (adapter == null) {
                    Toast.makeText(getContext(), R.string.still_loading_data, Toast.LENGTH_LONG).show();
                } else {
                    // Filter.filter works asynchronously and publishes its results to the adapter
                    // later.
                    adapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return rootView;
    }

    /**
     * Each call starts its own thread with no cancelling of earlier ones. An empty result hides
     * the list and search box without clearing the adapter, so an earlier adapter stays attached
     * to the hidden list.
     */
    void loadSurveys() {
        new Thread(() -> {
            final ArrayList surveys = basePresenter.getSurveys(true, sortType);

            // Stops before requireActivity, which throws when the fragment has been detached while
            // the query ran.
            if (!isAdded()) {
                return;
            }

            requireActivity().runOnUiThread(() -> {
                // For example, three surveys give a new adapter, a visible list and search box,
                // and a hidden empty view; zero surveys give the reverse and set initial.
                if (surveys.size() > 0) {
                    adapter = new SurveyAdapter(requireActivity(), surveys, SurveysFragment.this);
                    listView.setAdapter(adapter);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    searchText.setVisibility(View.VISIBLE);
                    // Called on the UI thread, and only when at least one survey was loaded.
                    basePresenter.updateUnsentRespondent();
                } else {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    searchText.setVisibility(View.GONE);
                    initial = true;
                }
            });
        }).start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        Log.d(TAG, "onAttach: ");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
    }

    @Override
    public void onResume() {
        // Registered here and unregistered in onPause, so the receivers are active only while the
        // fragment is resumed. The two calls must stay paired, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        requireActivity().registerReceiver(showLoadingReferenceDataBroadcast, new IntentFilter("com.jalmevio.surveys.SHOW_RETRIEVING_REFERENCE_BROADCAST"));
        requireActivity().registerReceiver(requestUtilityBroadcast, new IntentFilter("com.jalmevio.surveys.REQUEST_UTILITY_JOB_DONE"));

        // Reloads on every resume, so the list reflects changes made while another screen was
        // showing.
        loadSurveys();

        super.onResume();
    }

    @Override
    public void onPause() {
        requireActivity().unregisterReceiver(showLoadingReferenceDataBroadcast);
        requireActivity().unregisterReceiver(requestUtilityBroadcast);
        super.onPause();
    }

    /**
     * Only logs that the broadcast arrived; it changes no state.
     */
    private class ShowLoadingReferenceDataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Refresh", "Broadcast received");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * intType 1, 2 or 3 selects the title and message, and any other value shows a dialog with
     * only the two buttons. Since the dialog is not cancelable, only a button can close it. The
     * retry button builds a new DataRequestUtility with the activity and 1.
     */
    public void showRetryDialog(int intType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        if (intType == 1) {
            builder.setTitle(requireActivity().getResources().getString(R.string.retry_dialog_title));
            builder.setMessage(requireActivity().getResources().getText(R.string.retry_dialog));
        } else if (intType == 2) {
            builder.setTitle(requireActivity().getResources().getString(R.string.survey_retrieve_error_title));
            builder.setMessage(requireActivity().getResources().getString(R.string.survey_retrieve_error));
        } else if (intType == 3) {
            builder.setTitle(requireActivity().getResources().getString(R.string.retry_dialog_title));
            builder.setMessage(requireActivity().getResources().getString(R.string.unable_to_get_responses));
        }

        builder.setCancelable(false);

        builder.setPositiveButton(requireActivity().getResources().getString(R.string.retry), (dialog, id) -> new DataRequestUtility(requireActivity(), 1));

        builder.setNegativeButton(requireActivity().getResources().getString(R.string.retry_later), (dialog, which) -> {
            if (wakeLock.isHeld())
                wakeLock.release();
            dialog.dismiss();
        });

        builder.show();
    }

    @Override
    public void pinSurvey(int surveyID) {
        // A false result means the pin was refused; that path shows the pins_exceeded toast and
        // leaves the list unrefreshed.
        if (!basePresenter.pinSurvey(surveyID)) {
            Toast.makeText(getContext(), R.string.pins_exceeded, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), R.string.survey_has_been_pinned, Toast.LENGTH_LONG).show();
            refreshList();
        }
    }

    @Override
    public void unPinnedSurvey(int surveyID) {
        // Unlike pinning, no result is checked here, so the toast and refresh always follow.
        basePresenter.removedPinnedSurvey(surveyID);
        Toast.makeText(getContext(), R.string.survey_has_been_unpinned, Toast.LENGTH_LONG).show();
        refreshList();
    }

    class RequestsUtilityJobDoneBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts to a receiver registered without a handler arrive on the main thread, so
            // this runs refreshList's repository query there.
            refreshList();
        }
    }

    /**
     * Unlike loadSurveys, this queries the repository on the calling thread and never toggles the
     * empty view, so an empty result just attaches an empty adapter. Replacing the adapter also
     * drops any filter already applied from the search text.
     */
    public void refreshList() {
        adapter = new SurveyAdapter(requireActivity(), basePresenter.getSurveys(true, sortType), SurveysFragment.this);
        listView.setAdapter(adapter);
    }
}

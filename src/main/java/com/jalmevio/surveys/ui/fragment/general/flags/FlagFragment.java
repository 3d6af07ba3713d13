/*
 * Shows the flagged survey responses kept in local storage and fetches new flags from the server.
 * On resume it clears notifications, draws the list from the repository, registers three broadcast
 * receivers (unregistered in onPause) and, when newServerIdsAvailable(1) is true, may ask the user
 * to retrieve. checkForNewFlags records the pending ids in availableIds and sends one request
 * tagged CHECK_FOR_FLAGS. The remote callbacks then save each survey's flagged responses, mark the
 * recorded ids and redraw. The shared progress dialog and swipe spinner are closed by those
 * callbacks or by refreshList.
 */
package com.jalmevio.surveys.ui.fragment.general.flags;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.FlagAdapter;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.utility.APIUtility;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlagFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RemoteDataSource.RemoteDataSourceInterface {

    FlagAdapter adapter;
    ListView listView;
    RefreshBroadcastReceiver refreshBroadcastReceiver;
    RefreshDataBroadcastReceiver refreshDataBroadcastReceiver;
    SyncDoneBroadcastReceiver syncDoneBroadcastReceiver;
    SharedPreferences prefs;

    @Inject
    Repository basePresenter;

    @Inject
    RemoteDataSource remoteDataSource;


    private static final String TAG = "FlagFragment";

    RelativeLayout emptyLayout;
    TextView emptyTxt;
    Typeface tf;
    /**
     * Pending ids recorded when a request is sent and marked only after a successful save. It is
     * replaced on every checkForNewFlags call.
     */
    ArrayList<Integer> availableIds;
    ProgressDialog progressDialog;
    View searcArea;
    ImageView noFlagImg;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Request code matched by onSuccess and onFailure. Callbacks with any other code are ignored.
     */
    private static final int CHECK_FOR_FLAGS = 100;
    private static final int RETRIEVE_FLAGS = 200;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.survey_list, container, false);
        // Injection must happen here, before onResume uses basePresenter and remoteDataSource. A
        // new component is built on every view creation.
        DaggerAppComponent.create().inject(this);
        setHasOptionsMenu(true);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        listView = rootView.findViewById(R.id.lvSurvey_listMain);
        listView.setVerticalScrollBarEnabled(false);
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        // These same instances must be kept in fields, because onPause unregisters exactly the
        // objects that onResume registered.
        syncDoneBroadcastReceiver = new SyncDoneBroadcastReceiver();
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        refreshDataBroadcastReceiver = new RefreshDataBroadcastReceiver();
        // One dialog is shared by the retry dialog, onRefresh, the refresh-data receiver and
        // onRequestComplete.
        progressDialog = new ProgressDialog(requireActivity());
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        noFlagImg = rootView.findViewById(R.id.empty_img);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        searcArea = rootView.findViewById(R.id.parent_search_view);
        swipeRefreshLayout.setOnRefreshListener(this);
        searcArea.setVisibility(View.GONE);
        emptyTxt = rootView.findViewById(R.id.empty_txt);
        emptyTxt.setTypeface(tf);
        noFlagImg.setImageResource(R.drawable.no_flags_img);
        emptyTxt.setText(getResources().getString(R.string.no_flags_available));
        emptyLayout = rootView.findViewById(R.id.empty_view);
        // Starts empty, so a success before any check has no ids to mark.
        availableIds = new ArrayList<>();

        return rootView;
    }

    @Override
    public void onRefresh() {
        // Any progress dialog is dismissed right after the request is sent. The spinner itself is
        // stopped later, by refreshList or onFailure.
        checkForNewFlags();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every notification posted by the app is cleared on each resume, not only flag
        // notifications.
        NotificationManager notificationManager = (NotificationManager) requireActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // Local data is drawn first, so the list shows without waiting for the network. doRefresh
        // runs only after the receivers are registered.
        refreshList(false);
        requireActivity().registerReceiver(syncDoneBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.FLAG_SYNC_DONE_BROADCAST"));
        requireActivity().registerReceiver(refreshBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.REFRESH_FLAGS_BROADCAST"));
        requireActivity().registerReceiver(refreshDataBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.REFRESH_DATA_BROADCAST"));
        doRefresh();

    }

    public void showRetryDialog() {
        // A shared static flag makes calls alternate between showing and skipping. Starting from
        // true: the first call shows the dialog and sets false, the second shows nothing and sets
        // true, and the third shows it again.
        if (StaticVariables.shouldContinueThisFunction) {
            StaticVariables.shouldContinueThisFunction = false;

            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
            builder.setTitle(getResources().getString(R.string.flags));
            builder.setMessage(getResources().getText(R.string.new_flag));
            builder.setCancelable(false);
            // The progress dialog is shown before the request starts. onRequestComplete dismisses
            // it when the request ends.
            builder.setPositiveButton(getResources().getString(R.string.retrieve_now), (dialog, which) -> {

                progressDialog.setMessage(requireActivity().getResources().getString(R.string.retrieving_flags));
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }

                checkForNewFlags();

            });


            // Dismissing marks nothing, so the recorded ids stay pending for a later prompt.
            builder.setNegativeButton(getResources().getString(R.string.retry_later), (dialog, which) -> dialog.dismiss());
            builder.show();
        } else {
            StaticVariables.shouldContinueThisFunction = true;
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // Each unregister pairs with a register in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two methods must stay in step.
        requireActivity().unregisterReceiver(syncDoneBroadcastReceiver);
        requireActivity().unregisterReceiver(refreshBroadcastReceiver);
        requireActivity().unregisterReceiver(refreshDataBroadcastReceiver);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds the adapter from getFlaggedSurveys on each call and switches between list and empty
     * view by item count. The toast only appears when showToast is true, and the swipe spinner is
     * always stopped.
     */
    public void refreshList(boolean showToast) {

        adapter = new FlagAdapter(requireActivity(), basePresenter.getFlaggedSurveys());
        listView.setAdapter(adapter);
        if (listView.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

            if (showToast) {
                Toast.makeText(requireActivity(), " There are no flagged responses", Toast.LENGTH_SHORT).show();
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            if (showToast) {
                Toast.makeText(requireActivity(), "All flags retrieved", Toast.LENGTH_SHORT).show();
            }
        }
        swipeRefreshLayout.setRefreshing(false);

    }

    public void doRefresh() {

        // Uses the same argument 1 as getNewServerIds and updateSurveyResponseId, so all three
        // refer to the same set of ids.
        if (basePresenter.newServerIdsAvailable(1)) {
            showRetryDialog();
        }
    }

    /*
     * Success for retrieving flags
     */
    private void retrieveFlagsSuccess(JsonObject jsonObject)  {
        // Expects {"data":[{"id":..., "flagged_responses":[...]}, ...]}. A missing key throws and
        // jumps to the catch. Surveys saved before the failing entry stay saved, but no ids are
        // marked in that case.
        try {
            JSONObject jsonObject_response = new JSONObject(jsonObject.toString()); // Convert the json to suitable json form.
            JSONArray jsonArrayMain = jsonObject_response.getJSONArray("data");
            for (int i = 0; i < jsonArrayMain.length(); i++) {
                JSONObject individual_chat_head = jsonArrayMain.getJSONObject(i);
                String surveyId = individual_chat_head.getString("id");
                JSONArray jsonArray = individual_chat_head.getJSONArray("flagged_responses");
                // The string id is turned into a long for writeFlag. writeFlag receives the whole
                // response text, once per survey, keyed by that survey's long id.
                long surveyIdInt = StaticVariables.getLongFromUUID(surveyId);
                StaticVariables.writeFlag(jsonObject.toString(), surveyIdInt);

                basePresenter.saveFlaggedResponse(jsonArray, surveyId);
            }
            /// update the ids and remove it from new available
            if (availableIds.size() > 0) {
                // Runs only after every survey saved without error, so a failed parse leaves these
                // ids pending for the next prompt.
                for (Integer entry : availableIds) {
                    basePresenter.updateSurveyResponseId(entry, 1, 1);
                }
            }

            // Passing true shows a success toast, or a no-flags toast when the list is empty.
            refreshList(true);
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            // The list is redrawn without a toast so it reflects whatever was saved before the
            // error.
            refreshList(false);
            Toast.makeText(requireActivity(), getResources().getString(R.string.unable_to_get_flags), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /*
     *  check for new flags from the server for user
     */
    public void checkForNewFlags() {
        // Credentials are read on every call, so changed preferences take effect on the next
        // request.
        String aggregatorId = prefs.getString("aggregator_id", "");
        String userToken = prefs.getString("user_token", "");
        String url = APIUtility.GET_AVAILABLE_FLAGS;
        // The new ids known now are the ones this request covers, so success marks them handled.
        availableIds = basePresenter.getNewServerIds(1);
        // This fragment is the callback. Results arrive through onSuccess, onFailure and
        // onRequestComplete with CHECK_FOR_FLAGS.
        remoteDataSource.checkForNewFlags(requireActivity(), url, userToken, aggregatorId, this, CHECK_FOR_FLAGS);
    }

    @Override
    public void onFailure(Exception e, int requestCode, String response) {
        if (requestCode == CHECK_FOR_FLAGS) {
            swipeRefreshLayout.setRefreshing(false);
            // An IOException is reported as a connectivity problem. Any other exception gets the
            // generic message.
            if (e instanceof IOException) {
                Toast.makeText(requireActivity(), getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(requireActivity(), getResources().getString(R.string.unable_to_get_responses), Toast.LENGTH_SHORT).show();
            }
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    @Override
    public void onRequestComplete(Exception e, Object response, int requestCode) {
        // Runs whatever the request code or outcome, so the progress dialog from the retry dialog
        // is always closed here.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(JsonObject response, int requestCode) {
        if (requestCode == CHECK_FOR_FLAGS) {
            retrieveFlagsSuccess(response);
        }

    }

    /**
     * These interface callbacks have no behaviour here. This fragment only issues the flag check.
     */
    @Override
    public void onFileDownloadComplete(int requestCode, ArrayList<ReferenceRespondent> respondents, int responseId, File absolutePath) {

    }

    @Override
    public void onFileDownloadSuccess(String filePath, int column) {

    }

    @Override
    public void updateProgressDialogText() {

    }


    /**
     * Redraws from local data only, with no network call.
     */
    private class SyncDoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshList(false);
        }
    }

    /**
     * May prompt the user, subject to the alternating flag in showRetryDialog.
     */
    private class RefreshBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            doRefresh();
        }
    }

    /**
     * Fetches straight away, without the retry dialog, when ids are pending. Otherwise it shows a
     * toast and closes any progress dialog left open.
     */
    private class RefreshDataBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (basePresenter.newServerIdsAvailable(1)) {
                checkForNewFlags();
            } else {
                Toast.makeText(requireActivity(), getResources().getText(R.string.no_new_flag), Toast.LENGTH_LONG).show();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }
}

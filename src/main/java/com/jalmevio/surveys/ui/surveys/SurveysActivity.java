/*
 * Shows the surveys of one category, chosen by the "category_id" intent extra, in a list that can
 * be filtered. onCreate injects the presenters and builds the toolbar and views. loadSurveys then
 * reads the surveys on a worker thread and hands them to the UI thread, which builds a
 * SurveyAdapter. A search box filters that adapter, and pin and unpin requests from adapter rows
 * go to basePresenter. While the activity is resumed, a broadcast receiver shows or hides a
 * progress dialog and holds a wake lock during reference data loading; onDestroy dismisses the
 * dialog and releases the lock if it is still held.
 */
package com.jalmevio.surveys.ui.surveys;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.MainActivity.TabletContract;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

import javax.inject.Inject;

public class SurveysActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        TabletContract.MyView,
        SurveyAdapter.SurveyAdapterCallback {
    /**
     * Set by SurveysActivity_MembersInjector when onCreate calls the Dagger component; attachView
     * at the end of onCreate links it to this activity.
     */
    @Inject
    TabletPresenter tabletPresenter;
    /**
     * Stays null until loadSurveys finds at least one survey, which is why the search listener
     * checks it.
     */
    SurveyAdapter adapter;
    ListView listView;
    TextView titleTxt;
    /**
     * Read by the retry dialog's negative button: false exits the process, and true only dismisses
     * the progress dialog.
     */
    boolean refresh =false;
    EditText searchText;
    /**
     * Shared by the broadcast receiver, the download progress text, the retry dialog and
     * onDestroy.
     */
    ProgressDialog pDialog;
    PowerManager powerManager;
    /**
     * Full wake lock, acquired when reference data loading starts and released when it ends or
     * when the activity is destroyed.
     */
    PowerManager.WakeLock wakeLock;
    Toolbar toolbar;
    SharedPreferences prefs;
    Resources resources;
    ShowLoadingReferenceDataBroadcast  showLoadingReferenceDataBroadcast;
    /**
     * Category shown on this screen; read from the intent and passed to getCategory and
     * getSurveys.
     */
    int categoryId = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
        // Installs the global handler only if it is not already in place, so recreating the
        // activity does not replace an existing GlobalExceptionHandler with a new one.
        if(!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        }
        setContentView(R.layout.survey_list);
        // Must run before the title lookup and attachView below, because basePresenter and
        // tabletPresenter stay null until they are injected.
        DaggerAppComponent.create().inject(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        tf = Typeface.createFromAsset(getAssets(), "font/inter_regular.ttf");
        resources = getResources();
        pDialog = new ProgressDialog(this);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                "surveys:act");

        showLoadingReferenceDataBroadcast = new ShowLoadingReferenceDataBroadcast();
        // Falls back to 0 when the launching intent carries no category_id.
        categoryId = getIntent().getIntExtra("category_id",0);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; tapping it reaches onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        listView = findViewById(R.id.lvSurvey_listMain);
        listView.setVerticalScrollBarEnabled(false);
        titleTxt = findViewById(R.id.title);
        searchText = findViewById(R.id.search_txt);
        // The category lookup runs on the UI thread, unlike the survey query in loadSurveys.
        titleTxt.setText(basePresenter.getCategory(categoryId).getName());
        titleTxt.setTypeface(tf, Typeface.BOLD);
        loadSurveys();

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without this check, typing before the surveys arrive, or when the list is empty,
                // would hit a null adapter.
                if(adapter==null){
                    return;
                }
                // The adapter's Filter does the matching off the UI thread and republishes the
                // rows when it is done.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if(listView!=null && listView.getChildCount()>0) {
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    boolean enable = firstItemVisible && topOfFirstItemVisible;
                }
            }
        });
        tabletPresenter.attachView(this);
    }

    /**
     * Queries surveys on a new thread so the read does not block the UI, then switches to the UI
     * thread because views may only be touched there.
     */
    void loadSurveys() {
        new Thread(() -> {
            ArrayList surveySummaries = basePresenter.getSurveys(categoryId);
            runOnUiThread(() -> {
                // With no surveys the adapter is never created and the search box is hidden, so
                // there is nothing to filter.
                if (surveySummaries.size() > 0) {
                    adapter = new SurveyAdapter(SurveysActivity.this, surveySummaries, SurveysActivity.this);
                    listView.setAdapter(adapter);
                    // Unsent respondents are updated only after a non-empty list has been shown.
                    basePresenter.updateUnsentRespondent();
                } else {
                    searchText.setVisibility(View.GONE);
                }
            });
        }).start();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void checkPermission() {

    }

    @Override
    public void closeView() {

    }

    @Override
    public void loadFragmentRequested() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    protected void finalizeQuestion() {

    }

    @Override
    public void showLogOutDialog(boolean realRespondent) {

    }

    @Override
    public void startNewActivity(Intent intent, boolean animate) {

    }

    @Override
    public void logOut(Intent intent) {

    }

    @Override
    public void showProgress(ProgressDialog progress) {

    }

    @Override
    public void showProgress(ProgressDialog progress, String message) {

    }

    @Override
    public void updateProgress(ProgressDialog pDialog, int total, int current) {

    }

    @Override
    public void updateProgressText() {

    }

    @Override
    public void hideProgress(ProgressDialog progress) {

    }

    @Override
    public void showToast() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // No break follows finish(), so the home case still falls through to the superclass
            // call below.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // Registered here and unregistered in onPause, so these broadcasts are handled only while
        // this screen is in the foreground, and each unregister has a matching register.
        IntentFilter retrieveReferenceIntent = new IntentFilter("com.jalmevio.surveys.SHOW_RETRIEVING_REFERENCE_BROADCAST");
        registerReceiver(showLoadingReferenceDataBroadcast, retrieveReferenceIntent);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(showLoadingReferenceDataBroadcast);
    }
    @Override
    public void onDestroy(){
        // Dismissing the dialog before the window goes away avoids a leaked-window error; the wake
        // lock is released only if held, because releasing an unheld lock throws.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }
    @Override
    public void showProgress(ProgressDialog dialog, boolean hidePDialog) {
        if(!hidePDialog) {
            runOnUiThread(() -> dialog.show());
        }
    }
    /**
     * Not cancelable, so the user must choose: Retry asks tabletPresenter to refresh again, and
     * the result of Retry later depends on refresh.
     */
    public void showRetryDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,new ThemeSwitcher(this).setAlertDialogTheme());
        alertDialog.setTitle(getResources().getString(R.string.retry_dialog_title));
        alertDialog.setMessage(getResources().getText(R.string.retry_dialog));
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(getResources().getString(R.string.retry), (dialog, which) -> tabletPresenter.refresh(false));
        alertDialog.setNegativeButton(getResources().getString(R.string.retry_later), (dialog, which) -> {
            if(!refresh) {
                System.exit(0);
            } else {
                if(pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * For file 3 of 10 the message reads "Downloading images", a newline, then "3  out of 10";
     * only the text changes, and the dialog is not shown here.
     */
    public void showProgress(int number_of_files, int current_file_number) {
            runOnUiThread(() ->
                    pDialog.setMessage("Downloading images \n" + current_file_number + "  out of " + number_of_files));
    }

    @Override
    public void pinSurvey(int surveyId) {

        // A false result means the pin was refused, which is shown to the user as the
        // pins-exceeded message.
        if(!basePresenter.pinSurvey(surveyId)){
            Toast.makeText(this, R.string.pins_exceeded, Toast.LENGTH_LONG).show();
        }
        else
            Toast.makeText(this, R.string.survey_has_been_pinned, Toast.LENGTH_LONG).show();
    }

    @Override
    public void unPinnedSurvey(int surveyId) {
        basePresenter.removedPinnedSurvey(surveyId);
        Toast.makeText(this, R.string.survey_has_been_unpinned, Toast.LENGTH_LONG).show();
    }
    /**
     * Action 1, also used when the extra is missing, starts the loading state; any other value
     * ends it.
     */
    private class ShowLoadingReferenceDataBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            int action = intent.getIntExtra("action", 1);
            if(action == 1){
                // Acquired without a timeout, so it stays held until the other action arrives or
                // onDestroy releases it.
                wakeLock.acquire();
                pDialog.setMessage(resources.getString(R.string.retrieving_reference_data));
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            } else {
                pDialog.dismiss();
                // The check prevents a throw when the end message arrives without a start message
                // before it.
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
    }
}

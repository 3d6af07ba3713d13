/*
 * Runs the main phone screen: a toolbar with a navigation drawer, and a content frame whose
 * fragment is chosen at start-up and later swapped by drawer taps, the sort dialog or broadcasts.
 * onCreate injects the presenters, binds views and picks the first fragment from stored profile
 * settings, launch extras and the presenter's category count, then attaches itself to
 * tabletPresenter. onResume registers seven receivers and onPause unregisters them, so broadcasts
 * reach this screen only while it is in the foreground. After a refresh-done broadcast, the
 * activity asks the server which records lack images, matches local image files by the number at
 * the end of their names, and broadcasts the matching paths to the data sync receiver. The shared
 * pDialog and wakeLock are dismissed and released by the progress and sync receivers.
 */
package com.jalmevio.surveys.ui.MainActivity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.navigation.NavigationView;
import com.koushikdutta.ion.Ion;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.broadcast.DataSyncBroadcastReceiver;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.editprofile.EditProfileActivity;
import com.jalmevio.surveys.ui.fragment.general.ReportFragment;
import com.jalmevio.surveys.ui.fragment.general.SurveysFragment;
import com.jalmevio.surveys.ui.fragment.general.categories.CategoriesFragment;
import com.jalmevio.surveys.ui.fragment.general.drafts.DraftsFragment;
import com.jalmevio.surveys.ui.fragment.general.farmersdash.FarmerDashboardFragment;
import com.jalmevio.surveys.ui.fragment.general.flags.FlagFragment;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirstPresenter;
import com.jalmevio.surveys.ui.notifications.NotificationsActivity;
import com.jalmevio.surveys.ui.settings.SettingsActivity;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter drives this screen through the TabletContract.MyView callbacks below: progress
 * dialogs, toasts, logout and the sync-in-progress notice.
 */
public class MainActivityPhone extends BaseActivity implements TabletContract.MyView {
    final String TAG = MainActivityPhone.class.getSimpleName();
    final int REQUEST_CHECK_SETTINGS = 1;
    Toolbar toolbar;
    DrawerLayout mDrawerLayout;
    TextView titleTxt;
    /**
     * Set in onCreateOptionsMenu. showSortBy and hideSortBy return early while it is null, which
     * is the case before the menu has been created. Being static, it holds the menu of the most
     * recently created instance.
     */
    public static Menu mainMenu;
    /**
     * Default shared preferences. The profile, drawer and settings values below are read from
     * here; mSharedPreferences is a separate file.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    /**
     * Read once in onCreate. Zero sends a start without a profile survey straight to the surveys
     * list instead of the categories list.
     */
    int numCategories;
    NavigationView navigView;
    Typeface tf, light;
    TextView name;
    TextView organisation;
    RelativeLayout quickActionLayout;
    FloatingActionMenu fam;

    LinearLayout notificationLayout;
    JalmevioApplication app;
    /**
     * A new instance is created on each onResume and unregistered in onPause.
     */
    MainActivityPhone.ForeGroundSyncReceiver requestDoneBroadcast;
    RefreshActivityBroadcastReceiver refreshActivityBroadcastReceiver;
    AppAliveBroadcast appAliveBroadcast;
    ChangeFragmentReceiver changeFragmentReceiver;
    RequestsUtilityJobDoneBroadcastReceiver requestUtilityBroadcast;
    UpdateDownloadProgressReceiver updateDownloadProgressReceiver;
    DataSyncBroadcastReceiver dataSyncBroadcastReceiver;
    SharedPreferences mSharedPreferences;
    TextView versionText;
    /**
     * Receivers release it only after checking isHeld, so releasing a lock that is not held is
     * avoided.
     */
    PowerManager.WakeLock wakeLock;
    ProgressDialog foreGroundSyncDialog;
    /**
     * Shared progress dialog. Several progress callbacks ignore their ProgressDialog argument and
     * act on this field instead.
     */
    ProgressDialog pDialog;
    PowerManager powerManager;
    JalmevioPreferenceManager preferenceManager;
    /**
     * Device id from the preference manager, sent as device_id in the empty-images request;
     * checkPermission rereads it.
     */
    String phoneIME;

    /**
     * Filled by the Dagger component in onCreate; it is null until that injection runs.
     */
    @Inject
    MainActivityFirstPresenter mainActivityFirstPresenter;

    @Inject
    TabletPresenter tabletPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //install the global crash handler once
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            // Installs the handler only when the current default is not already a
            // GlobalExceptionHandler, so a re-created activity does not put a second one in place.
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(MainActivityPhone.this));
        }

        //inflate main view
        setContentView(R.layout.main_phone);

        //configure dependency injection
        DaggerAppComponent.create().inject(this);

        //find views by Id
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        titleTxt = (TextView) findViewById(R.id.title);
        navigView = (NavigationView) findViewById(R.id.nav_view);
        quickActionLayout = (RelativeLayout) findViewById(R.id.fam_quick_actions_layout);
        fam = (FloatingActionMenu) findViewById(R.id.fam);
        notificationLayout = (LinearLayout) findViewById(R.id.notification_layout);
        versionText = (TextView) findViewById(R.id.version_text);

        // Publishes this instance as the current activity for code that reads StaticVariables.
        StaticVariables.currentActivity = MainActivityPhone.this;
        //init preferences shared
        prefs = PreferenceManager.getDefaultSharedPreferences(MainActivityPhone.this);
        edit = prefs.edit();
        // The new_pers flag is cleared each time this screen is created.
        edit.putBoolean("new_pers", false);
        edit.apply();
        tf = Typeface.createFromAsset(this.getAssets(), "font/inter_regular.ttf");

        app = (JalmevioApplication) this.getApplication();
        changeFragmentReceiver = new ChangeFragmentReceiver();
        updateDownloadProgressReceiver = new UpdateDownloadProgressReceiver();
        preferenceManager = new JalmevioPreferenceManager(MainActivityPhone.this);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock is only created here; the receivers check isHeld before releasing it.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "surveys:refresh");

        //init toolbar
        setSupportActionBar(toolbar);

        //make sure toolbar title is not shown
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleTxt.setTypeface(tf,Typeface.BOLD);

        ActionBarDrawerToggle t = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // With the drawer indicator disabled, the hamburger drawable is used as the home icon. The
        // navigation click listener below opens the drawer from the start edge in place of the
        // toggle's own handling.
        t.setDrawerIndicatorEnabled(false);
        t.setHomeAsUpIndicator(R.drawable.hamburger);
        mDrawerLayout.addDrawerListener(t);
        t.syncState();
        t.setToolbarNavigationClickListener(v -> mDrawerLayout.openDrawer(Gravity.START));

        // Requires the injection done above; calling the presenter earlier would hit a null field.
        numCategories = tabletPresenter.getNumCategories();

        loadFragmentRequested();

        // A saved state exists only when the activity is re-created, and then the fragment manager
        // restores the previous fragment, so a new one is added only on a fresh start.
        if (savedInstanceState == null) {
            Fragment fragment = null;

            if(!getIntent().getBooleanExtra("from_flag",false)) {
                // A missing profile_survey_id defaults to "-", which is not empty, so a missing
                // key also takes this profile branch. Only a stored empty string falls through to
                // the category logic. Example: profile_type_id 2 gives ReportFragment, and any
                // other value gives SurveysFragment.
                if (!(prefs.getString("profile_survey_id", "-").isEmpty())) {

                    if (prefs.getInt("profile_type_id", 1) == 2) {
                        fragment = new ReportFragment();
                        titleTxt.setText(getResources().getString(R.string.report_home));
                    } else {
                        fragment = new SurveysFragment();
                        titleTxt.setText(getResources().getString(R.string.surveys));
                    }
                } else {
                    if (numCategories == 0) {
                        fragment = new SurveysFragment();
                        titleTxt.setText(getResources().getString(R.string.surveys));
                    } else {
                        // The origin extra decides the screen. Absent gives categories, an empty
                        // string gives surveys, "surveys" gives surveys, and any other value gives
                        // categories. ChangeFragmentReceiver restarts the activity with this extra
                        // set.
                        if(getIntent().getStringExtra("origin") == null) {
                            fragment = new CategoriesFragment();
                            titleTxt.setText(getResources().getString(R.string.categories));
                        }else {
                            if(getIntent().getStringExtra("origin").isEmpty()) {
                                fragment = new SurveysFragment();
                                titleTxt.setText(getResources().getString(R.string.surveys));
                            }else if (getIntent().getStringExtra("origin").contentEquals("surveys")) {
                                fragment = new SurveysFragment();
                                titleTxt.setText(getResources().getString(R.string.surveys));
                            }else{
                                fragment = new CategoriesFragment();
                                titleTxt.setText(getResources().getString(R.string.categories));
                            }
                        }
                    }
                }
            }else{
                fragment = new FlagFragment();
                titleTxt.setText(getResources().getString(R.string.flags));
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
        }

        versionText.setText(getVersionText());

        //SHOW USER PROFILE
        View headerLayoutView = null;
        // Header lookups throw NullPointerException when the header or one of its children is
        // missing. The catch clears name and organisation so the profile text below is skipped.
        try {
            headerLayoutView = findViewById(R.id.nav_header);
            name = (TextView) headerLayoutView.findViewById(R.id.name);
            organisation = (TextView) headerLayoutView.findViewById(R.id.organisation);

            ImageView emptyImageView = (ImageView) headerLayoutView.findViewById(R.id.empty_user_img);
            CircleImageView logoImageView = (CircleImageView) headerLayoutView.findViewById(R.id.logo);

            // get company logo
            String agg_id = preferenceManager.getString("aggregator_id", "0");
            // The logo file is named after the aggregator id, which defaults to "0", under the
            // JALMEVIO/Images folder on external storage.
            String imageLocation = Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/" + agg_id + ".jpg";
            File logo_image_file = new File(imageLocation);

            // When the file exists, it is loaded into the round logo and the placeholder image is
            // hidden; otherwise the placeholder stays visible.
            if (logo_image_file.exists()) {
                mainActivityFirstPresenter.getJalmevioApplication().setImageWithPicasso(agg_id + ".jpg", logoImageView);
                emptyImageView.setVisibility(View.GONE);
            } else {
                emptyImageView.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            name = null;
            organisation = null;
        }

        if (name != null && organisation != null) {
            // get data from sharedPref and asing it to the views for display
            name.setText(prefs.getString("user_full_name", prefs.getString("user_name", "")));
            organisation.setText(prefs.getString("organisation_name", ""));
            // The static copy defaults to "-", while the text view defaults to an empty string.
            StaticVariables.organisation = prefs.getString("organisation_name", "-");
            name.setTypeface(tf, Typeface.BOLD);
            organisation.setTypeface(tf);
        }

        // The overlay behind the action menu closes the menu when tapped. It is clickable only
        // while the menu is open, as set in the toggle listener below.
        quickActionLayout.setOnClickListener(v -> {
            fam.close(true);
        });
        quickActionLayout.setClickable(false);
        fam.setVisibility(View.GONE);

        fam.setMenuButtonColorNormal(new ThemeSwitcher(MainActivityPhone.this).setColorAccent());
        fam.setMenuButtonColorPressed(new ThemeSwitcher(MainActivityPhone.this).setColorAccent());

        // Opening tints the overlay and makes it clickable. Closing makes it unclickable at once
        // but clears the tint 250 ms later, through a handler on the main thread.
        fam.setOnMenuToggleListener(opened -> {
            if(opened){
                quickActionLayout.setBackgroundColor(getResources().getColor(R.color.white_transluscent));
                quickActionLayout.setClickable(true);
            }else{
                quickActionLayout.setClickable(false);
                new Handler().postDelayed(() ->
                        quickActionLayout.setBackgroundColor(getResources().getColor(R.color.transparent)), 250);
            }
        });

        refreshActivityBroadcastReceiver = new RefreshActivityBroadcastReceiver();
        appAliveBroadcast = new AppAliveBroadcast();
        requestUtilityBroadcast = new RequestsUtilityJobDoneBroadcastReceiver();
        dataSyncBroadcastReceiver = new DataSyncBroadcastReceiver();

        StaticVariables.LAST_POSITION = 0;
        light = Typeface.createFromAsset(this.getAssets(), "font/inter_regular.ttf");
        // A separate preference file named "MyPref", distinct from the default preferences in
        // prefs.
        mSharedPreferences = getApplicationContext().getSharedPreferences("MyPref", this.MODE_PRIVATE);
        // The dialog shared by the progress callbacks and receivers is created here, so those
        // callbacks depend on onCreate having run.
        pDialog = new ProgressDialog(MainActivityPhone.this);
        phoneIME = preferenceManager.getString("device_id");

        //open drawer layout on first installation
        if (prefs.getInt("open", 1) == 1) {
            mDrawerLayout.openDrawer(Gravity.START);
            edit.putInt("open", 0);
            edit.commit();
        }

        prefs.getBoolean("alarm_on", false);

        //opened after an error: show the drafts
        if (getIntent().getIntExtra("from_error", 0) == 1) {
            Fragment draftsFragment;
            draftsFragment = new DraftsFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, draftsFragment)
                    .commit();
        }

        loadFragmentRequested();

        Thread thread = new Thread(() -> {
        });
        thread.start();

        //attach presenter to view
        tabletPresenter.attachView(this);
    }

    @Override
    protected void finalizeQuestion() {

    }

    @Override
    public void checkPermission() {
        // Only rereads the stored device id into phoneIME; no permission request is made here.
        phoneIME = preferenceManager.getString("device_id");
    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    public void showProgress(ProgressDialog pDialog, boolean show) {
        if (!show) {
            // Works on the activity's pDialog, not the argument, and posts to the UI thread so it
            // can be called from a background thread.
            runOnUiThread(() -> MainActivityPhone.this.pDialog.show());
        }
    }

    @Override
    public void updateProgress(ProgressDialog pDialog, int position, int total) {
        // Example: position 3 and total 10 give the message "Downloading images \n3  out of 10".
        // Posted to the UI thread like the other progress updates.
        runOnUiThread(() -> MainActivityPhone.this.pDialog.setMessage("Downloading images \n" + position + "  out of " + total));
    }

    @Override
    public void hideProgress(ProgressDialog pDialog) {
        // Unlike the other progress overloads, this one dismisses the dialog it is given, and only
        // when that dialog is non-null and showing.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void showProgress(ProgressDialog pDialog, String msg) {
        // Sets the message, then shows the dialog only if it is hidden, so repeated calls update
        // the text without stacking dialogs.
        runOnUiThread(() -> {
            MainActivityPhone.this.pDialog.setMessage(msg);

            if (!MainActivityPhone.this.pDialog.isShowing()) {
                MainActivityPhone.this.pDialog.show();
            }
        });
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLogOutDialog(boolean showSyncBtn) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivityPhone.this, new ThemeSwitcher(MainActivityPhone.this).setAlertDialogTheme());
        alertDialogBuilder.setTitle(getResources().getString(R.string.logout));
        alertDialogBuilder.setCancelable(true);

        // With unsynced data, the dialog offers force logout, sync and cancel; otherwise it offers
        // a plain logout confirmation.
        if (showSyncBtn) { //has unsynced data

            alertDialogBuilder.setMessage(getResources().getString(R.string.there_are_unsynced_data));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.force_logout), (dialog, which) -> {
                // allowedToLogout is false when sync_before_logout is "ACTIVATED"; the user then
                // gets a failure toast instead of a logout.
                if (allowedToLogout()) {
                    tabletPresenter.doLogout();
                } else {
                    Toast.makeText(MainActivityPhone.this, getResources().getString(R.string.failed_to_logout), Toast.LENGTH_LONG).show();
                }
            });

            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.sync_data), (dialog, which) -> showSyncOptions());

            alertDialogBuilder.setNeutralButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
            });
        } else {
            alertDialogBuilder.setMessage(getResources().getString(R.string.verify_logout));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.logout), (dialog, which) -> tabletPresenter.doLogout());

            alertDialogBuilder
                    .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                        dialog.dismiss();
                    });
        }
        alertDialogBuilder.show();
    }

    public void selectDrawerItem(View view) {
        // Posting with zero delay runs the swap on a later pass of the main loop, after
        // closeDrawers below has started. The sort item is hidden first and shown again only for
        // the surveys list. Settings finishes this activity, and notifications open another
        // activity. Any other id changes nothing.
        new Handler().postDelayed(() -> {
            Fragment fragment;
            hideSortBy();
            int id = view.getId();
            if(id == R.id.nav_categories) {
                fragment = new CategoriesFragment();
                titleTxt.setText(getResources().getString(R.string.categories));
            }else if(id == R.id.nav_surveys) {
                fragment = new SurveysFragment();
                titleTxt.setText(getResources().getString(R.string.surveys));
                showSortBy();
            }else if(id == R.id.nav_draft) {
                fragment = new DraftsFragment();
                titleTxt.setText(getResources().getString(R.string.drafts));
            }else if(id == R.id.nav_flags) {
                fragment = new FlagFragment();
                titleTxt.setText(getResources().getString(R.string.flags));

            }else if(id == R.id.nav_dashboard) {
                fragment = new FarmerDashboardFragment();
                titleTxt.setText(getResources().getString(R.string.dashboard));

            }else if(id == R.id.action_settings) {
                fragment = null;
                goToSettings();
            }else if(id == R.id.nav_notifications) {
                fragment = null;
                startActivity(new Intent(MainActivityPhone.this, NotificationsActivity.class));

            }else{
                fragment = null;
            }

            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, fragment)
                        .commit();
            }
        }, 0);
        // Close the navigation drawer
        mDrawerLayout.closeDrawers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh instance each time, paired with the unregister in onPause.
        requestDoneBroadcast = new ForeGroundSyncReceiver();

        // Each receiver is registered with RECEIVER_NOT_EXPORTED, so other apps cannot deliver
        // these actions to it.
        ContextCompat.registerReceiver(this, refreshActivityBroadcastReceiver,
                new IntentFilter("com.jalmevio.surveys.REFRESH_ACTIVITY_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, appAliveBroadcast,
                new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, changeFragmentReceiver,
                new IntentFilter("com.jalmevio.surveys.CHANGE_FRAGMENT_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, requestUtilityBroadcast,
                new IntentFilter("com.jalmevio.surveys.REQUEST_UTILITY_JOB_DONE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, dataSyncBroadcastReceiver,
                new IntentFilter("com.jalmevio.surveys.broadcast"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, updateDownloadProgressReceiver,
                new IntentFilter("com.jalmevio.surveys.NEW_DOWNLOAD_PROGRESS_UPDATE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, requestDoneBroadcast,
                new IntentFilter("com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // All unregisters share one try. If one throws, for example for a receiver that is no
        // longer registered, the calls after it are skipped. UpdateDownloadProgressReceiver can
        // unregister itself, and it is last, so a failure there skips nothing.
        try {
            unregisterReceiver(refreshActivityBroadcastReceiver);
            unregisterReceiver(appAliveBroadcast);
            unregisterReceiver(changeFragmentReceiver);
            unregisterReceiver(requestUtilityBroadcast);
            unregisterReceiver(dataSyncBroadcastReceiver);
            unregisterReceiver(requestDoneBroadcast);
            unregisterReceiver(updateDownloadProgressReceiver);

        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Kept so the sort item can be shown or hidden from outside the menu callbacks.
        mainMenu =  menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The refresh icon switches to the undone variant while the presenter reports any surveys
        // not yet downloaded.
        if (tabletPresenter.getUnDownloadedSurveyCount() > 0) {
            menu.findItem(R.id.action_refresh).setIcon(getResources().getDrawable(R.drawable.ic_refresh_undone));
        } else {
            menu.findItem(R.id.action_refresh).setIcon(getResources().getDrawable(R.mipmap.ic_refresh));
        }

        // The module item is hidden when the presenter returns no farmer-profile templates,
        // whether as null or as an empty list.
        ArrayList<SurveyTemplate> forms = tabletPresenter.getTemplates(StaticVariables.FARMER_PROFILE_SURVEY);
        if (forms == null || forms.size() == 0)
            menu.findItem(R.id.action_module).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The home button toggles the drawer and consumes the event. The other items fall through
        // to the superclass result.
        if(id == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawers();
            } else {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
            return true;

        }else if(id == R.id.action_refresh) {
            dataRefresh(false);

        }else if(id == R.id.action_sync) {
            showSyncOptions();

        }else if(id == R.id.action_settings) {
            goToSettings();

        }else if(id == R.id.action_module) {
            // Opens the first module screen and finishes this one, so back does not return here.
            startActivity(new Intent(MainActivityPhone.this, MainActivityFirst.class));
            finish();
        }else if(id == R.id.action_sort_by) {
            applySort();
        }
        return super.onOptionsItemSelected(item);
    }

    private class RefreshActivityBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private void showSortBy(){
        if(mainMenu == null)
            return;
        mainMenu.findItem(R.id.action_sort_by).setVisible(true);
    }

    private void hideSortBy(){
        if(mainMenu == null)
            return;
        mainMenu.findItem(R.id.action_sort_by).setVisible(false);
    }

    /**
     * Invalidating the menu makes onPrepareOptionsMenu recompute the refresh icon and the module
     * item, and then the empty-images check starts.
     */
    class RequestsUtilityJobDoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //update options menu
            supportInvalidateOptionsMenu();
            Log.d(TAG, "onReceive: AFTER REFRESH");

            //testing for empty images
            requestEmptyImages();
        }
    }

    /**
     * Picks the message from the "action" extra: completed_sync, incomplete_sync or
     * nothing_to_sync. Any other value shows the dialog with only its title.
     */
    class ForeGroundSyncReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the sync dialog is showing, the shared pDialog is dismissed and the wake lock
            // is released if held.
            if (foreGroundSyncDialog != null) {
              if (foreGroundSyncDialog.isShowing()) {
                  pDialog.dismiss();
                  if (wakeLock.isHeld()) {
                      wakeLock.release();
                  }
                }
            }

            AlertDialog.Builder send_again_dialog = new AlertDialog.Builder(MainActivityPhone.this);
            send_again_dialog.setTitle(getResources().getString(R.string.data_sync));

            if (intent.getStringExtra("action").contentEquals("completed_sync")) {
                send_again_dialog.setMessage(getResources().getString(R.string.sync_complete));
            } else if (intent.getStringExtra("action").contentEquals("incomplete_sync")) {
                send_again_dialog.setMessage(getResources().getString(R.string.incomplete_sync));
            } else if (intent.getStringExtra("action").contentEquals("nothing_to_sync")) {
                send_again_dialog.setMessage(getResources().getString(R.string.you_have_no_data_sync_pending));
            }
            send_again_dialog.show();
        }
    }

    /**
     * Restarts this activity from its own launch intent, with the sender's origin extra added and
     * animations off. The new instance's onCreate then chooses categories or surveys from origin.
     * Both overridePendingTransition calls suppress the finish and start transitions.
     */
    private class ChangeFragmentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //fragment changed from a fragment
            MainActivityPhone.this.finish();
            MainActivityPhone.this.overridePendingTransition(0, 0);
            startActivity(MainActivityPhone.this.getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("origin",
                    intent.getStringExtra("origin")));
            MainActivityPhone.this.overridePendingTransition(0, 0);
        }
    }

    /**
     * Answers a liveness ping by broadcasting an "alive" action from MainActivityPhone. That
     * action string is also the one dataSyncBroadcastReceiver is registered for, so the reply
     * reaches this screen's own sync receiver while it is resumed.
     */
    private class AppAliveBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Surveys Broadcast", "App Broadcast Received [MainActivityPhone]");
            Intent sendAppAliveIntent = new Intent("com.jalmevio.surveys.broadcast");
            sendAppAliveIntent.putExtra("action", "alive");
            sendAppAliveIntent.putExtra("from", "MainActivityPhone");
            sendBroadcast(sendAppAliveIntent);
        }
    }

    //menu options here:

    public void applySort(){
        // Shows the sort dialog. Proceed stores 1 for ascending or 2 for descending under
        // sort_survey_by and reloads SurveysFragment so it reads the new order. With neither
        // option checked, a toast is shown and the dialog stays open.
        final View dialogyView = getLayoutInflater().inflate(R.layout.dialog_sort_by, null);
        final Dialog dialog = new Dialog(this, new ThemeSwitcher(this).setAlertDialogTheme());
        // A transparent window background lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogyView);
        dialog.setCancelable(true);

        TextView header = (TextView) dialogyView.findViewById(R.id.header);
        RadioButton ascendingCheck = (RadioButton) dialogyView.findViewById(R.id.ascending);
        RadioButton descendingCheck = (RadioButton) dialogyView.findViewById(R.id.descending);

        TextView positiveButton = (TextView) dialogyView.findViewById(R.id.positive_button);
        TextView negativeButton = (TextView) dialogyView.findViewById(R.id.negative_button);

        header.setText(R.string.sort_by);
        positiveButton.setText(R.string.proceed);
        negativeButton.setText(R.string.cancel);

        positiveButton.setOnClickListener(v -> {
            if (ascendingCheck.isChecked() || descendingCheck.isChecked()) {
                if (ascendingCheck.isChecked())
                    preferenceManager.put("sort_survey_by", 1);
                else
                    preferenceManager.put("sort_survey_by", 2);

                dialog.dismiss();
                Fragment fragment;
                fragment = new SurveysFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, fragment)
                        .commit();
            } else {
                Toast.makeText(this, R.string.please_select_sort, Toast.LENGTH_LONG).show();
            }
        });

        negativeButton.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

    }
    private void goToSettings() {
        // Copies the stored account and device values into the settings intent and finishes this
        // activity. The View overload below keeps this activity open and passes from_a_module
        // instead.
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("gcm_reg_id", prefs.getString("gcm_reg_id", ""));
        intent.putExtra("username", prefs.getString("username", ""));
        intent.putExtra("password", prefs.getString("password", ""));
        intent.putExtra("device_id", prefs.getString("device_id", ""));
        intent.putExtra("android_version", prefs.getString("android_version", ""));
        intent.putExtra("aggregator_id", prefs.getString("aggregator_id", ""));
        intent.putExtra("user_token", prefs.getString("user_token", ""));
        startActivity(intent);
        finish();
    }

    @Override
    public void startNewActivity(Intent intent, boolean finishCurrent) {

    }

    @Override
    public void closeView() {

    }

    public boolean allowedToLogout() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Logout is blocked only when the stored value is exactly "ACTIVATED"; a missing key gives
        // an empty string, which allows it.
        return !preferences.getString("sync_before_logout", "").contentEquals("ACTIVATED");
    }

    @Override
    public void showSyncInProgressDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivityPhone.this, new ThemeSwitcher(MainActivityPhone.this).setAlertDialogTheme());
        alertDialogBuilder.setTitle(getResources().getString(R.string.data_sync));
        alertDialogBuilder.setMessage(getResources().getString(R.string.sync_in_progress));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
        });

        alertDialogBuilder.show();
    }

    @Override
    public void hideProgress() {
        // This no-argument form acts on the shared pDialog field.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void updateProgressText() {
        pDialog.setMessage(getString(R.string.retrieving_surveys));
    }


    private void requestEmptyImages() {
        Log.d("Survey", "Device Id: " + phoneIME);
        // Posts the device id and stored registration code to the server. On response_code 1000,
        // the data array goes through bundleFilesJson, and a non-empty result is sent as an
        // explicit broadcast to DataSyncBroadcastReceiver with action empty_images and the paths
        // as a JSON string. Other codes are logged. Parse errors are saved through saveErrorLogs,
        // and a null response prints the request error.
        Ion.with(this)
                .load("https://surveys.example/testing-route/getEmptyImages")
                .setLogging("ION Exception", Log.ERROR)
                .setBodyParameter("device_id", phoneIME)
                .setBodyParameter("gcm_code", prefs.getString("gcm_reg_id", ""))
                .asJsonObject().setCallback((e, serve_response) -> {
            if (serve_response != null) {
                try {
                    JSONObject responseJson = new JSONObject(serve_response.toString());
                    Log.d("Survey login json", responseJson.toString());
                    int response_code = responseJson.getInt("response_code");
                    if (response_code == 1000) {
                        JSONArray dataJson = responseJson.getJSONArray("data");

                        JSONArray toResend = bundleFilesJson(dataJson);
                        if (toResend.length() > 0) {
                            // The intent names the receiver class, so it goes to that component
                            // directly rather than through the runtime filter registered in
                            // onResume.
                            sendBroadcast(new Intent(MainActivityPhone.this, DataSyncBroadcastReceiver.class)
                                    .setAction("com.jalmevio.surveys.broadcast")
                                    .putExtra("action", "empty_images")
                                    .putExtra("paths_array", toResend.toString()));
                        }
                    } else {
                        Log.d("Empty images", responseJson.toString());
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                    StaticVariables.saveErrorLogs(error);
                }
            } else {
                e.printStackTrace();
            }
        });
    }

    /**
     * For each server item, parses start and end with the pattern below in the device's default
     * time zone, and collects matching local files for the item's id. A matching item is put at
     * its own index, and org.json pads skipped indexes with null. Example: items 0 and 2 match and
     * item 1 does not, giving [files0, null, files2]. A parse or JSON error skips only that item.
     */
    public JSONArray bundleFilesJson(JSONArray emptyDataJson) {
        String dtStart;
        String dtEnd;
        JSONArray fileNames = new JSONArray();
        for (int i = 0; i < emptyDataJson.length(); i++) {
            try {
                JSONObject Item = emptyDataJson.getJSONObject(i);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

                dtStart = Item.getString("start_timestamp");
                dtEnd = Item.getString("end_timestamp");

                long startDate = sdf.parse(dtStart).getTime();
                long endDate = sdf.parse(dtEnd).getTime();


                // findFilesInRange returns an empty array when nothing matches, so such items add
                // nothing.
                JSONArray finalNames = findFilesInRange(startDate, endDate, Item.getInt("id"));
                if (finalNames.length() > 0) {
                    fileNames.put(i, finalNames);
                }

            } catch (ParseException | JSONException e) {
                e.printStackTrace();
            }
        }
        return fileNames;
    }

    /**
     * Scans the JALMEVIO folder one level deep, covering files in the root and files in its
     * immediate subfolders. The first match writes val at index 0, and paths follow from index 1.
     * Example: val 42 and one match give [42, path]. A missing or unreadable root returns an empty
     * array.
     */
    public JSONArray findFilesInRange(long dtStart, long dtEnd,int val) throws JSONException {
        File root = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO");
        JSONArray files = new JSONArray();
        boolean isOk = false;
        int index = 1;
        if (root.exists()) {
            File[] dataFiles = root.listFiles();
            if (dataFiles == null) {
                return files;
            }
            for (File dataFile : dataFiles) {
                if (dataFile.isDirectory()) {
                    File[] images = dataFile.listFiles();
                    // listFiles returns null when a folder cannot be read; that folder is skipped.
                    if (images == null) {
                        continue;
                    }
                    for (File image : images) {
                        if (isImage(image) && isDateBetween(dtStart, dtEnd, image)) {

                            if(!isOk) {
                                files.put(0,val);
                                isOk = true;

                            }
                            files.put(index, image.getPath());
                            index++;
                        }
                    }
                } else {
                    if (isImage(dataFile) && isDateBetween(dtStart, dtEnd, dataFile)) {
                        if(!isOk) {
                            files.put(0,val);
                            isOk = true;

                        }
                        files.put(index, dataFile.getPath());
                        index++;
                    }
                }
            }
        }
        return files;
    }

    /**
     * Decodes only the bounds, without allocating pixels. outWidth and outHeight stay -1 when the
     * file cannot be decoded, so any decodable image counts, whatever its extension. A null or
     * missing file returns false.
     */
    public static boolean isImage(File imageFile) {
        boolean checkTrue = false;
        if (imageFile == null || !imageFile.exists())
            return checkTrue;

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getPath(), option);
        if (option.outWidth != -1 && option.outHeight != -1) {
            checkTrue = true;
        }
        return checkTrue;
    }

    private boolean isDateBetween(long minTime, long maxTime, File image) {
        boolean isBetween = false;
        String imageName = image.getName();
        if (!imageName.contains("-")) {
            return false;
        }
        // Removes every "jpg" and every dot, splits on '-' and takes the last piece. Example:
        // "photo-1500.jpg" becomes "photo-1500", giving 1500. With min 1000 and max 2000 that is
        // true; a value equal to either bound is false. Names without '-' are rejected above, and
        // a non-numeric last piece prints the exception and returns false.
        String[] imageSplit = imageName.replace("jpg", "").replace(".", "").split("-");
        String imageTime = imageSplit[imageSplit.length - 1];
        Log.d(TAG, "YY isDateBetween: This time" + imageTime);

        try {
            long time = Long.parseLong(imageTime);
            if (time > minTime && time < maxTime) {
                isBetween = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isBetween;
    }

    class UpdateDownloadProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Progress defaults to 3 when the extra is absent, and values above 100 are clamped.
            // Example: 120 becomes 100, which dismisses the dialog and releases a held wake lock.
            int progress = intent.getIntExtra("new_progress", 3);
            intent.getBooleanExtra("is_complete", false);
            boolean isInterrupted = intent.getBooleanExtra("interrupted", false);
            intent.getIntExtra("data_type", 1);

            if (progress > 100) {
                progress = 100;
            }

            if (!isInterrupted) {
                pDialog.setProgress(progress);

                if (progress >= 100) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                    }
                }
            } else {
                // On interruption, the dialog is dismissed, a no-internet toast is shown and this
                // receiver unregisters itself, so onPause's later unregister of it throws and is
                // caught there.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }
                Toast.makeText(MainActivityPhone.this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_LONG).show();
                unregisterReceiver(updateDownloadProgressReceiver);
            }
        }
    }

    @Override
    public void logOut(Intent intent) {
        // Starts the intent supplied by the presenter, then finishes this screen.
        startActivity(intent);
        finish();
    }

    //Menu button clicks
    public void goToNotifications(View view) {
        // Opens notifications while keeping this activity in place, unlike the drawer path through
        // selectDrawerItem.
        startActivity(new Intent(MainActivityPhone.this, NotificationsActivity.class));
    }

    public void initDataRefresh(View view) {
        // Same refresh as the refresh menu item.
        dataRefresh(false);
    }

    public void initDataSync(View view) {
        // Same as the sync menu item: shows the sync options.
        showSyncOptions();
    }

    public void goToSettings(View view) {
        // Keeps this activity open and sends only from_a_module false, unlike the private
        // goToSettings, which copies credentials and finishes.
        startActivity(new Intent(this, SettingsActivity.class).putExtra("from_a_module",false));
    }

    public void initProfileEdit(View view) {
        // Opens profile editing on top of this screen without finishing it.
        startActivity(new Intent(this, EditProfileActivity.class));
    }

    @Override
    public void loadFragmentRequested() {

    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void showProgress(ProgressDialog pDialog) {

    }

    @Override
    public void showToast() {

    }
}

/*
 * Shows the home screen, which lists survey modules built from the templates stored locally and
 * has a navigation drawer leading to drafts, flags, settings, notifications, refresh and sync.
 * onCreate injects the presenters through Dagger, sets up the toolbar and drawer, fills the drawer
 * header and greeting from shared preferences, and attaches itself to both presenters. Each
 * onResume rebuilds the module list and updates the notification bell from repository flags. It
 * also registers a broadcast receiver, which onPause removes. When only the always-present
 * data-collection module exists, the screen hands over to the phone or tablet main activity and
 * finishes. Most contract callbacks are empty here; hideProgress and updateProgressText act on the
 * progress dialog created in onCreate.
 */
package com.jalmevio.surveys.ui.mainactivityfirst;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.alreto.animation.listanimator.animate.RLAnimator;
import com.alreto.animation.listanimator.model.AnimationType;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Module;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.MainActivity.MainActivityTab;
import com.jalmevio.surveys.ui.MainActivity.TabletContract;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.downloadstatus.SaveStatusActivity;
import com.jalmevio.surveys.ui.draftactivity.DraftsActivity;
import com.jalmevio.surveys.ui.editprofile.EditProfileActivity;
import com.jalmevio.surveys.ui.farmermodules.ModulesAdapter;
import com.jalmevio.surveys.ui.flagactivity.FlagActivity;
import com.jalmevio.surveys.ui.ml.ModelDownloadActivity;
import com.jalmevio.surveys.ui.notifications.NotificationsActivity;
import com.jalmevio.surveys.ui.settings.SettingsActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

public class MainActivityFirst extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, TabletContract.MyView, MainActivityFirstContract.MyView {

    Typeface tf;
    Menu menuBar;
    Toolbar toolbar;
    View rootView;
    TextView name, organisation, versionText, welcomeText;
    @Inject
    TabletPresenter tabletPresenter;
    @Inject
    MainActivityFirstPresenter presenter;
    SharedPreferences prefs;
    ModulesAdapter modulesAdapter;
    ListView modulesList;
    AppBarLayout appBarLayout;
    LinearLayout notificationLayout;
    ImageView notBell, notChip;
    @Inject
    Repository basePresenter;

    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the global exception handler only when the current default is not already one,
        // so recreating the activity keeps the handler that is already there.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (!(handler instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        }
        setContentView(R.layout.activity_main_first);
        // Injection must run before anything below touches presenter, tabletPresenter or
        // basePresenter, because those fields stay null until this call.
        DaggerAppComponent.create().inject(this);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = this.powerManager.newWakeLock(26, "refresh:data");
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.fragment_categories, null);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tf = Typeface.createFromAsset(getAssets(), "font/inter_regular.ttf");

        modulesList = (ListView) findViewById(R.id.modules_list_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        notificationLayout = (LinearLayout) findViewById(R.id.notification_layout);
        notBell = (ImageView) findViewById(R.id.not_bell);
        notChip = (ImageView) findViewById(R.id.new_not_chip);
        versionText = (TextView) findViewById(R.id.version_text);
        welcomeText = (TextView) findViewById(R.id.main_title);

        modulesList.setVerticalScrollBarEnabled(false);

        prefs = PreferenceManager.getDefaultSharedPreferences(MainActivityFirst.this);
        // The "new_pers" flag is reset to false every time this screen is created.
        editor = prefs.edit();
        editor.putBoolean("new_pers", false);
        editor.apply();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // With the drawer indicator disabled, the toggle shows the custom hamburger icon instead,
        // so the click listener set below has to open the drawer itself.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.hamburger);
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setElevation(0);

        toggle.syncState();

        toggle.setToolbarNavigationClickListener(v -> drawer.openDrawer(Gravity.START));

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        pDialog = new ProgressDialog(this);

        versionText.setText(getVersionText());

        // If the header view is not in this layout, findViewById returns null and the next call
        // throws NullPointerException; the catch then nulls name and organisation so the greeting
        // falls back to "there".
        try {
            View navHeaderView = findViewById(R.id.nav_header);
            name = navHeaderView.findViewById(R.id.name);
            organisation = navHeaderView.findViewById(R.id.organisation);
            ImageView emptyUserImg = navHeaderView.findViewById(R.id.empty_user_img);
            CircleImageView imgLogo = navHeaderView.findViewById(R.id.logo);
            // The profile image is looked up on external storage as the aggregator id plus ".jpg",
            // with "0" as the id when none is saved. When the file exists, it is loaded by file
            // name through the application's Picasso helper and the placeholder is hidden.
            String aggregatorId = preferenceManager.getString("aggregator_id", "0");
            File file = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/" + aggregatorId + ".jpg");
            if (file.exists()) {
                presenter.jalmevioApplication.setImageWithPicasso(aggregatorId + ".jpg",
                        imgLogo);
                emptyUserImg.setVisibility(View.GONE);
            } else {
                emptyUserImg.setVisibility(View.VISIBLE);
            }

        } catch (NullPointerException npe) {
            name = null;
            organisation = null;
        }

        if (name != null && organisation != null) {

            // The full name falls back to "user_name", then to an empty string. The greeting uses
            // only the first space-separated word, so "Field Officer" becomes "Field", and an
            // empty name gives an empty word rather than an error.
            String username = prefs.getString("user_full_name", prefs.getString("user_name", ""));
            name.setText(username);
            organisation.setText(prefs.getString("organisation_name", ""));
            // The static copy of the organisation defaults to "-", while the header text defaults
            // to empty.
            StaticVariables.organisation = prefs.getString("organisation_name", "-");

            name.setTypeface(tf, Typeface.BOLD);
            organisation.setTypeface(tf);

            welcomeText.setText(getString(R.string.hello_username,
                    username.split(" ")[0]));
        } else {
            welcomeText.setText(getString(R.string.hello_username, "there"));
        }
        // Both presenters are attached last, once all views they may call back into exist.
        presenter.attachView(this);
        tabletPresenter.attachView(this);

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // loadModules may start another activity and call finish(); the rest of this method still
        // runs, so the receiver is registered even in that case.
        loadModules();
        // The bell turns red and the notification strip appears when either unsynced data or
        // notification data exists; it is hidden only when both are absent.
        if (!basePresenter.hasUnsyncedData() && !basePresenter.hasNotificationData()) {
            notificationLayout.setVisibility(View.GONE);
            notChip.setVisibility(View.GONE);
            notBell.setImageDrawable(ContextCompat.getDrawable(MainActivityFirst.this, R.drawable.ic_bell));
        } else {
            notificationLayout.setVisibility(View.VISIBLE);
            RelativeLayout clickLayout = (RelativeLayout) findViewById(R.id.click_layout);
            notChip.setVisibility(View.VISIBLE);
            notBell.setImageDrawable(ContextCompat.getDrawable(MainActivityFirst.this, R.drawable.ic_bell_with_red));

            // The strip's click handler is set only in this branch, because the strip is hidden
            // otherwise.
            clickLayout.setOnClickListener(v -> {
                startActivity(new Intent(MainActivityFirst.this, NotificationsActivity.class));
            });
        }
        // A fresh receiver is made and registered on each resume. onPause unregisters it.
        requestDoneBroadcast = new ForeGroundSyncReceiver();
        ContextCompat.registerReceiver(this, requestDoneBroadcast,
                new IntentFilter("com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static reference respondent so it does not outlive this screen.
        StaticVariables.referenceRespondent = null;
    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    protected void finalizeQuestion() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; any exception here is ignored.
        try {
            unregisterReceiver(requestDoneBroadcast);
        } catch (Exception ex) {

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before the superclass call so that the superclass sees the items
        // already added.
        getMenuInflater().inflate(R.menu.main_menu_first, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Each toolbar action reuses the same path as the matching drawer item: refresh without
        // the flag, the sync options dialog, or settings.
        if (id == R.id.action_refresh) {
            dataRefresh(false);
        } else if (id == R.id.action_sync) {
            showSyncOptions();
        } else if (id == R.id.action_settings) {
            goToSettings(null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the menu each time it is prepared, so later code can reach its items.
        this.menuBar = menu;
        return super.onPrepareOptionsMenu(menu);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class).putExtra("from_a_module", false));
        } else
            //noinspection StatementWithEmptyBody
            if (id == R.id.action_logout) {

        } else if (id == R.id.nav_draft) {
            // Drafts and flags open without finishing this screen, because the second argument is
            // false.
            startNewActivity(new Intent(this, DraftsActivity.class), false);
        } else if (id == R.id.nav_flags) {
            startNewActivity(new Intent(this, FlagActivity.class), false);
        } else if (id == R.id.nav_refresh) {
            dataRefresh(false);
        } else if (id == R.id.nav_sync) {
            showSyncOptions();
        } else if (id == R.id.nav_farmers) {
            // The farmers item simulates a tap on the first module row, building a fresh row view
            // for the click. It needs an adapter, which is absent when loadModules took the
            // single-module branch, so a toast is shown instead.
            if (modulesAdapter != null && modulesList != null) {

                modulesList.performItemClick(
                        modulesList.getAdapter().getView(0, null, null),
                        0,
                        modulesList.getItemIdAtPosition(0));

            } else {
                Toast.makeText(MainActivityFirst.this, R.string.oops, Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.nav_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
        }

        // The drawer closes after any item, and returning true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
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
    public void hideProgress(ProgressDialog pDialog) {

    }

    @Override
    public void hideProgress(boolean refreshForm) {

    }

    /**
     * Builds the module list and decides between two paths. When getModules returns exactly one
     * entry, which is the data-collection module it always adds, no template type exists, and the
     * user goes straight to the single-module main screen. Otherwise the list view is filled and
     * animated.
     */
    public void loadModules() {
        ArrayList<Module> modules = getModules();
        if (modules.size() == 1) {
            // A saved "screen_size" of "1", which is also the default, selects the phone activity;
            // any other value selects the tablet activity.
            if (prefs.getString("screen_size", "1").contentEquals("1")) {
                startActivity(new Intent(MainActivityFirst.this,
                        MainActivityPhone.class));
            } else {
                startActivity(new Intent(MainActivityFirst.this,
                        MainActivityTab.class));
            }
            finish();
        } else {
            modulesAdapter = new ModulesAdapter(MainActivityFirst.this,
                    modules,
                    basePresenter.getJalmevioApplication(),
                    moduleId -> {
                        // Tapping a module starts a survey for its id, with every boolean option
                        // false and no extra argument.
                        startSurvey(moduleId, false, false, null, false);
                    });
            modulesList.setAdapter(modulesAdapter);
            RLAnimator animator = new RLAnimator();
            animator.animate(modulesList, AnimationType.LAYOUT_ANIMATION_FROM_BOTTOM, 0.1f);
        }
    }

    @Override
    public void updateProgress(ProgressDialog pDialog, int progress, int totalResponses) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void showToast() {

    }

    @Override
    public void showToast(String str) {

    }

    @Override
    public void showProgress(ProgressDialog progressDialog) {

    }

    @Override
    public void showProgress(ProgressDialog progressDialog, boolean isCancelable) {

    }

    @Override
    public void showProgress(ProgressDialog progressDialog, String msg) {

    }

    @Override
    public void hideProgress() {
        // Dismisses only when showing, so calling hideProgress twice is harmless.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void updateProgressText() {
        pDialog.setMessage(getString(R.string.retrieving_surveys));
    }

    @Override
    public void logOut(Intent intent) {

    }

    @Override
    public void startNewActivity(Intent i, boolean shouldFinish) {
        // Starts the intent and finishes this screen only when asked to, so callers choose whether
        // Back returns here.
        startActivity(i);
        if (shouldFinish) finish();
    }

    @Override
    public void checkPermission() {

    }

    @Override
    public void showLogOutDialog(boolean showOnlyReset) {

    }

    @Override
    public void closeView() {

    }

    @Override
    public void loadFragmentRequested() {

    }

    /**
     * Adds one module for each of the four template types that has at least one stored template,
     * in a fixed order with ids 1 to 4, and always appends module 5 for data collection. For
     * example, with only farmer and inspection templates the result is modules 1, 3 and 5. The
     * list is therefore never empty.
     */
    public ArrayList<Module> getModules() {
        ArrayList<Module> modules = new ArrayList<>();

        ArrayList<SurveyTemplate> farmerTemplates = basePresenter.getTemplates(StaticVariables.FARMER_PROFILE_SURVEY);
        ArrayList<SurveyTemplate> mappingTemplates = basePresenter.getTemplates(StaticVariables.FIELD_MAPPING_SURVEY);
        ArrayList<SurveyTemplate> farmTemplates = basePresenter.getTemplates(StaticVariables.INSPECTION_SURVEY);
        ArrayList<SurveyTemplate> aggregatorTemplates = basePresenter.getTemplates(StaticVariables.WORKSHOP_SURVEY);

        // A null template list is treated the same as an empty one, so that type is left out.
        if (farmerTemplates != null && farmerTemplates.size() > 0) {
            modules.add(new Module(1, 1, 1,
                    getResources().getString(R.string.profile_farmers),
                    getResources().getString(R.string.profile_farmers)));
        }
        if (mappingTemplates != null && mappingTemplates.size() > 0) {
            modules.add(new Module(2, 2, 2,
                    getResources().getString(R.string.map_farms),
                    getResources().getString(R.string.map_farms)));
        }
        if (farmTemplates != null && farmTemplates.size() > 0) {
            modules.add(new Module(3, 3, 3,
                    getResources().getString(R.string.inspect_farms),
                    getResources().getString(R.string.inspect_farms)));
        }
        if (aggregatorTemplates != null && aggregatorTemplates.size() > 0) {
            modules.add(new Module(4, 4, 4,
                    getResources().getString(R.string.manage_workshops),
                    getResources().getString(R.string.manage_workshops)));
        }
        modules.add(new Module(5, 5, 5,
                getResources().getString(R.string.collect_data),
                getResources().getString(R.string.collect_data)));

        return modules;
    }

    /**
     * This method and the View-taking methods below have the signature that android:onClick layout
     * handlers require; each one starts a screen or runs a refresh or sync.
     */
    public void goToNotifications(View v) {
        startActivity(new Intent(this, NotificationsActivity.class));
    }

    public void goToResponsesStatus(View v) {
        startActivity(new Intent(this, SaveStatusActivity.class));
    }

    public void goToModelDownloads(View v) {
        startActivity(new Intent(this, ModelDownloadActivity.class));
    }

    public void initDataRefresh(View v) {
        dataRefresh(false);
    }

    public void initDataSync(View v) {
        showSyncOptions();
    }

    public void goToSettings(View v) {
        startActivity(new Intent(MainActivityFirst.this,
                SettingsActivity.class).putExtra("from_a_module", false));
    }

    public void initProfileEdit(View v) {
        startActivity(new Intent(MainActivityFirst.this,
                EditProfileActivity.class));
    }

    /**
     * Errors reported by the presenter are only printed here; nothing is shown to the user.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}

/*
 * Runs the main screen for a larger layout: a navigation list, a content frame, a floating
 * quick-action menu and a toolbar menu. onCreate reads preferences and a category count from the
 * injected presenter, builds the navigation sections, picks the first fragment from preferences
 * and intent extras, then attaches itself to the presenter as its view. Drawer taps and menu
 * actions swap the fragment in the content frame or start another activity and finish this one.
 * While resumed, seven inner receivers handle app broadcasts that restart the screen, refresh the
 * menu, report download or sync results, or trigger a scan of local images.
 */
package com.jalmevio.surveys.ui.MainActivity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.clans.fab.FloatingActionMenu;
import com.koushikdutta.ion.Ion;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.broadcast.DataSyncBroadcastReceiver;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.downloadprogress.DownloadProgressActivity;
import com.jalmevio.surveys.ui.fragment.general.ReportFragment;
import com.jalmevio.surveys.ui.fragment.general.SurveysFragment;
import com.jalmevio.surveys.ui.fragment.general.categories.CategoriesFragment;
import com.jalmevio.surveys.ui.fragment.general.drafts.DraftsFragment;
import com.jalmevio.surveys.ui.fragment.general.flags.FlagFragment;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirstPresenter;
import com.jalmevio.surveys.ui.settings.SettingsActivity;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import net.callelix.material.navigationdrawer.NavigationDrawerUtils;
import net.callelix.material.navigationdrawer.descriptors.BaseNavigationItemDescriptor;
import net.callelix.material.navigationdrawer.descriptors.NavigationItemDescriptor;
import net.callelix.material.navigationdrawer.descriptors.NavigationSectionDescriptor;
import net.callelix.material.navigationdrawer.descriptors.SimpleNavigationItemDescriptor;
import net.callelix.material.navigationdrawer.internal.Utils;
import net.callelix.material.navigationdrawer.list.CrossFadeSlidingPaneLayout;
import net.callelix.material.navigationdrawer.list.NavigationListFragmentCallbacks;
import net.callelix.material.navigationdrawer.list.SupportCompactNavigationListFragment;
import net.callelix.material.navigationdrawer.list.SupportNavigationListFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the navigation list's selection callback and as the view of the injected
 * TabletPresenter. The presenter drives the progress, toast, dialog and activity-switching methods
 * further down. The navigation fragment reports taps through onNavigationItemSelected, which
 * routes them to loadFragment.
 */
public class MainActivityTab extends BaseActivity implements NavigationListFragmentCallbacks, TabletContract.MyView {
    private static final String TAG = "MainActivityTab";
    JalmevioApplication app;
    RequestsUtilityJobDoneBroadcastReceiver requestUtilityBroadcast;
    AppAliveBroadcast appAliveBroadcast;
    ChangeFragmentReceiver changeFragmentReceiver;
    UpdateDownloadProgressReceiver updateDownloadProgressReceiver;
    FloatingActionMenu fam;
    /**
     * Static, so it holds whichever menu onCreateOptionsMenu last inflated in any instance of this
     * activity. It stays null until the toolbar menu has been created, and it is replaced every
     * time the menu is inflated again.
     */
    public static Menu mainMenuTab;
    TextView tvMainTabShow;
    TextView titleTxt;
    @Inject
    MainActivityFirstPresenter mainActivityFirstPresenter;
    /**
     * Header views inside the navigation list. They are looked up only when the navigation
     * fragment exists, so they remain null on a layout without it.
     */
    TextView organisation, name;
    ImageView logo;
    /**
     * Full-screen overlay behind the floating menu. It is clickable only while the menu is open,
     * so that a tap outside the menu closes it.
     */
    RelativeLayout quickActionLayout;

    //Views
    Toolbar toolbar;
    /**
     * Filled only by setNavigationMenu, which appends the primary and secondary sections. The list
     * is handed to the navigation fragment afterwards, so it has to be complete before setSections
     * runs.
     */
    List<NavigationSectionDescriptor> SECTIONS = new ArrayList<>();
    NavigationSectionDescriptor PRIMARY_SECTION;
    /**
     * Never assigned in the code here. onPostCreate checks it for null before using it, so that
     * step does nothing when no compact fragment is present.
     */
    SupportCompactNavigationListFragment mNavFragmentCompact;
    ViewGroup mNavigationContainer;
    View mContent;
    SupportNavigationListFragment mNavFragment;
    /**
     * Number of the highlighted navigation entry. onCreate chooses it on a fresh start and
     * restores it from saved state otherwise. onNavigationItemSelected updates it only for sticky
     * items, and onSaveInstanceState stores it as a long.
     */
    int mSelectedItem;
    /**
     * Present only when the inflated layout contains the sliding pane. Every use of it is guarded
     * by a null check, so the same code also runs on a layout without the pane.
     */
    CrossFadeSlidingPaneLayout mSlidingLayout;
    ActionBarDrawerToggle mDrawerToggle;
    SharedPreferences prefs;
    /**
     * One editor shared by onCreate for the "new_pers" flag and the first-launch "open" flag.
     */
    SharedPreferences.Editor edit;

    /**
     * Shared progress dialog. hideProgress, updateProgressText and the download-progress receiver
     * all act on this one instance.
     */
    ProgressDialog pDialog;
    PowerManager powerManager;
    /**
     * Full wake lock tagged "refresh:main". The receivers below release it only when isHeld
     * reports true, so a lock that was never acquired is left alone.
     */
    PowerManager.WakeLock wakeLock;

    /**
     * Read from the preference manager under "device_id". It is sent as the device_id body
     * parameter of the empty-image request.
     */
    String phoneIME;
    JalmevioPreferenceManager preferenceManager;

    Typeface typeface;
    /**
     * Checked by ForeGroundSyncReceiver before it closes the progress dialog. It is never assigned
     * in the code here, so that check finds it null.
     */
    ProgressDialog foreGroundSyncDialog;

    /**
     * Match the ids of the workShop (10) and syncStatus (6) descriptors built in
     * setNavigationMenu.
     */
    final int MENU_ID_WORKSHOP = 10;
    final int MENU_ID_SYNC_STATUS = 6;

    @Inject
    TabletPresenter tabletPresenter;
    @Inject
    Repository basePresenter;
    RefreshActivityBroadcastReceiver refreshActivityBroadcastReceiver;
    DataSyncBroadcastReceiver dataSyncBroadcastReceiver;
    /**
     * Zero until onCreate reads it from the presenter, before the menu is built.
     */
    int categoriesSize = 0;

    ForeGroundSyncReceiver requestDoneBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so that the base activity is set up before the content view
        // and the injection below.
        super.onCreate(savedInstanceState);
        // Installs the global handler only when the current default handler is not already one. A
        // recreated activity therefore does not wrap a new handler around the old one.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(MainActivityTab.this));
        }
        setContentView(R.layout.main_tab);
        // Dagger fills the @Inject fields here. tabletPresenter is used right after this, so
        // injection must come before any presenter call.
        DaggerAppComponent.create().inject(this);

        toolbar = findViewById(R.id.toolbar);
        mSlidingLayout = (CrossFadeSlidingPaneLayout) findViewById(R.id.sliding_layout);

        mNavigationContainer = (ViewGroup) findViewById(R.id.navigation_container);
        mContent = findViewById(R.id.content);
        quickActionLayout = (RelativeLayout) findViewById(R.id.fam_quick_actions_layout);
        titleTxt = (TextView) findViewById(R.id.title);
        fam = (FloatingActionMenu) findViewById(R.id.fam);
        tvMainTabShow = (TextView) findViewById(R.id.tvMainTabShow);
        // Publishes this instance in a static so that code outside this class can reach the
        // current activity.
        StaticVariables.currentActivity = MainActivityTab.this;

        prefs = PreferenceManager.getDefaultSharedPreferences(MainActivityTab.this);
        edit = prefs.edit();
        // Resets the "new_pers" flag to false each time the screen is created. apply writes it to
        // storage in the background.
        edit.putBoolean("new_pers", false);
        edit.apply();

        typeface = Typeface.createFromAsset(getAssets(), "font/inter_regular.ttf");
        changeFragmentReceiver = new ChangeFragmentReceiver();
        dataSyncBroadcastReceiver = new DataSyncBroadcastReceiver();
        updateDownloadProgressReceiver = new UpdateDownloadProgressReceiver();
        preferenceManager = new JalmevioPreferenceManager(MainActivityTab.this);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Only creates the wake lock. It is not acquired anywhere in this class, only released.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "refresh:main");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // setNavigationMenu also reads categoriesSize, so it is read from the presenter first.
        categoriesSize = tabletPresenter.getNumCategories();
        // Has to run before mNavFragment.setSections further down, because that call hands over
        // the SECTIONS list this method fills.
        setNavigationMenu();
        /**
         * Tapping the overlay behind the quick actions closes the menu
         * */
        quickActionLayout.setOnClickListener(view -> fam.close(true));
        // The overlay starts with clicks off because the floating menu starts closed. The toggle
        // listener switches it on and off in step with the menu.
        quickActionLayout.setClickable(false);

        requestUtilityBroadcast = new RequestsUtilityJobDoneBroadcastReceiver();
        titleTxt.setTypeface(typeface, Typeface.BOLD);
        // The quick-action menu is hidden from the start, and the accent colour from ThemeSwitcher
        // is applied to both its normal and pressed states.
        fam.setVisibility(View.GONE);
        fam.setMenuButtonColorNormal(new ThemeSwitcher(MainActivityTab.this).setColorAccent());
        fam.setMenuButtonColorPressed(new ThemeSwitcher(MainActivityTab.this).setColorAccent());
        // When the menu opens, the overlay is tinted translucent and catches taps at once. When it
        // closes, taps stop right away, but the overlay is cleared only 250 ms later, so the tint
        // fades out after the menu's own close animation instead of vanishing mid-way.
        fam.setOnMenuToggleListener(opened -> {
            if (opened) {
                quickActionLayout.setBackgroundColor(getResources().getColor(R.color.white_transluscent));
                quickActionLayout.setClickable(true);
            } else {
                quickActionLayout.setClickable(false);
                new Handler().postDelayed(() -> {
                    quickActionLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                }, 250);
            }
        });

        refreshActivityBroadcastReceiver = new RefreshActivityBroadcastReceiver();
        appAliveBroadcast = new AppAliveBroadcast();
        // Creates a plain application object instead of using getApplication(). The field is not
        // read anywhere in this class.
        app = new JalmevioApplication();

        // Pane styling and the tinted hamburger icon are applied only when the sliding layout
        // exists. Without it, the toolbar gets no up indicator from this block.
        if (mSlidingLayout != null) {
            mSlidingLayout.setSliderFadeColor(Color.TRANSPARENT);
            mSlidingLayout.setShadowResourceLeft(R.drawable.mnd_shadow_left);
            mSlidingLayout.setShadowResourceRight(R.drawable.mnd_shadow_right);

            NavigationDrawerUtils.setProperNavigationDrawerWidth(mNavigationContainer);

            /**
             * 0 is the fallback color used when the theme color cannot be obtained.
             */
            final Drawable originalHamburger = getResources().getDrawable(R.drawable.hamburger);
            final Drawable hamburger = Utils.tintDrawable(originalHamburger,
                    Utils.getColor(getSupportActionBar().getThemedContext(), R.attr.colorControlNormal, 0));

            // Turns on the toolbar's home button. Taps on it arrive in onOptionsItemSelected as
            // android.R.id.home, which opens or closes the pane.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(hamburger);
        }
        // The navigation list fragment comes from the layout. It is null when the layout does not
        // declare it, and then the header setup and setSections are skipped.
        mNavFragment = (SupportNavigationListFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        if (mNavFragment != null) {
            NavigationDrawerUtils.setProperNavigationDrawerWidth(mNavFragment.getView());

            final View header = getLayoutInflater().inflate(R.layout.mnd_custom_header, null);

            mNavFragment.setHeaderView(header, true);

            logo = (ImageView) header.findViewById(R.id.logo);
            name = (TextView) header.findViewById(R.id.name);
            organisation = (TextView) header.findViewById(R.id.organisation);
            // The header text is filled only when both text views exist in the inflated header.
            // The shown name uses "" as its default, while the static organisation copy uses "-".
            if (name != null && organisation != null) {
                //start custom font
                name.setText(prefs.getString("user_name", ""));
                organisation.setText(prefs.getString("organisation_name", ""));
                StaticVariables.organisation = prefs.getString("organisation_name", "-");
                name.setTypeface(typeface, Typeface.BOLD);
                organisation.setTypeface(typeface);
                //end custom font
            }
            // The header logo toggles the pane open or closed, the same way the toolbar home
            // button does.
            logo.setOnClickListener((v) -> {
                if (mSlidingLayout != null) {
                    if (mSlidingLayout.isOpen()) {
                        mSlidingLayout.closePane();
                    } else {
                        mSlidingLayout.openPane();
                    }
                }
            });

            // Receives the sections setNavigationMenu built earlier in onCreate, then sets a fixed
            // light-grey background.
            mNavFragment.setSections(SECTIONS);
            mNavFragment.setBackgroundColor(Color.parseColor("#fafafa"));

        }

        // Reads the category count from the presenter a second time, just before it decides the
        // starting fragment.
        categoriesSize = tabletPresenter.getNumCategories();

        // On a fresh start, one fragment and its title are chosen and committed. After recreation
        // the fragment manager restores the fragments itself, so only mSelectedItem is read back
        // from the saved state.
        if (savedInstanceState == null) {
            mSelectedItem = 1;
            Fragment nextFragment;
            // A true "from_flag" extra overrides everything else and opens the flags list.
            if (!getIntent().getBooleanExtra("from_flag", false)) {
                Log.d(TAG, "onCreate: " + prefs.getInt("profile_type_id", 1));
                // A non-empty "profile_survey_id" means a profile survey is set. Example: type id
                // 2 with categoriesSize 0 opens ReportFragment and selects 3, and with 5
                // categories it selects 4. Any other type id opens SurveysFragment and selects 1
                // or 2 the same way.
                if (!prefs.getString("profile_survey_id", "").isEmpty()) {
                    if (prefs.getInt("profile_type_id", 1) == 2) {
                        nextFragment = new ReportFragment();
                        titleTxt.setText(getResources().getString(R.string.report_home));
                        if (categoriesSize == 0) {
                            mSelectedItem = 3;
                        } else {
                            mSelectedItem = 4;
                        }
                    } else {
                        nextFragment = new SurveysFragment();
                        titleTxt.setText(getResources().getString(R.string.surveys));
                        if (categoriesSize == 0) {
                            mSelectedItem = 1;
                        } else {
                            mSelectedItem = 2;
                        }
                    }

                } else if (categoriesSize == 0) {
                    nextFragment = new SurveysFragment();
                    titleTxt.setText(getResources().getString(R.string.surveys));
                } else {
                    //check the intent that initiated this activity
                    if (getIntent().getStringExtra("origin") == null) {
                        nextFragment = new CategoriesFragment();
                        titleTxt.setText(getResources().getString(R.string.categories));
                    } else {
                        if (getIntent().getStringExtra("origin").isEmpty()) {
                            nextFragment = new SurveysFragment();
                            titleTxt.setText(getResources().getString(R.string.surveys));
                        } else if (getIntent().getStringExtra("origin").contentEquals("surveys")) {
                            nextFragment = new SurveysFragment();
                            titleTxt.setText(getResources().getString(R.string.surveys));
                        } else {
                            nextFragment = new CategoriesFragment();
                            titleTxt.setText(getResources().getString(R.string.categories));
                        }
                    }
                }
            } else {
                nextFragment = new FlagFragment();
                titleTxt.setText(getResources().getString(R.string.flags));
            }
            // Add the initial primaryFragment.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, nextFragment)
                    .commit();
        } else {
            // Stored as a long in onSaveInstanceState, so it is read back with getLong and
            // narrowed to int.
            mSelectedItem = (int) savedInstanceState.getLong("mSelectedItem");
        }
        typeface = Typeface.createFromAsset(getAssets(), "font/inter_regular.ttf");
        StaticVariables.LAST_POSITION = 0;
        pDialog = new ProgressDialog(MainActivityTab.this);
        phoneIME = preferenceManager.getString("device_id");
        // A stored "open" of 1 (also the default) opens the pane once and writes 0 with commit, so
        // later launches start with the pane closed until the value is set back to 1.
        if (mSlidingLayout != null && prefs.getInt("open", 1) == 1) {
            mSlidingLayout.openPane();
            edit.putInt("open", 0);
            edit.commit();
        }
        prefs.getBoolean("alarm_on", false);
        // Runs after the fragment choice above and also after a restore. Its replace is committed
        // later, so when "from_error" equals 1 the drafts list takes the place of whatever was
        // shown.
        if (getIntent().getIntExtra("from_error", 0) == 1) {
            DraftsFragment draftsFragment = new DraftsFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame, draftsFragment)
                    .commit();
        }

        // The view is attached before the request is made, so the presenter has this activity to
        // call back into when it answers.
        tabletPresenter.attachView(this);

        tabletPresenter.loadFragmentRequested();

    }

    /**
     * The next two overrides have empty bodies, so this activity does nothing at those steps.
     */
    @Override
    protected void onPermissionGranted() {

    }

    @Override
    protected void finalizeQuestion() {

    }

    @Override
    public void checkPermission() {
        // Re-reads the stored device id so that the next empty-image request sends the current
        // value.
        phoneIME = preferenceManager.getString("device_id");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
        if (savedInstanceState == null) {
            if (mNavFragment != null) {
                mNavFragment.setSelectedItem(mSelectedItem);
            }
            if (mNavFragmentCompact != null) {
                mNavFragmentCompact.setSelectedItem(mSelectedItem);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("mSelectedItem", mSelectedItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        mainMenuTab = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (tabletPresenter.getUnDownloadedSurveyCount() > 0) {
            menu.findItem(R.id.action_refresh).setIcon(getResources().getDrawable(R.drawable.ic_refresh_undone));
        } else {
            menu.findItem(R.id.action_refresh).setIcon(getResources().getDrawable(R.mipmap.ic_refresh));
        }

        ArrayList<SurveyTemplate> templates = tabletPresenter.getTemplates(StaticVariables.FARMER_PROFILE_SURVEY);
        // Hides the module item when the presenter returns null or an empty list for the
        // profile-survey templates. This method never sets the item visible again.
        if (templates == null || templates.size() == 0) {
            menu.findItem(R.id.action_module).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // When a drawer toggle exists, it handles the home tap. Otherwise the sliding pane is
        // toggled. If neither exists, the tap falls through to the base class at the end.
        if (id == android.R.id.home) {
            if (mDrawerToggle != null) {
                return mDrawerToggle.onOptionsItemSelected(item);
            } else if (mSlidingLayout != null) {
                if (mSlidingLayout.isOpen()) {
                    mSlidingLayout.closePane();
                } else {
                    mSlidingLayout.openPane();
                }
                return true;
            }
        } else if (id == R.id.action_refresh) {
            // Clears presenter state, then opens the download screen with the stored organisation
            // id and finishes this one, so the main screen is rebuilt after the download.
            tabletPresenter.clear();
            Intent refreshIntent = new Intent(MainActivityTab.this, DownloadProgressActivity.class);
            refreshIntent.putExtra("org_id", preferenceManager.getInt("organisation_id"));
            startActivity(refreshIntent);
            finish();
        } else if (id == R.id.action_sync) {
            showSyncOptions();
        } else if (id == R.id.action_settings) {
            // Copies the stored account and device values from preferences into extras for the
            // settings screen. A missing value is sent as "". This activity then finishes.
            Intent settings = new Intent(MainActivityTab.this, SettingsActivity.class);
            settings.putExtra("gcm_reg_id", prefs.getString("gcm_reg_id", ""));
            settings.putExtra("username", prefs.getString("username", ""));
            settings.putExtra("password", prefs.getString("password", ""));
            settings.putExtra("device_id", prefs.getString("device_id", ""));
            settings.putExtra("android_version", prefs.getString("android_version", ""));
            settings.putExtra("aggregator_id", prefs.getString("aggregator_id", ""));
            settings.putExtra("user_token", prefs.getString("user_token", ""));
            startActivity(settings);
            finish();

        } else if (id == R.id.action_module) {
            // Switches to MainActivityFirst and finishes this activity, so back navigation does
            // not return here.
            startActivity(new Intent(MainActivityTab.this, MainActivityFirst.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNavigationItemSelected(View view, int position, int selectedItem,
                                         NavigationItemDescriptor item) {
        // We need to know which item is checked. We need to track this value in case the
        // primaryFragment is destroyed.
        if (item != null && item.isSticky()) {
            mSelectedItem = selectedItem;
            if (mNavFragment != null) {
                mNavFragment.setSelectedItem(mSelectedItem);
            }
        }

        if (selectedItem == 8) {
            return;//do nothing
        }

        // Close the drawer on item selected.
        if (mSlidingLayout != null) {
            mSlidingLayout.closePane();
        }

        loadFragment(selectedItem);
    }

    /**
     * Maps a navigation id to a fragment and a title: 1 gives categories, 2 and 3 give surveys, 5
     * gives drafts and 7 gives flags. Any other id leaves nextFragment null and the current
     * content stays. commitNow applies the replace before this method returns, so the fragment is
     * in place as soon as the tap handler finishes.
     */
    void loadFragment(int position) {
        Fragment nextFragment = null;
        switch (position) {
            case 1:
                nextFragment = new CategoriesFragment();
                titleTxt.setText(getResources().getString(R.string.categories));
                break;
            case 2:
                nextFragment = new SurveysFragment();
                titleTxt.setText(getResources().getString(R.string.surveys));
                break;
            case 3:
                nextFragment = new SurveysFragment();
                titleTxt.setText(getResources().getString(R.string.surveys));
                break;
            case 5:
                nextFragment = new DraftsFragment();
                titleTxt.setText(getResources().getString(R.string.drafts));
                break;
            case 7:
                nextFragment = new FlagFragment();
                titleTxt.setText(getResources().getString(R.string.flags));
                break;
        }
        if (nextFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, nextFragment)
                    .commitNow();
        }
    }

    @Override
    public void showLogOutDialog(boolean hasSure) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivityTab.this
                , new ThemeSwitcher(MainActivityTab.this).setAlertDialogTheme());
        alertDialog.setTitle(getResources().getString(R.string.logout));
        alertDialog.setCancelable(true);

        if (hasSure) {
            alertDialog.setMessage(getResources().getString(R.string.there_are_unsynced_data));
            alertDialog.setPositiveButton(getResources().getString(R.string.force_logout), (dialog, which) -> {
                // Even a forced logout is refused while allowedToLogout is false; a toast reports
                // the failure in that case.
                if (allowedToLogout()) {
                    tabletPresenter.doLogout();
                } else {
                    Toast.makeText(MainActivityTab.this, getResources().getString(R.string.failed_to_logout), Toast.LENGTH_LONG).show();
                }
            });
            alertDialog.setNegativeButton(getResources().getString(R.string.sync_data), (dialog, which) -> {
                // Starts a sync only when the global in-progress flag is false. Otherwise it tells
                // the user a sync is already running instead of starting a second one.
                if (!StaticVariables.SYNCING_IN_PROGRESS) {
                    showSyncDialog();
                } else {
                    Log.d("Survey Sync Data ", "False");
                    showSyncInProgressDialog();
                }
            });
            alertDialog.setNeutralButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
            });
        } else {
            alertDialog.setMessage(getResources().getString(R.string.verify_logout));
            alertDialog.setPositiveButton(getResources().getString(R.string.logout), (dialog, which) -> {
                tabletPresenter.doLogout();
            });
            alertDialog.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
            });
        }
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        requestDoneBroadcast = new ForeGroundSyncReceiver();

        ContextCompat.registerReceiver(this, refreshActivityBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.REFRESH_ACTIVITY_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, appAliveBroadcast, new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, changeFragmentReceiver, new IntentFilter("com.jalmevio.surveys.CHANGE_FRAGMENT_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, requestUtilityBroadcast, new IntentFilter("com.jalmevio.surveys.REQUEST_UTILITY_JOB_DONE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // dataSyncBroadcastReceiver listens for the general "broadcast" action. AppAliveBroadcast
        // below sends its "alive" reply on that same action.
        ContextCompat.registerReceiver(this, dataSyncBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.broadcast"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, updateDownloadProgressReceiver, new IntentFilter("com.jalmevio.surveys.NEW_DOWNLOAD_PROGRESS_UPDATE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, requestDoneBroadcast, new IntentFilter("com.jalmevio.surveys.DEEP_LINK_REQUEST_DONE_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // One try covers every call, so a throw skips the calls after it.
        // updateDownloadProgressReceiver can already have unregistered itself after an interrupted
        // download, and sitting last means that case cannot stop the others from being
        // unregistered.
        try {
            unregisterReceiver(refreshActivityBroadcastReceiver);
            unregisterReceiver(appAliveBroadcast);
            unregisterReceiver(changeFragmentReceiver);
            unregisterReceiver(requestUtilityBroadcast);
            unregisterReceiver(dataSyncBroadcastReceiver);
            unregisterReceiver(requestDoneBroadcast);
            unregisterReceiver(updateDownloadProgressReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Logout is refused only when the "sync_before_logout" preference is exactly "ACTIVATED". A
     * missing value reads as "" and allows it.
     */
    public boolean allowedToLogout() {
        boolean allowed = true;
        SharedPreferences app_alive_shared = PreferenceManager.getDefaultSharedPreferences(MainActivityTab.this);
        if (app_alive_shared.getString("sync_before_logout", "").contentEquals("ACTIVATED")) {
            allowed = false;
        }
        return allowed;
    }

    @Override
    public void showSyncInProgressDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivityTab.this
                , new ThemeSwitcher(MainActivityTab.this).setAlertDialogTheme());
        alertDialog.setTitle(getResources().getString(R.string.data_sync));
        alertDialog.setMessage(getResources().getString(R.string.sync_in_progress));
        alertDialog.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    @Override
    public void showProgress(ProgressDialog progressDialog, boolean a) {
        if (!a) {
            runOnUiThread(() -> {
                progressDialog.show();
            });
        }
    }

    @Override
    public void hideProgress(ProgressDialog progressDialog) {
        // Dismisses only a dialog that exists and is showing, so calling it with null or an
        // already hidden dialog does nothing.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void updateProgress(ProgressDialog progressDialog, int num, int total) {
        runOnUiThread(() -> progressDialog.setMessage("Downloading images \n" + num + "  out of " + total));
    }


    @Override
    public void updateProgressText() {
        pDialog.setMessage(getString(R.string.retrieving_surveys));
    }

    @Override
    public void showProgress(ProgressDialog mProgressDialog, String message) {
        runOnUiThread(() -> {
            mProgressDialog.setMessage(message);
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        });

    }

    /**
     * The overrides from here to setNavigationMenu that have empty bodies do nothing when the
     * presenter calls them.
     */
    @Override
    public void showProgress(ProgressDialog progressDialog) {

    }

    @Override
    public void showToast(String message) {
        Toast.makeText(MainActivityTab.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast() {

    }

    @Override
    public void hideProgress() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    @Override
    public void showDialog() {
    }

    @Override
    public void startNewActivity(Intent intent, boolean b) {
        startActivity(intent);
        if (b) {
            finish();
        }
    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    public void closeView() {

    }

    @Override
    public void loadFragmentRequested() {

    }


    /**
     * Builds the navigation drawer items and sections at runtime.
     *
     * @see NavigationSectionDescriptor
     * @see NavigationItemDescriptor
     */
    public void setNavigationMenu() {
        PRIMARY_SECTION = new NavigationSectionDescriptor();
        NavigationSectionDescriptor SECONDARY_SECTION = new NavigationSectionDescriptor()
                .heading(getResources().getString(R.string.other));

        // These three descriptors are kept in local variables so that they can be removed after
        // the switch, whichever branch added them.
        SimpleNavigationItemDescriptor dashboard = new SimpleNavigationItemDescriptor(9);
        SimpleNavigationItemDescriptor syncStatus = new SimpleNavigationItemDescriptor(6);
        SimpleNavigationItemDescriptor workShop = new SimpleNavigationItemDescriptor(10);
        // Each case differs only in the active colour resource, so a change to the item list has
        // to be repeated in all five cases.
        int theme = prefs.getInt("app_theme", 1);
        switch (theme) {
            case 1:
                // Worked case for theme 1: no categories and no profile survey give primary items
                // 2 and 5. A profile survey with type id 2 gives 9, 2, 3, 10, 4 and 5 before the
                // removals at the end.
                if (categoriesSize == 0) {
                    if (!prefs.getString("profile_survey_id", "").isEmpty()) {
                        PRIMARY_SECTION
                                .addItem(dashboard
                                        .text(getResources().getString(R.string.dashboard)).sticky()
                                        .iconResource(R.drawable.nav_dashboard).activeColorResource(R.color.colorPrimary)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(3).text(getResources().getString(R.string.farmers)).sticky()
                                        .iconResource(R.drawable.ic_farmers).activeColorResource(R.color.colorPrimary)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(workShop
                                        .text(getResources().getString(R.string.workshop)).sticky()
                                        .iconResource(R.drawable.ic_workshop).activeColorResource(R.color.colorPrimary)
                                        .passiveColorResource(R.color.black)
                                );
                        if (prefs.getInt("profile_type_id", 1) == 2) {
                            PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(4).text(getResources().getString(R.string.reports)).sticky()
                                    .iconResource(R.drawable.ic_reports).activeColorResource(R.color.colorPrimary)
                                    .passiveColorResource(R.color.black)
                            );
                        }
                        PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary)
                                .passiveColorResource(R.color.black)
                        );
                    } else {
                        PRIMARY_SECTION
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                        .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary)
                                        .passiveColorResource(R.color.black)
                                );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary)
                                .passiveColorResource(R.color.black)
                        );
                    }
                } else {
                    if (!prefs.getString("profile_survey_id", "").isEmpty()) {
                        PRIMARY_SECTION
                                .addItem(dashboard
                                        .text(getResources().getString(R.string.dashboard)).sticky()
                                        .iconResource(R.drawable.nav_dashboard).activeColorResource(R.color.colorPrimary)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(1).text(getResources().getString(R.string.categories)).sticky()
                                        .iconResource(R.drawable.ic_categories).activeColorResource(R.color.colorPrimary)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(3).text(getResources().getString(R.string.farmers)).sticky()
                                        .iconResource(R.drawable.ic_farmers).activeColorResource(R.color.colorPrimary)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(workShop
                                        .text(getResources().getString(R.string.workshop)).sticky()
                                        .iconResource(R.drawable.ic_workshop).activeColorResource(R.color.colorPrimary)
                                        .passiveColorResource(R.color.black)
                                );
                        if (prefs.getInt("profile_type_id", 1) == 2) {
                            PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(4).text(getResources().getString(R.string.reports)).sticky()
                                    .iconResource(R.drawable.ic_reports).activeColorResource(R.color.colorPrimary)
                                    .passiveColorResource(R.color.black)
                            );
                        }
                        PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary)
                                .passiveColorResource(R.color.black)
                        );

                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary)
                                .passiveColorResource(R.color.black)
                        );
                    } else {
                        PRIMARY_SECTION
                                .addItem(new SimpleNavigationItemDescriptor(1).text(getResources().getString(R.string.categories)).sticky()
                                        .iconResource(R.drawable.ic_categories).activeColorResource(R.color.colorPrimary)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                        .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary)
                                        .passiveColorResource(R.color.black)
                                );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary)
                                .passiveColorResource(R.color.black)
                        );
                    }
                }
                break;
            case 2:
                if (categoriesSize == 0) {
                    if (!prefs.getString("profile_survey_id", "").isEmpty()) {
                        PRIMARY_SECTION
                                .addItem(dashboard
                                        .text(getResources().getString(R.string.dashboard)).sticky()
                                        .iconResource(R.drawable.nav_dashboard).activeColorResource(R.color.colorPrimary1)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary1)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(3).text(getResources().getString(R.string.farmers)).sticky()
                                        .iconResource(R.drawable.ic_farmers).activeColorResource(R.color.colorPrimary1)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(workShop
                                        .text(getResources().getString(R.string.workshop)).sticky()
                                        .iconResource(R.drawable.ic_workshop).activeColorResource(R.color.colorPrimary1)
                                        .passiveColorResource(R.color.black)
                                );
                        if (prefs.getInt("profile_type_id", 1) == 2) {
                            PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(4).text(getResources().getString(R.string.reports)).sticky()
                                    .iconResource(R.drawable.ic_reports).activeColorResource(R.color.colorPrimary1)
                                    .passiveColorResource(R.color.black)
                            );
                        }
                        PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary1)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary1)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary1)
                                .passiveColorResource(R.color.black)
                        );
                    } else {
                        PRIMARY_SECTION
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary1)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                        .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary1)
                                        .passiveColorResource(R.color.black)
                                );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary1)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary1)
                                .passiveColorResource(R.color.black)
                        );
                    }
                } else {
                    if (!prefs.getString("profile_survey_id", "").isEmpty()) {
                        PRIMARY_SECTION
                                .addItem(dashboard
                                        .text(getResources().getString(R.string.dashboard)).sticky()
                                        .iconResource(R.drawable.nav_dashboard).activeColorResource(R.color.colorPrimary1)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(1).text(getResources().getString(R.string.categories)).sticky()
                                        .iconResource(R.drawable.ic_categories).activeColorResource(R.color.colorPrimary1)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary1)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(3).text(getResources().getString(R.string.farmers)).sticky()
                                        .iconResource(R.drawable.ic_farmers).activeColorResource(R.color.colorPrimary1)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(workShop
                                        .text(getResources().getString(R.string.workshop)).sticky()
                                        .iconResource(R.drawable.ic_workshop).activeColorResource(R.color.colorPrimary1)
                                        .passiveColorResource(R.color.black)
                                );
                        if (prefs.getInt("profile_type_id", 1) == 2) {
                            PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(4).text(getResources().getString(R.string.reports)).sticky()
                                    .iconResource(R.drawable.ic_reports).activeColorResource(R.color.colorPrimary1)
                                    .passiveColorResource(R.color.black)
                            );
                        }
                        PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary1)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary1)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary1)
                                .passiveColorResource(R.color.black)
                        );
                    } else {
                        PRIMARY_SECTION
                                .addItem(new SimpleNavigationItemDescriptor(1).text(getResources().getString(R.string.categories)).sticky()
                                        .iconResource(R.drawable.ic_categories).activeColorResource(R.color.colorPrimary1)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary1)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                        .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary1)
                                        .passiveColorResource(R.color.black)
                                );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary1)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary1)
                                .passiveColorResource(R.color.black)
                        );
                    }
                }
                break;
            case 3:
                if (categoriesSize == 0) {
                    if (!prefs.getString("profile_survey_id", "").isEmpty()) {
                        PRIMARY_SECTION
                                .addItem(dashboard
                                        .text(getResources().getString(R.string.dashboard)).sticky()
                                        .iconResource(R.drawable.nav_dashboard).activeColorResource(R.color.colorPrimary2)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary2)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(3).text(getResources().getString(R.string.farmers)).sticky()
                                        .iconResource(R.drawable.ic_farmers).activeColorResource(R.color.colorPrimary2)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(workShop
                                        .text(getResources().getString(R.string.workshop)).sticky()
                                        .iconResource(R.drawable.ic_workshop).activeColorResource(R.color.colorPrimary2)
                                        .passiveColorResource(R.color.black)
                                );
                        if (prefs.getInt("profile_type_id", 1) == 2) {
                            PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(4).text(getResources().getString(R.string.reports)).sticky()
                                    .iconResource(R.drawable.ic_reports).activeColorResource(R.color.colorPrimary2)
                                    .passiveColorResource(R.color.black)
                            );
                        }
                        PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary2)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary2)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary2)
                                .passiveColorResource(R.color.black)
                        );
                    } else {
                        PRIMARY_SECTION
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary2)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                        .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary2)
                                        .passiveColorResource(R.color.black)
                                );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary2)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary2)
                                .passiveColorResource(R.color.black)
                        );
                    }
                } else {
                    if (!prefs.getString("profile_survey_id", "").isEmpty()) {
                        PRIMARY_SECTION
                                .addItem(dashboard
                                        .text(getResources().getString(R.string.dashboard)).sticky()
                                        .iconResource(R.drawable.nav_dashboard).activeColorResource(R.color.colorPrimary2)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(1).text(getResources().getString(R.string.categories)).sticky()
                                        .iconResource(R.drawable.ic_categories).activeColorResource(R.color.colorPrimary2)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary2)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(3).text(getResources().getString(R.string.farmers)).sticky()
                                        .iconResource(R.drawable.ic_farmers).activeColorResource(R.color.colorPrimary2)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(workShop
                                        .text(getResources().getString(R.string.workshop)).sticky()
                                        .iconResource(R.drawable.ic_workshop).activeColorResource(R.color.colorPrimary2)
                                        .passiveColorResource(R.color.black)
                                );
                        if (prefs.getInt("profile_type_id", 1) == 2) {
                            PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(4).text(getResources().getString(R.string.reports)).sticky()
                                    .iconResource(R.drawable.ic_reports).activeColorResource(R.color.colorPrimary2)
                                    .passiveColorResource(R.color.black)
                            );
                        }
                        PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary2)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary2)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary2)
                                .passiveColorResource(R.color.black)
                        );
                    } else {
                        PRIMARY_SECTION
                                .addItem(new SimpleNavigationItemDescriptor(1).text(getResources().getString(R.string.categories)).sticky()
                                        .iconResource(R.drawable.ic_categories).activeColorResource(R.color.colorPrimary2)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary2)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                        .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary2)
                                        .passiveColorResource(R.color.black)
                                );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary2)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary2)
                                .passiveColorResource(R.color.black)
                        );
                    }
                }

                break;
            case 4:
                if (categoriesSize == 0) {
                    if (!prefs.getString("profile_survey_id", "").isEmpty()) {
                        PRIMARY_SECTION
                                .addItem(dashboard
                                        .text(getResources().getString(R.string.dashboard)).sticky()
                                        .iconResource(R.drawable.nav_dashboard).activeColorResource(R.color.colorPrimary3)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary3)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(3).text(getResources().getString(R.string.farmers)).sticky()
                                        .iconResource(R.drawable.ic_farmers).activeColorResource(R.color.colorPrimary3)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(workShop
                                        .text(getResources().getString(R.string.workshop)).sticky()
                                        .iconResource(R.drawable.ic_workshop).activeColorResource(R.color.colorPrimary3)
                                        .passiveColorResource(R.color.black)
                                );
                        if (prefs.getInt("profile_type_id", 1) == 2) {
                            PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(4).text(getResources().getString(R.string.reports)).sticky()
                                    .iconResource(R.drawable.ic_reports).activeColorResource(R.color.colorPrimary3)
                                    .passiveColorResource(R.color.black)
                            );
                        }
                        PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary3)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary3)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary3)
                                .passiveColorResource(R.color.black)
                        );
                    } else {
                        PRIMARY_SECTION
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary3)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                        .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary3)
                                        .passiveColorResource(R.color.black)
                                );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary3)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary3)
                                .passiveColorResource(R.color.black)
                        );
                    }
                } else {
                    if (!prefs.getString("profile_survey_id", "").isEmpty()) {
                        PRIMARY_SECTION
                                .addItem(dashboard
                                        .text(getResources().getString(R.string.dashboard)).sticky()
                                        .iconResource(R.drawable.nav_dashboard).activeColorResource(R.color.colorPrimary3)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(1).text(getResources().getString(R.string.categories)).sticky()
                                        .iconResource(R.drawable.ic_categories).activeColorResource(R.color.colorPrimary3)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary3)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(3).text(getResources().getString(R.string.farmers)).sticky()
                                        .iconResource(R.drawable.ic_farmers).activeColorResource(R.color.colorPrimary3)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(workShop
                                        .text(getResources().getString(R.string.workshop)).sticky()
                                        .iconResource(R.drawable.ic_workshop).activeColorResource(R.color.colorPrimary3)
                                        .passiveColorResource(R.color.black)
                                );
                        if (prefs.getInt("profile_type_id", 1) == 2) {
                            PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(4).text(getResources().getString(R.string.reports)).sticky()
                                    .iconResource(R.drawable.ic_reports).activeColorResource(R.color.colorPrimary3)
                                    .passiveColorResource(R.color.black)
                            );
                        }
                        PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary3)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary3)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary3)
                                .passiveColorResource(R.color.black)
                        );
                    } else {
                        PRIMARY_SECTION
                                .addItem(new SimpleNavigationItemDescriptor(1).text(getResources().getString(R.string.categories)).sticky()
                                        .iconResource(R.drawable.ic_categories).activeColorResource(R.color.colorPrimary3)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary3)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                        .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary3)
                                        .passiveColorResource(R.color.black)
                                );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary3)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary3)
                                .passiveColorResource(R.color.black)
                        );
                    }
                }

                break;
            case 5:
                if (categoriesSize == 0) {
                    if (!prefs.getString("profile_survey_id", "").isEmpty()) {
                        PRIMARY_SECTION
                                .addItem(dashboard
                                        .text(getResources().getString(R.string.dashboard)).sticky()
                                        .iconResource(R.drawable.nav_dashboard).activeColorResource(R.color.colorPrimary4)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary4)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(3).text(getResources().getString(R.string.farmers)).sticky()
                                        .iconResource(R.drawable.ic_farmers).activeColorResource(R.color.colorPrimary4)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(workShop
                                        .text(getResources().getString(R.string.workshop)).sticky()
                                        .iconResource(R.drawable.ic_workshop).activeColorResource(R.color.colorPrimary4)
                                        .passiveColorResource(R.color.black)
                                );
                        if (prefs.getInt("profile_type_id", 1) == 2) {
                            PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(4).text(getResources().getString(R.string.reports)).sticky()
                                    .iconResource(R.drawable.ic_reports).activeColorResource(R.color.colorPrimary4)
                                    .passiveColorResource(R.color.black)
                            );
                        }
                        PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary4)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary4)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary4)
                                .passiveColorResource(R.color.black)
                        );

                    } else {
                        PRIMARY_SECTION
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary4)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                        .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary4)
                                        .passiveColorResource(R.color.black)
                                );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary4)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary4)
                                .passiveColorResource(R.color.black)
                        );
                    }
                } else {
                    if (!prefs.getString("profile_survey_id", "").isEmpty()) {
                        PRIMARY_SECTION
                                .addItem(dashboard
                                        .text(getResources().getString(R.string.dashboard)).sticky()
                                        .iconResource(R.drawable.nav_dashboard).activeColorResource(R.color.colorPrimary4)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(1).text(getResources().getString(R.string.categories)).sticky()
                                        .iconResource(R.drawable.ic_categories).activeColorResource(R.color.colorPrimary4)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary4)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(3).text(getResources().getString(R.string.farmers)).sticky()
                                        .iconResource(R.drawable.ic_farmers).activeColorResource(R.color.colorPrimary4)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(workShop
                                        .text(getResources().getString(R.string.workshop)).sticky()
                                        .iconResource(R.drawable.ic_workshop).activeColorResource(R.color.colorPrimary4)
                                        .passiveColorResource(R.color.black)
                                );
                        if (prefs.getInt("profile_type_id", 1) == 2) {
                            PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(4).text(getResources().getString(R.string.reports)).sticky()
                                    .iconResource(R.drawable.ic_reports).activeColorResource(R.color.colorPrimary4)
                                    .passiveColorResource(R.color.black)
                            );
                        }
                        PRIMARY_SECTION.addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary4)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary4)
                                .passiveColorResource(R.color.black)
                        );

                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary4)
                                .passiveColorResource(R.color.black)
                        );

                    } else {
                        PRIMARY_SECTION
                                .addItem(new SimpleNavigationItemDescriptor(1).text(getResources().getString(R.string.categories)).sticky()
                                        .iconResource(R.drawable.ic_categories).activeColorResource(R.color.colorPrimary4)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(2).text(getResources().getString(R.string.surveys)).sticky()
                                        .iconResource(R.drawable.ic_surveys).activeColorResource(R.color.colorPrimary4)
                                        .passiveColorResource(R.color.black)
                                )
                                .addItem(new SimpleNavigationItemDescriptor(5).text(getResources().getString(R.string.drafts)).sticky()
                                        .iconResource(R.drawable.ic_drafts).activeColorResource(R.color.colorPrimary4)
                                        .passiveColorResource(R.color.black)
                                );
                        SECONDARY_SECTION.addItem(syncStatus
                                .text(getResources().getString(R.string.sync_status)).sticky()
                                .iconResource(R.drawable.nav_sync_status).activeColorResource(R.color.colorPrimary4)
                                .passiveColorResource(R.color.black)
                        );
                        SECONDARY_SECTION.addItem(new BaseNavigationItemDescriptor(7).text(getResources().getString(R.string.flags)).sticky()
                                .iconResource(R.drawable.ic_flags).activeColorResource(R.color.colorPrimary4)
                                .passiveColorResource(R.color.black)
                        );

                    }
                }

                break;
        }

        // Removes the dashboard, workshop and sync-status descriptors after the switch, so they do
        // not stay in the sections whichever branch added them.
        PRIMARY_SECTION.remove(dashboard);
        PRIMARY_SECTION.remove(workShop);
        SECONDARY_SECTION.remove(syncStatus);

        // Appends to SECTIONS without clearing it first, so calling this method twice would add a
        // second copy of both sections.
        SECTIONS.add(PRIMARY_SECTION);
        SECTIONS.add(SECONDARY_SECTION);
    }

    @Override
    public void logOut(Intent intent) {
        startActivity(intent);
        finish();
    }

    /**
     * Posts the device id and the stored push registration id as form fields through Ion. The
     * callback runs when the JSON reply arrives. A response_code of 1000 means the "data" array is
     * turned into per-record lists of local image paths. Only a non-empty result is sent on, as an
     * "empty_images" broadcast aimed at DataSyncBroadcastReceiver, with the paths as a JSON
     * string.
     */
    private void requestEmptyImages() {
        Log.d("Survey", "Device Id: " + phoneIME);
        Ion.with(MainActivityTab.this).
                load("https://api.example/testing-route/getEmptyImages")
                .setLogging("ION Exception", Log.ERROR)
                .setBodyParameter("device_id", phoneIME)
                .setBodyParameter("gcm_code", prefs.getString("gcm_reg_id", ""))
                .asJsonObject()
                .setCallback((e, result) -> {
                    // A null result means the request failed, and the exception is printed. A
                    // parse or JSON error from a reply that did arrive is printed and also written
                    // to the error log.
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result.toString());
                            Log.d("Survey login json", json.toString());
                            int mResponse_code = json.getInt("response_code");
                            if (mResponse_code == 1000) {
                                JSONArray filePathArray = bundleFilesJson(json.getJSONArray("data"));
                                if (filePathArray.length() > 0) {
                                    sendBroadcast(new Intent(MainActivityTab.this, DataSyncBroadcastReceiver.class)
                                            .setAction("com.jalmevio.surveys.broadcast")
                                            .putExtra("action", "empty_images")
                                            .putExtra("paths_array", filePathArray.toString()));
                                }
                            } else {
                                Log.d("Empty images", json.toString());
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                            StaticVariables.saveErrorLogs(e1);
                        }
                    } else {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * For each record, both timestamps are parsed as "yyyy-MM-dd HH:mm:ss" in the device's default
     * time zone and turned into epoch milliseconds, together with the record's "id". A record that
     * fails to parse is printed and skipped, and the loop continues.
     */
    public JSONArray bundleFilesJson(JSONArray dataJsonArray) {
        JSONArray filesArray = new JSONArray();
        for (int count = 0; count < dataJsonArray.length(); count++) {
            try {
                JSONObject jsonObject = dataJsonArray.getJSONObject(count);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

                Date date = formatter.parse(jsonObject.getString("start_timestamp"));
                long startTimestamp = date.getTime();
                date = formatter.parse(jsonObject.getString("end_timestamp"));
                long endTimestamp = date.getTime();
                int farmerID = jsonObject.getInt("id");

                // Matches are stored at the record's own index. A record with no matches leaves
                // its slot unset, and org.json pads the skipped slots with null when a later index
                // is filled. Example: matches only for records 0 and 2 give three entries, the
                // middle one null.
                JSONArray jsonArray = findFilesInRange(startTimestamp, endTimestamp, farmerID);
                if (jsonArray.length() > 0) {
                    filesArray.put(count, jsonArray);
                }
            } catch (ParseException | JSONException e) {
                e.printStackTrace();
            }
        }
        return filesArray;
    }

    /**
     * Returns [farmerID, path1, path2, ...]: the id sits at index 0 and paths start at index 1.
     * For example, two matches give [42, "…/a-….jpg", "…/b-….jpg"]. If nothing matches or the
     * JALMEVIO folder does not exist, the array is empty and carries no id at all.
     */
    public JSONArray findFilesInRange(long startTimestamp, long endTimestamp, int farmerID) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        File file = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO");
        // The first match writes the id at index 0 and clears this flag, so the id is written only
        // once. file_count starts at 1 and grows by one per match, so each path takes the next
        // slot.
        boolean isCase = true;
        int file_count = 1;
        if (file.exists()) {
            File[] listedFiles = file.listFiles();
            // listFiles returns null when the folder cannot be read. In that case, or for an
            // unreadable subfolder, nothing is added from it.
            if (listedFiles == null) {
                return jsonArray;
            }
            for (File fil : listedFiles) {
                if (fil.isDirectory()) {
                    File[] absFiles = fil.listFiles();
                    if (absFiles == null) {
                        continue;
                    }
                    for (File absFil : absFiles) {
                        if (isImage(absFil) && isDateBetween(startTimestamp, endTimestamp, absFil)) {
                            if (isCase) {
                                jsonArray.put(0, farmerID);
                                isCase = false;
                            }
                            jsonArray.put(file_count, absFil.getPath());
                            file_count += 1;
                        }
                    }
                } else {
                    if (isImage(fil) && isDateBetween(startTimestamp, endTimestamp, fil)) {
                        if (isCase) {
                            jsonArray.put(0, farmerID);
                            isCase = false;
                        }
                        jsonArray.put(file_count, fil.getPath());
                        file_count += 1;

                    }
                }
            }
        }

        return jsonArray;
    }

    /**
     * Decodes only the image header because of inJustDecodeBounds, so no pixels are loaded.
     * BitmapFactory leaves the width and height at -1 when the file cannot be decoded, which makes
     * this return false. A null or missing file also returns false.
     */
    public static boolean isImage(File file) {
        if (file != null && file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            return options.outWidth != -1 && options.outHeight != -1;
        }
        return false;
    }

    /**
     * Takes the capture time from the text after the last "-" in the file name. Example:
     * "abc-1500.jpg" loses "jpg" and the dot, giving "abc-1500", so 1500 is compared. Each "jpg"
     * and "." in the name is removed, not just the extension. A name without "-", or with a
     * non-numeric tail, returns false.
     */
    private boolean isDateBetween(long startTimestamp, long endTimestamp, File fil) {
        String fileNameString = fil.getName();
        int i = fileNameString.contains("-") ? 0 : 1;
        if (i == 1) {
            return false;
        }
        String[] data = fileNameString.replace("jpg", "").replace(".", "").split("-");//get the last index

        String thisTime = data[data.length - 1];

        Log.d(TAG, "YY isDateBetween: This time" + thisTime);
        try {
            long imageCaptureTime = Long.parseLong(thisTime);
            // Both ends are exclusive. A start of 1500 with an end of 2000 rejects 1500 and 2000
            // and accepts 1501 to 1999.
            if (imageCaptureTime > startTimestamp && imageCaptureTime < endTimestamp) {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Registered for the refresh-activity action, but its handler is empty, so such broadcasts
     * cause nothing here.
     */
    private class RefreshActivityBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * Replies to a liveness broadcast by sending an "alive" action with "from" set to
     * "MainActivityTab" on the general action. The receiver this activity registers for that
     * action gets the reply too.
     */
    private class AppAliveBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Surveys Broadcast", "App Broadcast Received [MainActivityTab]");
            Intent broadCast = new Intent("com.jalmevio.surveys.broadcast");
            broadCast.putExtra("action", "alive");
            broadCast.putExtra("from", "MainActivityTab");
            sendBroadcast(broadCast);
        }
    }

    /**
     * Restarts this activity with its original intent plus the incoming "origin" extra. onCreate
     * reads that extra to choose between the surveys and categories lists. Passing 0, 0 to
     * overridePendingTransition and adding FLAG_ACTIVITY_NO_ANIMATION make the finish and the
     * restart happen without visible transitions.
     */
    private class ChangeFragmentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("origin", intent.getStringExtra("origin")));
            overridePendingTransition(0, 0);
        }
    }

    class RequestsUtilityJobDoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Invalidating the menu makes onPrepareOptionsMenu run again, so the refresh icon and
            // the module item reflect the new data. The empty-image request is made after that.
            supportInvalidateOptionsMenu();
            Log.d(TAG, "onReceive: " + "AFTER REFRESH");
            requestEmptyImages();
        }
    }

    class UpdateDownloadProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing progress extra reads as 3. Values above 100 are clamped to 100, so 150 is
            // shown as 100 and counts as complete.
            int newProgress = intent.getIntExtra("new_progress", 3);
            boolean isComplete = intent.getBooleanExtra("is_complete", false);
            boolean isInterrupted = intent.getBooleanExtra("interrupted", false);
            int dataType = intent.getIntExtra("data_type", 1);
            if (newProgress > 100) {
                newProgress = 100;
            }
            // Normal updates move the bar. At 100, a visible dialog is dismissed and a held wake
            // lock is released.
            if (!isInterrupted) {
                pDialog.setProgress(newProgress);
                if (newProgress >= 100) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                    }
                }
            } else {
                // An interrupted download closes the dialog, releases a held lock, shows the
                // no-internet message and unregisters this receiver, so later progress broadcasts
                // are ignored until the next onResume registers it again.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }
                Toast.makeText(MainActivityTab.this, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_LONG).show();
                unregisterReceiver(updateDownloadProgressReceiver);
            }

        }
    }

    class ForeGroundSyncReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The dialog and lock are cleared only when foreGroundSyncDialog exists and is
            // showing. The result dialog below is shown either way.
            if (foreGroundSyncDialog != null) {
                if (foreGroundSyncDialog.isShowing()) {
                    pDialog.dismiss();
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivityTab.this);
            alertDialog.setTitle(getResources().getString(R.string.data_sync));
            // The message follows the "action" extra: completed_sync, incomplete_sync or
            // nothing_to_sync. Any other value shows a dialog with only the title.
            if (intent.getStringExtra("action").contentEquals("completed_sync")) {
                alertDialog.setMessage(getResources().getString(R.string.sync_complete));
            } else if (intent.getStringExtra("action").contentEquals("incomplete_sync")) {
                alertDialog.setMessage(getResources().getString(R.string.incomplete_sync));
            } else if (intent.getStringExtra("action").contentEquals("nothing_to_sync")) {
                alertDialog.setMessage(getResources().getString(R.string.you_have_no_data_sync_pending));
            }
            alertDialog.show();
        }
    }

}

/*
 * Runs five device checks in a fixed chain, and each one shows a spinner and then a passed or
 * failed layout. Each check starts the next from its own delayed callback on a shared Handler,
 * 1500 ms after it began: Android version, then Play Services, GPS, screen size and RAM, and then
 * validateChecks. The whole run therefore takes about 7.5 seconds. Every failing check appends a
 * Requirement to the shared requirements list. validateChecks reads that list: with no entries it
 * stores "checked_all_requirements" and opens LoginActivity; otherwise it shows a blocking report
 * dialog. onDestroy clears the Handler so a destroyed screen stops the chain.
 */
package com.jalmevio.surveys.ui.requirechecks;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.ui.login.LoginActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;
import java.util.List;

public class RequirementsCheckActivity extends AppCompatActivity {

    JalmevioApplication application;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Five view groups, one per check: the spinner is shown while a check is pending, and exactly
     * one of the passed or failed layouts is shown when it finishes.
     */
    SpinKitView androidVersionSpinner, playServicesSpinner, gpsSpinner, screenSizeSpinner, ramSpinner;
    LinearLayout androidVersionLoadingLayout,playServicesLoadingLayout,gpsLoadingLayout,screenSizeLoadingLayout,ramLoadingLayout;
    LinearLayout androidVersionPassedLayout,playServicesPassedLayout,gpsPassedLayout,screenSizePassedLayout,ramPassedLayout;
    LinearLayout androidVersionFailedLayout,playServicesFailedLayout,gpsFailedLayout,screenSizeFailedLayout,ramFailedLayout;

    TextView androidVersionLabel, playServicesLabel, gpsLabel, screenSizeLabel, ramLabel;

    Requirement requirement;
    /**
     * Collects failures only, since every add passes false for passedTest. Ids are 1 Android
     * version, 4 Play Services, 3 GPS, 2 screen size and 5 RAM, and they are appended in check
     * order.
     */
    ArrayList<Requirement> requirements;
    ListView listView;
    Typeface typeface;
    /**
     * Created while the activity is constructed on the main thread, so every posted check runs on
     * the UI thread and can update views directly.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so no later check touches views or starts
        // LoginActivity after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requirements_checks);
        application = new JalmevioApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        typeface = Typeface.createFromAsset(getAssets(), "font/inter_regular.ttf");

        androidVersionSpinner = findViewById(R.id.c1);
        playServicesSpinner = findViewById(R.id.c2);
        gpsSpinner = findViewById(R.id.c3);
        screenSizeSpinner = findViewById(R.id.c4);
        ramSpinner = findViewById(R.id.c5);
        androidVersionLoadingLayout = findViewById(R.id.l1);
        playServicesLoadingLayout = findViewById(R.id.l2);
        gpsLoadingLayout = findViewById(R.id.l3);
        screenSizeLoadingLayout = findViewById(R.id.l4);
        ramLoadingLayout = findViewById(R.id.l5);

        androidVersionPassedLayout = findViewById(R.id.d1);
        playServicesPassedLayout = findViewById(R.id.d2);
        gpsPassedLayout = findViewById(R.id.d3);
        screenSizePassedLayout = findViewById(R.id.d4);
        ramPassedLayout = findViewById(R.id.d5);
        androidVersionFailedLayout = findViewById(R.id.e1);
        playServicesFailedLayout = findViewById(R.id.e2);
        gpsFailedLayout = findViewById(R.id.e3);
        screenSizeFailedLayout = findViewById(R.id.e4);
        ramFailedLayout = findViewById(R.id.e5);

        androidVersionLabel = findViewById(R.id.t1);
        playServicesLabel = findViewById(R.id.t2);
        gpsLabel = findViewById(R.id.t3);
        screenSizeLabel = findViewById(R.id.t4);
        ramLabel = findViewById(R.id.t5);

        androidVersionLabel.setTypeface(typeface);
        playServicesLabel.setTypeface(typeface);
        gpsLabel.setTypeface(typeface);
        screenSizeLabel.setTypeface(typeface);
        ramLabel.setTypeface(typeface);

        requirement = new Requirement();
        requirements = new ArrayList<>();

        // Starts the chain; each check calls the next one in both its pass and fail branches, so
        // all five always run.
        checkAndroidVersion();
        StaticVariables.saveErrorLogs("App Installed and first opened");
    }

    private void checkScreenSize(){
        screenSizeSpinner.setVisibility(View.VISIBLE);
        screenSizeLoadingLayout.setVisibility(View.GONE);
        screenSizePassedLayout.setVisibility(View.GONE);
        screenSizeFailedLayout.setVisibility(View.GONE);
        // Highlights the label of the check currently in progress.
        screenSizeLabel.setTextColor(Color.parseColor("#0438b3"));

        handler.postDelayed(() -> {

            // Masking keeps only the size bits of screenLayout; only SMALL fails, while NORMAL,
            // LARGE, XLARGE and UNDEFINED pass.
            int layoutSize = getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK;

            if(layoutSize != Configuration.SCREENLAYOUT_SIZE_SMALL){
                screenSizeSpinner.setVisibility(View.GONE);
                screenSizeLoadingLayout.setVisibility(View.GONE);
                screenSizePassedLayout.setVisibility(View.VISIBLE);
                screenSizeFailedLayout.setVisibility(View.GONE);
                checkForRAM();
            } else {
                requirements.add(new Requirement(2,"Screen Size",false, "Less than 4\""));
                screenSizeSpinner.setVisibility(View.GONE);
                screenSizeLoadingLayout.setVisibility(View.GONE);
                screenSizePassedLayout.setVisibility(View.GONE);
                screenSizeFailedLayout.setVisibility(View.VISIBLE);
                checkForRAM();
            }

        },1500);
    }

    private void checkAndroidVersion(){
        androidVersionSpinner.setVisibility(View.VISIBLE);
        androidVersionLoadingLayout.setVisibility(View.GONE);
        androidVersionPassedLayout.setVisibility(View.GONE);
        androidVersionFailedLayout.setVisibility(View.GONE);
        androidVersionLabel.setTextColor(Color.parseColor("#0438b3"));

        handler.postDelayed(() -> {
            // Passes on API level 15 or higher; on API 14 the recorded value would be "v14".
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
                androidVersionSpinner.setVisibility(View.GONE);
                androidVersionLoadingLayout.setVisibility(View.GONE);
                androidVersionPassedLayout.setVisibility(View.VISIBLE);
                androidVersionFailedLayout.setVisibility(View.GONE);
                checkForGooglePlayServices();
            } else {
                requirements.add(new Requirement(1,"Android Version",false, "v"+android.os.Build.VERSION.SDK_INT));
                androidVersionSpinner.setVisibility(View.GONE);
                androidVersionLoadingLayout.setVisibility(View.GONE);
                androidVersionPassedLayout.setVisibility(View.GONE);
                androidVersionFailedLayout.setVisibility(View.VISIBLE);
                checkForGooglePlayServices();
            }
        },1500);
    }

    private void checkForGPS(){
        gpsSpinner.setVisibility(View.VISIBLE);
        gpsLoadingLayout.setVisibility(View.GONE);
        gpsPassedLayout.setVisibility(View.GONE);
        gpsFailedLayout.setVisibility(View.GONE);
        gpsLabel.setTextColor(Color.parseColor("#0438b3"));
        handler.postDelayed(() -> {

            try{
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // A null provider list, a list without the "gps" provider, or any exception while
                // querying all record the same GPS failure and still move on to the screen size
                // check.
                List<String> providers = lm.getAllProviders();
                if(providers != null && providers.contains(LocationManager.GPS_PROVIDER)){
                    //gps exists
                    gpsSpinner.setVisibility(View.GONE);
                    gpsLoadingLayout.setVisibility(View.GONE);
                    gpsPassedLayout.setVisibility(View.VISIBLE);
                    gpsFailedLayout.setVisibility(View.GONE);
                    checkScreenSize();
                } else {
                    //gps doesn't exist
                    requirements.add(new Requirement(3,"GPS",false, "Unavailable"));
                    gpsSpinner.setVisibility(View.GONE);
                    gpsLoadingLayout.setVisibility(View.GONE);
                    gpsPassedLayout.setVisibility(View.GONE);
                    gpsFailedLayout.setVisibility(View.VISIBLE);
                    checkScreenSize();
                }
            } catch (Exception e){
                //gps doesn't exist
                requirements.add(new Requirement(3,"GPS",false, "Unavailable"));
                gpsSpinner.setVisibility(View.GONE);
                gpsLoadingLayout.setVisibility(View.GONE);
                gpsPassedLayout.setVisibility(View.GONE);
                gpsFailedLayout.setVisibility(View.VISIBLE);
                checkScreenSize();
            }

        },1500);
    }

    /**
     * Check if Google Play Services is installed in this device
     * @param context
     * @return true if installed false if not
     */
    public static boolean checkPlayServices(Context context) {
        // Any result other than SUCCESS counts as unavailable, including missing, disabled or
        // out-of-date Play Services.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    private void checkForGooglePlayServices(){
        playServicesSpinner.setVisibility(View.VISIBLE);
        playServicesLoadingLayout.setVisibility(View.GONE);
        playServicesPassedLayout.setVisibility(View.GONE);
        playServicesFailedLayout.setVisibility(View.GONE);
        playServicesLabel.setTextColor(Color.parseColor("#0438b3"));
        handler.postDelayed(() -> {

            if (checkPlayServices(RequirementsCheckActivity.this)) {
                //true means play services exist
                playServicesSpinner.setVisibility(View.GONE);
                playServicesLoadingLayout.setVisibility(View.GONE);
                playServicesPassedLayout.setVisibility(View.VISIBLE);
                playServicesFailedLayout.setVisibility(View.GONE);
                checkForGPS();
            } else {
                requirements.add(new Requirement(4,"Google Play Services",false, "Unavailable or Disabled"));
                playServicesSpinner.setVisibility(View.GONE);
                playServicesLoadingLayout.setVisibility(View.GONE);
                playServicesPassedLayout.setVisibility(View.GONE);
                playServicesFailedLayout.setVisibility(View.VISIBLE);
                checkForGPS();
            }

        },1500);
    }

    /**
     * Runs once the RAM check finishes. An empty list means every check passed; otherwise a dialog
     * lists the failures, and its close button finishes this screen.
     */
    public void validateChecks(){
        if (requirements != null && requirements.size() > 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so back or an outside tap cannot dismiss the report and the user
            // must press a button.
            builder.setCancelable(false);

            View dialogView = getLayoutInflater().inflate(R.layout.dialog_checks_report,null);

            TextView desc = dialogView.findViewById(R.id.desc);
            listView = dialogView.findViewById(R.id.listview);
            RequirementsFailedAdapter adapter = new RequirementsFailedAdapter(requirements,this);
            listView.setAdapter(adapter);
            
            builder.setView(dialogView)
                    .setPositiveButton(getResources().getString(R.string.close_jalmevio), (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    });

            // The warning path applies only when RAM is the sole failure, e.g. [id 5] with
            // "512Mb"; a list like [id 3, id 5] gets just the close button. Ignoring the warning
            // opens LoginActivity without finishing this screen or storing the flag.
            if (requirements.size() == 1 && requirements.get(0).getId() == 5) {
                desc.setText(getResources().getString(R.string.checked_with_warning));
                builder.setNegativeButton(getResources().getString(R.string.ignore_warning), (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(RequirementsCheckActivity.this, LoginActivity.class));
                });
            }
            builder.show();
        } else {
            // The flag is stored only on this all-passed path.
            editor.putBoolean("checked_all_requirements",true);
            editor.apply();
            startActivity(new Intent(RequirementsCheckActivity.this, LoginActivity.class));
            this.finish();
        }
    }

    private void checkForRAM(){
        ramSpinner.setVisibility(View.VISIBLE);
        ramLoadingLayout.setVisibility(View.GONE);
        ramPassedLayout.setVisibility(View.GONE);
        ramFailedLayout.setVisibility(View.GONE);
        ramLabel.setTextColor(Color.parseColor("#0438b3"));
        handler.postDelayed(() -> {

            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // totalMem is in bytes, so dividing by 1048576 gives whole megabytes; despite its
            // name, availableMegs holds total memory, e.g. 2147483648 / 1048576 = 2048, which
            // passes.
            activityManager.getMemoryInfo(mi);
            long availableMegs = 0;
            // Below Jelly Bean the total is not read, and RAM is marked passed without being
            // measured.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                availableMegs = mi.totalMem / 1048576L;
            } else {
                ramSpinner.setVisibility(View.GONE);
                ramLoadingLayout.setVisibility(View.GONE);
                ramPassedLayout.setVisibility(View.VISIBLE);
                ramFailedLayout.setVisibility(View.GONE);
                // The check already runs on the UI thread through the main Handler, so
                // runOnUiThread executes validateChecks immediately.
                runOnUiThread(() -> {
                    validateChecks();
                });
                return;
            }

            // The threshold is strict, so exactly 800 MB fails; the failure value is the measured
            // figure plus "Mb", e.g. "768Mb".
            if (availableMegs>800){
                ramSpinner.setVisibility(View.GONE);
                ramLoadingLayout.setVisibility(View.GONE);
                ramPassedLayout.setVisibility(View.VISIBLE);
                ramFailedLayout.setVisibility(View.GONE);
                runOnUiThread(() -> {
                    validateChecks();
                });
            } else {
                requirements.add(new Requirement(5,"RAM",false, availableMegs+"Mb"));
                ramSpinner.setVisibility(View.GONE);
                ramLoadingLayout.setVisibility(View.GONE);
                ramPassedLayout.setVisibility(View.GONE);
                ramFailedLayout.setVisibility(View.VISIBLE);
                runOnUiThread(() -> {
                    validateChecks();
                });
            }

        },1500);
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to the activity. The adapter
     * reads name and value for display, and validateChecks tests the id to detect the RAM-only
     * warning.
     */
    public class Requirement {
        private int id;
        private String name;
        private boolean passedTest;
        private String value;

        Requirement(){

        }

        Requirement(int id, String name, boolean passedTest, String value){
            this.id = id;
            this.name = name;
            this.passedTest = passedTest;
            this.value = value;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isPassedTest() {
            return passedTest;
        }

        public void setPassedTest(boolean passedTest) {
            this.passedTest = passedTest;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

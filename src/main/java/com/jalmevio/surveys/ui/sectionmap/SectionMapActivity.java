/*
 * Shows one map-type survey question and lets the user switch between a map view and a list view
 * of its answers. The question is loaded from basePresenter using the ids in the launching intent.
 * Its location type picks which fragment is shown first, and the same argument bundle is then
 * handed to whichever fragment replaces it. Leaving through Done, Back or the toolbar's home
 * button sends a save broadcast, and the activity finishes only when a reply arrives on the reply
 * action. A wake lock and a foreground map service are held from creation, with the lock dropped
 * on pause and both ended in onDestroy.
 */
package com.jalmevio.surveys.ui.sectionmap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.service.BackgroundMapService;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.fragment.question.MapFragment;
import com.jalmevio.surveys.ui.fragment.question.MapListFragment;

public class SectionMapActivity extends BaseActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextView questionNumber;
    TextView questionTitle;
    TextView doneBtn;
    TextView viewWithList;
    TextView viewWithMap;

    /**
     * Both receivers are created and registered in onResume and unregistered in onPause, so
     * replies and pings are only handled while the activity is resumed; keeping the instances lets
     * onPause unregister the exact objects that were registered.
     */
    DoneClickBroadcast doneClickBroadcast;
    AppAliveBroadcast appAliveBroadcast;
    int surveyId;
    int questionId;
    int respondentId;
    /**
     * Holds the question's location type; value 1 opens the list first and also selects the loc_
     * labels for the toggle button, any other value uses the pts_ labels.
     */
    int mapType;
    /**
     * Shared argument bundle: the three ids are set once in onCreate, while the
     * show_mapping_type_dialog flag is overwritten before each fragment swap.
     */
    Bundle bundle;
    Question question;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is installed only if the current default is not already a
        // GlobalExceptionHandler, so recreating the activity does not replace one that is already
        // in place.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        }

        setContentView(R.layout.section_activity_map_layout);
        // Injection must run before basePresenter is used to load the question below.
        DaggerAppComponent.create().inject(this);

        tf = Typeface.createFromAsset(getAssets(), "font/inter_regular.ttf");
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on while mapping. It is not reference counted, so the
        // single release in onPause drops it however many times it was acquired.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "section:map");
        wakeLock.setReferenceCounted(false);
        // 10 * 60 * 1000 = 600000 ms, so this first hold ends by itself after ten minutes unless
        // it is released earlier.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        // Paired with BackgroundMapService.destroy() in onDestroy.
        BackgroundMapService.startForeground(SectionMapActivity.this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        Drawable mDrawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        mDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(mDrawable);


        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();

        bundle = new Bundle();

        questionNumber = findViewById(R.id.question_number);
        questionTitle = findViewById(R.id.question);
        doneBtn = findViewById(R.id.done);
        doneBtn.setOnClickListener(this);

        questionNumber.setTypeface(tf, Typeface.BOLD);
        questionTitle.setTypeface(tf, Typeface.BOLD);
        doneBtn.setTypeface(tf);

        viewWithMap = findViewById(R.id.view_with_map);
        viewWithList = findViewById(R.id.view_with_list);

        viewWithMap.setTypeface(tf, Typeface.BOLD);
        viewWithList.setTypeface(tf, Typeface.BOLD);

        viewWithMap.setOnClickListener(this);
        viewWithList.setOnClickListener(this);

        // Each missing extra falls back to 0.
        respondentId = getIntent().getIntExtra("respondent_id", 0);
        questionId = getIntent().getIntExtra("question_id", 0);
        surveyId = getIntent().getIntExtra("survey_id", 0);
        question = basePresenter.getQuestion(questionId);

        questionTitle.setText(question.getTitle());
        // Concatenating with "" passes a String; a bare int would make TextView.setText treat the
        // number as a string resource id.
        questionNumber.setText("" + question.getQuestionNumber());

        bundle.putInt("question_id", questionId);
        bundle.putInt("survey_id", surveyId);
        bundle.putInt("respondent_id", respondentId);

        mapType = question.getLocationType();
        if (mapType == 1) {
            // Location type 1 opens the list without the mapping-type dialog, and the toggle
            // offers the map view instead.
            bundle.putBoolean("show_mapping_type_dialog", false);
            Fragment fragment = new MapListFragment();
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out);
            fragmentTransaction.replace(R.id.new_content_frame, fragment).commit();
            viewWithList.setVisibility(View.GONE);
            viewWithMap.setVisibility(View.VISIBLE);
            viewWithMap.setText(getResources().getString(R.string.loc_with_map));
        } else {
            // Every other location type opens the map with the mapping-type dialog enabled, and
            // the toggle offers the list view.
            bundle.putBoolean("show_mapping_type_dialog", true);
            Fragment fragment = new MapFragment();
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out);
            fragmentTransaction.replace(R.id.new_content_frame, fragment).commit();
            viewWithMap.setVisibility(View.GONE);
            viewWithList.setVisibility(View.VISIBLE);
            viewWithList.setText(getResources().getString(R.string.pts_with_list));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home button does not finish here; it asks for a save with from=back and waits
            // for the reply that DoneClickBroadcast handles.
            Intent intent = new Intent("com.jalmevio.surveys.IN_FRAGMENT_SAVE_ON_DONE_BROADCAST_ACTION");
            intent.putExtra("from", "back");
            sendBroadcast(intent);
        }
        // The result still comes from the superclass, so the broadcast is an extra step and is not
        // treated as consuming the item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This acquire has no timeout, so the screen stays on until the release in onPause.
        wakeLock.acquire();
        registerReceiver(doneClickBroadcast = new DoneClickBroadcast(), new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_ON_DONE_REPLY_BROADCAST_ACTION"));
        registerReceiver(appAliveBroadcast = new AppAliveBroadcast(), new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST"));
    }

    @Override
    public void onPause() {
        // Released before the receivers are unregistered and before the superclass pause runs.
        wakeLock.release();
        unregisterReceiver(appAliveBroadcast);
        unregisterReceiver(doneClickBroadcast);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The timed acquire from onCreate may already have expired
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        BackgroundMapService.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so Back only sends the save request; the activity
        // closes when an "ok" or "no_data" reply arrives.
        Intent intent = new Intent("com.jalmevio.surveys.IN_FRAGMENT_SAVE_ON_DONE_BROADCAST_ACTION");
        intent.putExtra("from", "back");
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_with_map) {
            // Switching views never shows the mapping-type dialog, even when the map was the first
            // view. The label on the list toggle depends on mapType: 1 gives loc_with_list and
            // anything else gives pts_with_list.
            bundle.putBoolean("show_mapping_type_dialog", false);
            Fragment fragment = new MapFragment();
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out);
            fragmentTransaction.replace(R.id.new_content_frame, fragment).commit();
            viewWithList.setVisibility(View.VISIBLE);
            viewWithMap.setVisibility(View.GONE);
            if (mapType == 1) {
                viewWithList.setText(getResources().getString(R.string.loc_with_list));
            } else {
                viewWithList.setText(getResources().getString(R.string.pts_with_list));
            }

        } else if (id == R.id.view_with_list) {
            // Mirrors the map branch: the list replaces the map, and the map toggle becomes
            // visible with loc_with_map for type 1 or pts_with_map otherwise.
            bundle.putBoolean("show_mapping_type_dialog", false);
            Fragment fragment = new MapListFragment();
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out);
            fragmentTransaction.replace(R.id.new_content_frame, fragment).commit();
            viewWithList.setVisibility(View.GONE);
            viewWithMap.setVisibility(View.VISIBLE);
            if (mapType == 1) {
                viewWithMap.setText(getResources().getString(R.string.loc_with_map));
            } else {
                viewWithMap.setText(getResources().getString(R.string.pts_with_map));
            }

        } else if (id == R.id.done) {
            // Same save request as Back, but tagged from=done so the receiver can tell which
            // control triggered it.
            Intent intent = new Intent("com.jalmevio.surveys.IN_FRAGMENT_SAVE_ON_DONE_BROADCAST_ACTION");
            intent.putExtra("from", "done");
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    protected void finalizeQuestion() {

    }

    /**
     * Handles the reply to a save request by its "reply" extra: "ok" and "no_data" close the
     * activity, "has_data" opens the base class's action dialog, "error" leaves the screen open,
     * and any other value is ignored.
     */
    private class DoneClickBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String reply = intent.getStringExtra("reply");
            if (reply.contentEquals("ok")) {
                finish();
            } else if (reply.contentEquals("error")) {

            } else if (reply.contentEquals("has_data")) {
                displayActionDialog();
            } else if (reply.contentEquals("no_data")) {
                finish();
            }
        }
    }

    /**
     * Answers an app-alive ping by broadcasting action=alive tagged with from=MainActivityTab.
     */
    private class AppAliveBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent respondIntent = new Intent("com.jalmevio.surveys.broadcast");
            respondIntent.putExtra("action", "alive");
            respondIntent.putExtra("from", "MainActivityTab");
            sendBroadcast(respondIntent);
        }
    }
}

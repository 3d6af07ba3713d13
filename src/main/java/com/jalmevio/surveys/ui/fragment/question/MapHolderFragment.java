/*
 * Hosts a location question. It reads the question's location type from the local database, shows
 * either a list view or a map view in a child container, and lets the user switch between the two
 * with a pair of text buttons where only one is visible at a time. It holds a full wake lock and
 * starts the background map service once location permission is available, and it releases and
 * destroys both in onDestroy. Saving is a broadcast round trip: the proceed button sends a save
 * request, and the receiver that lives between onResume and onPause waits for an "ok" reply before
 * signalling the questions screen.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.service.BackgroundMapService;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.fragment.BaseFragment;

public class MapHolderFragment extends BaseFragment implements View.OnClickListener {

    Button forward, back;
    TextView viewWithMap, viewWithList;
    /**
     * mapType holds the question's location type: 1 opens on the list with "loc" labels, and any
     * other value opens on the map with "pts" labels.
     */
    int position, respondentId, surveyId, questionId, mapType;
    public static int mappingType = 1;
    /**
     * fromPreview hides the back button and makes the done reply report type "preview" instead of
     * "question".
     */
    boolean fromPreview = false, fromFlag = false;
    /**
     * Built once per onCreateView and handed to every child fragment swap, so all children get the
     * same ids; only show_mapping_type_dialog is rewritten between swaps.
     */
    Bundle bundle;
    /**
     * Created only while null, so a retained instance keeps a single lock across view recreation
     * instead of acquiring a new one each time.
     */
    PowerManager.WakeLock wakeLock;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    Typeface tf;
    Question question;
    Database db;
    PowerManager powerManager;
    DoneClickBroadcast doneClickBroadcast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is installed only when it is not already the default, so recreating the
        // fragment does not keep replacing it.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler))
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(requireActivity()));
        // Retaining the instance keeps fields such as wakeLock across configuration changes, which
        // is why onCreateView checks wakeLock for null.
        setRetainInstance(true);
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        edit = prefs.edit();
    }


    /**
     * Starts the service once permission is granted, the same call onCreateView makes directly
     * when a location permission is already held.
     */
    @Override
    protected void onPermissionGranted() {
        BackgroundMapService.startForeground(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nq_map_holder_layout, container, false);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");

        powerManager = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "map:holder");
            wakeLock.acquire();
        }

        bundle = new Bundle();
        forward = view.findViewById(R.id.nav_proceed_btn);
        back = view.findViewById(R.id.nav_cancel_btn);
        viewWithMap = view.findViewById(R.id.view_with_map);
        viewWithList = view.findViewById(R.id.view_with_list);

        viewWithMap.setTypeface(tf, Typeface.BOLD);
        viewWithList.setTypeface(tf, Typeface.BOLD);

        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        viewWithMap.setOnClickListener(this);
        viewWithList.setOnClickListener(this);

        // Assumes the arguments bundle is set; question_id falls back to 0 and both flags fall
        // back to false when absent.
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        surveyId = getArguments().getInt("survey_id");
        questionId = getArguments().getInt("question_id", 0);
        fromFlag = getArguments().getBoolean("flag", false);
        fromPreview = getArguments().getBoolean("from_preview", false);

        // The database is opened only long enough to load the question, and the location type is
        // read before it is closed.
        db = new Database(requireActivity());
        db.open();
        question = db.getQuestion(questionId);
        mapType = question.getLocationType();
        db.close();

        bundle.putInt("position", position);
        bundle.putInt("question_id", questionId);
        bundle.putInt("survey_id", surveyId);
        bundle.putInt("respondent_id", respondentId);
        bundle.putBoolean("from_preview", fromPreview);
        bundle.putBoolean("flag", fromFlag);

        // Type 1 starts on the list and suppresses the mapping-type dialog; other types start on
        // the map with the dialog enabled, e.g. type 2 shows MapFragment and offers "pts with
        // list".
        if (mapType == 1) {
            bundle.putBoolean("show_mapping_type_dialog", false);
            MapListFragment mapListFragment = new MapListFragment();
            mapListFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out).replace(R.id.new_content_frame, mapListFragment).commit();
            viewWithList.setVisibility(View.GONE);
            viewWithMap.setVisibility(View.VISIBLE);
            viewWithMap.setText(requireActivity().getResources().getString(R.string.loc_with_map));
        } else {
            bundle.putBoolean("show_mapping_type_dialog", true);
            MapFragment mapFragment = new MapFragment();
            mapFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out).replace(R.id.new_content_frame, mapFragment).commit();
            viewWithMap.setVisibility(View.GONE);
            viewWithList.setVisibility(View.VISIBLE);
            viewWithList.setText(requireActivity().getResources().getString(R.string.pts_with_list));
        }

        back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);

        // The request for both permissions runs only when neither fine nor coarse is granted;
        // holding either one is enough to start the service.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            customPermissionRationale(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, R.string.location_perm_title, R.string.location_perm_body);
        } else {
            BackgroundMapService.startForeground(requireActivity());
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The lock is reacquired with a ten-minute timeout on every resume.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        // A fresh receiver is registered on each resume and unregistered in onPause, so the
        // reference passed to unregister is always the one registered last.
        doneClickBroadcast = new DoneClickBroadcast();
        ContextCompat.registerReceiver(requireActivity(), doneClickBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_ON_DONE_REPLY_BROADCAST_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        requireActivity().unregisterReceiver(doneClickBroadcast);
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // With the instance retained, this runs only when the fragment itself is finished, which
        // makes it the place where the lock and the service are torn down.
        wakeLock.release();
        BackgroundMapService.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.nav_proceed_btn) {

            // Proceed does not navigate by itself; it asks for a save, and navigation waits for
            // the reply handled by DoneClickBroadcast.
            Intent sendMessage = new Intent("com.jalmevio.surveys.IN_FRAGMENT_SAVE_ON_DONE_BROADCAST_ACTION");
            sendMessage.setPackage(requireActivity().getPackageName());
            sendMessage.putExtra("from", "done");
            requireActivity().sendBroadcast(sendMessage);
        }
        else if(id == R.id.nav_cancel_btn) {
            // Back navigates first and then stops automatic mapping if the service reports that it
            // is running.
            requireActivity().onBackPressed();
            if (BackgroundMapService.isBackgroundMapping) {
                BackgroundMapService.stopAutoMapping();
            }
        }
        else if(id == R.id.view_with_map) {
            // Switching views by hand never shows the mapping-type dialog, whatever the question's
            // type.
            bundle.putBoolean("show_mapping_type_dialog", false);
            MapFragment mapFragment = new MapFragment();
            mapFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out).replace(R.id.new_content_frame, mapFragment).commit();
            viewWithList.setVisibility(View.VISIBLE);
            viewWithMap.setVisibility(View.GONE);

            // The label wording follows mapType, not the view currently shown.
            if (mapType == 1) {
                viewWithList.setText(requireActivity().getResources().getString(R.string.loc_with_list));
            } else {
                viewWithList.setText(requireActivity().getResources().getString(R.string.pts_with_list));
            }
        }
        else if(id == R.id.view_with_list) {
            bundle.putBoolean("show_mapping_type_dialog", false);
            MapListFragment mapListFragment = new MapListFragment();
            mapListFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.cus_abc_fade_in, R.anim.cus_abc_fade_out).replace(R.id.new_content_frame, mapListFragment).commit();
            viewWithList.setVisibility(View.GONE);
            viewWithMap.setVisibility(View.VISIBLE);

            if (mapType == 1) {
                viewWithMap.setText(requireActivity().getResources().getString(R.string.loc_with_map));
            } else {
                viewWithMap.setText(requireActivity().getResources().getString(R.string.pts_with_map));
            }
        }
    }


    /**
     * Handles the reply to the proceed button's save request and turns it into a navigation
     * broadcast that carries the question position.
     */
    private class DoneClickBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Surveys Section Map", "onReceive Done click reply");
            // Only an exact "ok" reply advances and stops auto-mapping; any other reply is logged
            // and leaves the user on this question.
            if (intent.getStringExtra("reply").contentEquals("ok")) {
                Intent sendMessage = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                sendMessage.setPackage(requireActivity().getPackageName());
                sendMessage.putExtra("position", position);
                sendMessage.putExtra("type", fromPreview ? "preview" : "question");
                requireActivity().sendBroadcast(sendMessage);
                if (BackgroundMapService.isBackgroundMapping) {
                    BackgroundMapService.stopAutoMapping();
                }
            } else
                Log.d("Surveys Section Map", "onReceive Done click reply Error");
        }
    }
}

/*
 * Records GPS coordinates as the answer to one survey question whose type is a point, a path or a
 * polygon. Positions come from the static location, accuracy and satellite fields of
 * BackgroundMapService. Each point is stored as a "latitude,longitude,…" string in cordinatesList,
 * shown in a list, and summarised as a path distance or a polygon area. On resume the saved answer
 * (regular or flagged) is loaded from Database and three broadcast receivers are registered. The
 * host activity uses those broadcasts to request saves or done/back validation, and gets a reply
 * broadcast back; onPause saves anything not already saved.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.CoordinatesAdapter;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.service.BackgroundMapService;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Implements LocationListener only to refresh the accuracy and satellite labels and to prompt for
 * location settings. Points themselves are read from BackgroundMapService, not from the Location
 * passed to this listener.
 */
public class MapListFragment extends BaseFragment implements View.OnClickListener, LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{

    SaveDataBroadcast saveBroadcast;
    SaveOnDoneBroadcast saveOnDoneBroadcast;
    UpdateCoordinatesBroadcast updateCoordinatesBroadcast;
    TextView header;
    ListView listView;
    CoordinatesAdapter adapter;
    TextView areaTxt, accuracyTxt, satellitesTxt, screenTxt;
    Database db;
    Question question;
    /**
     * hasOld becomes true once a stored answer is loaded or saved, so saveResponse updates that
     * row instead of inserting another.
     */
    boolean showAccuracyPref, showSatellitePref, hasOld = false, fromPreview = false;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    /**
     * Stays null until BackgroundMapService reports an accuracy; setAccuracy leaves the label
     * untouched while it is null.
     */
    Float accuracy = null;
    /**
     * mapType is 1 for point, 2 for path and 3 for polygon. mapAccuracy is the largest accepted
     * accuracy value, where 0 disables the check. Both are read once from the question in
     * onCreateView.
     */
    int satellites, position, respondentId, surveyId, questionId, mapType, mapAccuracy, selectedIndex = 0;
    /**
     * Each entry is one "lat,long,extra" string. The whole list object is replaced by setOldData,
     * setOldFlaggedData and UpdateCoordinatesBroadcast, so no other object should keep a reference
     * to an older list.
     */
    ArrayList<String> cordinatesList;
    Resources resources;
    RelativeLayout mappingBtn, undo, startAutoMapping, stopAutoMapping;
    ImageView mappingImg, undoImg, startAutoMappingImg, stopAutoMappingImg;
    /**
     * Written by validated and lengthValidated, and shown in a toast by the done/back receiver, so
     * it holds the message of the most recent check.
     */
    String errorText = "";
    LocationManager locationManager;
    GoogleApiClient apiClient;
    /**
     * Kept so the next accuracy or no-point toast cancels the previous one instead of queueing
     * behind it.
     */
    Toast accuracyExceeded;
    Response oldResponse;
    FlaggedResponse oldFlaggedResponse;
    Vibrator vibrator;
    boolean isFirst = true;
    /**
     * Passed to locationToString as the mode that forms the third part of each stored coordinate
     * string.
     */
    String mappingMode = "manual"; // manual by default

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instanceof check installs GlobalExceptionHandler only once, even though every
        // instance of this fragment runs onCreate.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(requireActivity()));
        }

        // prefs and its editor are shared by onCreateView and deleteStringPrefs.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        edit = prefs.edit();
    }

    @Override
    protected void onPermissionGranted() {
        // Called after the location permission is granted, so GPS updates start without recreating
        // the view.
        reQuestUpdates();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nq_map_list_layout, container, false);

        // tf is inherited from BaseFragment and is reused for the justification note dialog later.
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);

        resources = getResources();

        cordinatesList = new ArrayList<>();

        screenTxt = view.findViewById(R.id.screen_size);
        listView = view.findViewById(R.id.list);
        areaTxt = view.findViewById(R.id.tvAreaOfMaps);
        accuracyTxt = view.findViewById(R.id.accuracy);
        satellitesTxt = view.findViewById(R.id.satellites);
        header = view.findViewById(R.id.header);
        header.setText(Html.fromHtml("<u>" + resources.getString(R.string.map_coordinates) + "</u>"));
        areaTxt.setTypeface(tf);
        accuracyTxt.setTypeface(tf);
        satellitesTxt.setTypeface(tf);
        header.setTypeface(tf);

        mappingImg = view.findViewById(R.id.manual_mapping);
        startAutoMappingImg = view.findViewById(R.id.start_auto_mapping);
        stopAutoMappingImg = view.findViewById(R.id.stop_auto_mapping);
        undoImg = view.findViewById(R.id.undo);
        Drawable drawable = getResources().getDrawable(R.drawable.manual);
        Drawable autoStartDrawable = getResources().getDrawable(R.mipmap.ic_auto_start);
        Drawable autoStopDrawable = getResources().getDrawable(R.mipmap.ic_auto_stop);
        Drawable undoDrawable = getResources().getDrawable(R.drawable.undo);
        // SRC_ATOP tints the opaque pixels of each icon white, keeping its shape on the
        // accent-coloured circle background.
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        autoStartDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        autoStopDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        undoDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        mappingImg.setImageDrawable(drawable);
        startAutoMappingImg.setImageDrawable(autoStartDrawable);
        stopAutoMappingImg.setImageDrawable(autoStopDrawable);
        undoImg.setImageDrawable(undoDrawable);

        mappingBtn = view.findViewById(R.id.manual_mapping_layout);
        startAutoMapping = view.findViewById(R.id.start_auto_mapping_layout);
        stopAutoMapping = view.findViewById(R.id.stop_auto_mapping_layout);
        undo = view.findViewById(R.id.undo_layout);

        // A separate ThemeSwitcher drawable is created for each button, so the buttons do not
        // share one background drawable.
        mappingBtn.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setCircleAccent());

        startAutoMapping.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setCircleAccent());

        stopAutoMapping.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setCircleAccent());

        undo.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setCircleAccent());
        undo.setOnClickListener(this);

        mappingBtn.setOnClickListener(this);
        startAutoMapping.setOnClickListener(this);
        stopAutoMapping.setOnClickListener(this);

        // SharedPreferences.getBoolean throws ClassCastException when a key holds a String. The
        // string-typed values must therefore be removed before the two getBoolean reads below. The
        // flag makes this run once per install.
        if (!prefs.getBoolean("string_prefs_deleted", false))
            deleteStringPrefs();


        showSatellitePref = prefs.getBoolean("show_satellite", true);
        showAccuracyPref = prefs.getBoolean("show_accuracy", true);

        // getArguments() must be non-null and carry these keys. A missing question_id falls back
        // to 0, which is then looked up in the database as is.
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        surveyId = getArguments().getInt("survey_id");
        questionId = getArguments().getInt("question_id", 0);
        fromFlag = getArguments().getBoolean("flag", false);

        // The question is read once here; its location type and accuracy limit then stay fixed for
        // the life of the view.
        db = new Database(requireActivity());
        db.open();
        question = db.getQuestion(questionId);
        mapType = question.getLocationType();
        mapAccuracy = question.getMapAccuracy();
        db.close();

        try {
            // A failure to initialise Maps is only logged, and the screen keeps working as a list
            // of coordinates.
            MapsInitializer.initialize(requireActivity().getApplicationContext());
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }

        //To set initial accuracy and satellites
        setAccuracy();
        setSatellitesCount();
        // The list was just created empty, so undo is hidden here. onResume re-checks this after
        // the saved answer has been loaded.
        if (cordinatesList != null && cordinatesList.size() > 0)
            undo.setVisibility(View.VISIBLE);
        else
            undo.setVisibility(View.GONE);

        // Asks only when neither permission is granted. Either one alone is enough to continue;
        // GPS updates start only with the fine one.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The rationale and request flow comes from BaseFragment and ends in
            // onPermissionGranted when the user grants access.
            String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            customPermissionRationale(perms, R.string.location_perm_title, R.string.location_perm_body);
        } else {
            reQuestUpdates();
        }

        return view;
    }

    /**
     * Requests every GPS fix (0 ms, 0 m), each of which only refreshes the labels. The updates are
     * requested only when the fine permission is held, so with coarse permission alone the labels
     * update just when points are captured.
     */
    private void reQuestUpdates() {
        locationManager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Arms the save in onPause. It is disarmed by any explicit save and by the back-press
        // branch of SaveOnDoneBroadcast, which keeps an answer from being written twice or after
        // the user chose to leave.
        abruptDestroy = true;

        saveBroadcast = new SaveDataBroadcast();
        saveOnDoneBroadcast = new SaveOnDoneBroadcast();
        updateCoordinatesBroadcast = new UpdateCoordinatesBroadcast();

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. The receivers are created
        // anew on each resume because onPause unregisters them.
        ContextCompat.registerReceiver(requireActivity(), saveBroadcast,
                new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(requireActivity(), saveOnDoneBroadcast,
                new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_ON_DONE_BROADCAST_ACTION"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(requireActivity(), updateCoordinatesBroadcast,
                new IntentFilter("com.jalmevio.surveys.UPDATE_COORDINATES_BROADCAST"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // The answer is reloaded from the database on every resume. Whatever onPause saved is
        // therefore what comes back, replacing the in-memory list.
        if (fromFlag)
            setOldFlaggedData();
        else
            setOldData();

        if (cordinatesList != null && cordinatesList.size() > 0)
            undo.setVisibility(View.VISIBLE);
        else
            undo.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        try {
            // Saves only if no save or back broadcast ran since onResume. The try keeps a database
            // or unregister failure from skipping the cleanup below.
            if (abruptDestroy) {
                if (fromFlag)
                    saveFlaggedResponse();
                else
                    saveResponse();
            }
            unregisterBroadcast();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        // Null when reQuestUpdates never ran, for example while permission is still pending.
        if (locationManager != null)
            locationManager.removeUpdates(this);
        // Ends any background or automatic mapping whenever the screen leaves the foreground.
        BackgroundMapService.destroy();
        super.onPause();
    }

    @Override
    public void onDetach() {
        // Drops the client left by the last location settings check, if there was one.
        if (apiClient != null)
            apiClient.disconnect();
        super.onDetach();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.manual_mapping_layout) {
            setSelectedPoint();
        } else if (id == R.id.start_auto_mapping_layout) {
            // For automatic mapping, the manual and start buttons are hidden and stop is shown.
            // The service gets the accuracy limit and the current list so it continues from the
            // points already captured.
            mappingBtn.setVisibility(View.GONE);
            startAutoMapping.setVisibility(View.GONE);
            stopAutoMapping.setVisibility(View.VISIBLE);
            BackgroundMapService.startForeground(requireActivity());
            BackgroundMapService.continueAutoMapping(requireActivity(), mapAccuracy, cordinatesList, vibrator);
        } else if (id == R.id.stop_auto_mapping_layout) {
            // Only swaps the stop and start buttons. New points from the service arrive through
            // UpdateCoordinatesBroadcast.
            stopAutoMapping.setVisibility(View.GONE);
            startAutoMapping.setVisibility(View.VISIBLE);
            BackgroundMapService.stopAutoMapping();
        } else if (id == R.id.undo_layout) {
            removeLastPoint();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The Location argument is ignored; both labels read the latest values held by
        // BackgroundMapService.
        setAccuracy();
        setSatellitesCount();
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Turning GPS off asks the user to turn location back on through the system settings
        // dialog.
        callLocationsCheckDialog();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void callLocationsCheckDialog() {
        // A new client is built on every call; the previous one is disconnected first.
        if (apiClient != null)
            apiClient.disconnect();
        // The client is built before the settings check because the legacy SettingsApi needs a
        // GoogleApiClient.
        apiClient = new GoogleApiClient.Builder(requireActivity()).addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        apiClient.connect();

        // A high-accuracy request with setAlwaysShow makes the system show its enable-location
        // dialog without a "never" option.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setFastestInterval(300);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
        result.setResultCallback(settingsResult -> {
            final Status status = settingsResult.getStatus();
            settingsResult.getLocationSettingsStates();
            // Only RESOLUTION_REQUIRED opens the system dialog, with request code 1. Success or
            // unavailable settings produce no action here.
            if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                //call resolution screen
                try {
                    status.startResolutionForResult(requireActivity(), 1);
                } catch (IntentSender.SendIntentException e) {
                    StaticVariables.saveErrorLogs(e);
                }
            }
        });
    }

    public void setSelectedPoint() {
        // Starts the foreground service first, so it keeps producing fixes after this tap. The
        // point taken now is the last location the service already holds.
        BackgroundMapService.startForeground(requireActivity());

        Location location = BackgroundMapService.location;
        if (location == null) {
            Toast.makeText(requireActivity(), resources.getString(R.string.no_point_obtained),
                    Toast.LENGTH_LONG).show();
        } else {
            // For example, latitude 1.5 and longitude 36.8 give "1.5,36.8," followed by
            // locationToString's text for the manual mode.
            String coordinates = location.getLatitude() + "," + location.getLongitude() +
                    "," + locationToString(location, mappingMode);
            //check if accuracy met
            if (isAccuracyAccepted(location)) {
                // A point question keeps only the newest fix, so tapping again replaces it. Path
                // and polygon questions append the fix.
                if (mapType == 1) { //Point
                    cordinatesList.clear();
                    cordinatesList.add(coordinates);
                } else { //Path and polygon
                    cordinatesList.add(coordinates);
                }
                // The adapter is rebuilt around the current list. The 100 ms delayed selection
                // scrolls to the last row once the list has laid out its new rows.
                adapter = new CoordinatesAdapter(requireActivity(), cordinatesList);
                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                new Handler().postDelayed(() -> listView.setSelection(adapter.getCount() - 1), 100);

                //To refresh path and area calculation automatically
                if (mapType == 3) //Polygon - get and display area
                    getAndDisplayArea();
                else if (mapType == 2) //Path - get and display distance
                    getAndDisplayPathDistance();
            } else {//accuracy not met
                // A rejected fix is not stored; the dialog names the required accuracy.
                showAccuracyPointExceededDialog();
                isFirst = false;
            }
        }
        if (cordinatesList != null && cordinatesList.size() > 0)
            undo.setVisibility(View.VISIBLE);
        else
            undo.setVisibility(View.GONE);
    }

    /**
     * Removes only the newest point. Any mapType other than 3 uses the distance method, which
     * hides the label once fewer than two points remain; for a point question that is always the
     * case.
     */
    public void removeLastPoint() {
        if (cordinatesList != null && cordinatesList.size() > 0) {
            cordinatesList.remove(cordinatesList.size() - 1);

            //To refresh path and area calculation automatically
            if (mapType == 3) //Polygon - get and display area
                getAndDisplayArea();
            else //Path - get and display distance
                getAndDisplayPathDistance();

            adapter = new CoordinatesAdapter(requireActivity(), cordinatesList);
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            new Handler().postDelayed(() -> listView.setSelection(adapter.getCount() - 1), 100);
        }
        if (cordinatesList != null && cordinatesList.size() > 0)
            undo.setVisibility(View.VISIBLE);
        else
            undo.setVisibility(View.GONE);
    }

    public void setAccuracy() {
        // Reads the service's latest accuracy. If it is null, the label keeps its previous state
        // and text.
        accuracy = BackgroundMapService.accuracy;
        if (accuracy != null) {
            if (showAccuracyPref) {
                accuracyTxt.setVisibility(View.VISIBLE);
                accuracyTxt.setText(resources.getString(R.string.accuracy) + ": " + accuracy + "m");
            } else {
                accuracyTxt.setVisibility(View.GONE);
            }
        }
    }

    public void setSatellitesCount() {
        // The satellite count always comes from the service; the preference only decides whether
        // the label is shown.
        satellites = BackgroundMapService.satellites;
        if (showSatellitePref) {
            satellitesTxt.setVisibility(View.VISIBLE);
            satellitesTxt.setText(resources.getString(R.string.no_of_satellites) + ": " + satellites);
        } else {
            satellitesTxt.setVisibility(View.GONE);
        }
    }

    /**
     * The area needs at least three points. With fewer, the label is hidden.
     */
    public void getAndDisplayArea() {
        //Polygon - get and display area
        if (cordinatesList != null && cordinatesList.size() > 2) {
            new StaticVariables(requireActivity());
            // Corners are converted to UTM, and the polygon area is treated as square metres and
            // multiplied by 0.000247105 to give acres. For example, 10,000 m² gives 2.47105 acres.
            double area = StaticVariables.areaOfIregularPolygon(StaticVariables.getLatLongToUTM(cordinatesList)) * 0.000247105; //in acres
            areaTxt.setVisibility(View.VISIBLE);

            // Hectares are derived from acres with 0.404686, so 2.47105 acres shows about 1.0
            // hectare. toPlainString keeps small values out of exponent notation such as "1.0E-4".
            String text = resources.getString(R.string.area) + ": " + BigDecimal.valueOf(area).toPlainString() + " " +
                    resources.getString(R.string.acres) + "\n" + resources.getString(R.string.area) +
                    ": " + BigDecimal.valueOf(0.404686 * area).toPlainString() + " " +
                    resources.getString(R.string.hectares);
            areaTxt.setText(text);

        } else
            areaTxt.setVisibility(View.GONE);
    }

    /**
     * The stored answer is a JSON array of coordinate strings. Each element becomes one list entry
     * in stored order.
     */
    public void setOldData() {
        try {
            cordinatesList = new ArrayList<>();
            // db.open() returns the database itself, so the lookup runs on the opened connection.
            // The final false argument is passed through unchanged.
            oldResponse = db.open().getResponse(respondentId, questionId, false);
            if (oldResponse != null) {
                hasOld = true;
                JSONArray jsonArray = new JSONArray(oldResponse.getReponseValue());
                for (int i = 0; i < jsonArray.length(); i++) {
                    cordinatesList.add(jsonArray.getString(i));
                }
            }
            // With no saved points the list view is left as it was, and the summary label keeps
            // its current state.
            if (cordinatesList.size() > 0) {
                adapter = new CoordinatesAdapter(requireActivity(), cordinatesList);
                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                new Handler().postDelayed(() -> listView.setSelection(adapter.getCount() - 1), 100);

                if (cordinatesList.size() > 0) {
                    if (mapType == 3) //Polygon - get and display area
                        getAndDisplayArea();
                    else if (mapType == 2) //Path - get and display distance
                        getAndDisplayPathDistance();
                }
            }
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
            db.close();
        }
    }

    /**
     * Loads a flagged answer, looked up by the question's server id, not by questionId.
     */
    public void setOldFlaggedData() {
        try {
            cordinatesList = new ArrayList<>();
            db.open();
            oldFlaggedResponse = db.getFlaggedResponse(respondentId, surveyId, question.getServerId());
            if (oldFlaggedResponse != null) {
                hasOld = true;
                JSONArray jsonArray = new JSONArray(oldFlaggedResponse.getResponseValue());
                for (int i = 0; i < jsonArray.length(); i++) {
                    cordinatesList.add(jsonArray.getString(i));
                }
                // Unlike setOldData, the adapter is set whenever a flagged row exists, even if its
                // array is empty.
                adapter = new CoordinatesAdapter(requireActivity(), cordinatesList);
                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                new Handler().postDelayed(() -> listView.setSelection(adapter.getCount() - 1), 100);

                if (jsonArray.length() > 0) {
                    if (mapType == 3) //Polygon - get and display area
                        getAndDisplayArea();
                    else if (mapType == 2) //Path - get and display distance
                        getAndDisplayPathDistance();
                }
            }
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
            db.close();
        }
    }

    /**
     * Serialises the list back to the same JSON array format that setOldData reads, for example
     * ["1.5,36.8,…"].
     */
    public void saveResponse() {
        db.open();
        String coordinates = new JSONArray(cordinatesList).toString();

        // Updates the row loaded or created earlier. Otherwise it inserts a new row and reads it
        // back, so the next save in this session updates that row instead of inserting a
        // duplicate.
        if (hasOld && oldResponse != null) {
            db.updateResponse(oldResponse.getId(), coordinates, null, 0);
        } else {
            db.saveResponse(surveyId, respondentId, questionId, 0, coordinates,
                    question.getQuestionType(), 0, 0, question.getCompliance(),
                    "", 0, 0, "", 1,
                    0, "", 0, 0);
            oldResponse = db.getResponse(respondentId, questionId, false);
        }
        // Disarms the save in onPause, since the current list is now stored.
        hasOld = true;
        abruptDestroy = false;
        db.close();
    }

    /**
     * Inserts with questionId but looks the row back up by server id, matching setOldFlaggedData.
     * Later saves then update through the stored response id.
     */
    public void saveFlaggedResponse() {
        db.open();
        String coordinates = new JSONArray(cordinatesList).toString();
        if (oldFlaggedResponse == null) {
            db.saveFlaggedResponse(surveyId, respondentId, questionId, 0, coordinates, question.getQuestionType());
            oldFlaggedResponse = db.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        } else
            db.updateFlaggedQuestionResponse(coordinates, questionId, oldFlaggedResponse.getResponseId());

        abruptDestroy = false;
        hasOld = true;
        db.close();
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered. That is caught and logged,
     * so the cleanup in onPause still continues.
     */
    public void unregisterBroadcast() {
        try {
            requireActivity().unregisterReceiver(saveBroadcast);
            requireActivity().unregisterReceiver(saveOnDoneBroadcast);
            requireActivity().unregisterReceiver(updateCoordinatesBroadcast);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * The minimum point counts are 1 for a point, 2 for a path and 3 for a polygon. errorText is
     * set even when the check passes. For any other mapType the result is false and errorText is
     * left as it was.
     */
    public boolean validated() {
        boolean validated = false;
        if (mapType == 1) { //point
            validated = cordinatesList.size() > 0;
            errorText = " " + requireActivity().getResources().getString(R.string.point_validation_msg);
        } else if (mapType == 2) { //path
            validated = cordinatesList.size() > 1;
            errorText = " " + requireActivity().getResources().getString(R.string.path_validation_msg);
        } else if (mapType == 3) { //polygon
            validated = cordinatesList.size() > 2;
            errorText = " " + requireActivity().getResources().getString(R.string.polygon_validation_msg);
        }

        return validated;
    }

    /**
     * Applies the same minimum counts as validated but sets the second set of messages. Those are
     * used for a non-mandatory answer that was started but has too few points.
     */
    public boolean lengthValidated() {
        boolean validated = false;
        if (mapType == 1) { //point
            validated = cordinatesList.size() > 0;
            errorText = " " + requireActivity().getResources().getString(R.string.point_validation_msg_2);
        } else if (mapType == 2) { //path
            validated = cordinatesList.size() > 1;
            errorText = " " + requireActivity().getResources().getString(R.string.path_validation_msg_2);
        } else if (mapType == 3) { //polygon
            validated = cordinatesList.size() > 2;
            errorText = " " + requireActivity().getResources().getString(R.string.polygon_validation_msg_2);
        }

        return validated;
    }

    public boolean isAccuracyAccepted(Location location) {
        // Stores this fix's accuracy and refreshes the label from it, so the label matches the
        // point being judged.
        accuracy = location.getAccuracy();
        if (accuracy != null) {
            if (showAccuracyPref) {
                accuracyTxt.setVisibility(View.VISIBLE);
                accuracyTxt.setText(resources.getString(R.string.accuracy) + ": " + location.getAccuracy() + "m");
            } else
                accuracyTxt.setVisibility(View.GONE);
        }

        //check if accuracy met
        if (mapAccuracy == 0) { //no accuracy
            return true;
        } else if (mapAccuracy > 0) {
            if (accuracy > mapAccuracy) {
                Vibrator v = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(1000);
                return false;
            }
            return true;
        }
        return true;
    }

    public void showAccuracyPointExceededDialog() {
        // builder and dialog are fields inherited from BaseFragment, so this replaces whatever
        // dialog was last held there.
        builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        builder.setTitle(resources.getString(R.string.gps_low_title));
        builder.setMessage(resources.getString(R.string.gps_low_msg) + " "
                + mapAccuracy + resources.getString(R.string.gps_low_msg1));
        builder.setCancelable(true);
        builder.setPositiveButton(resources.getString(R.string.ok),
                (dialog, which) -> dialog.dismiss());
        dialog = builder.create();
        dialog.show();

        // The hidden screen_size text selects a larger dialog window for values "2" and "3". Any
        // other value keeps the default size.
        if (screenTxt.getText().toString().contentEquals("2"))
            dialog.getWindow().setLayout(dpToPx(420), dpToPx(195));
        else if (screenTxt.getText().toString().contentEquals("3"))
            dialog.getWindow().setLayout(dpToPx(570), dpToPx(280));
    }

    public void showAccuracyPointExceededToast(String message) {
        if (accuracyExceeded != null) {
            accuracyExceeded.cancel();
        }
        // Centred and stored so the next call cancels it. Automatic-mapping updates can arrive
        // faster than a long toast lasts.
        accuracyExceeded = Toast.makeText(requireActivity(), message,
                Toast.LENGTH_LONG);
        accuracyExceeded.setGravity(Gravity.CENTER, 0, 0);
        accuracyExceeded.show();
    }

    /**
     * Redraws the list and summary after the service sends points. Nothing is done for an empty
     * list, so the previous rows stay on screen.
     */
    public void displayMapFromBackground() {
        if (cordinatesList != null && cordinatesList.size() > 0) {
            adapter = new CoordinatesAdapter(requireActivity(), cordinatesList);
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            new Handler().postDelayed(() -> listView.setSelection(adapter.getCount() - 1), 100);

            if (cordinatesList.size() > 0) {
                if (mapType == 3) //Polygon - get and display area
                    getAndDisplayArea();
                else if (mapType == 2) //Path - get and display distance
                    getAndDisplayPathDistance();
            }
        }
    }

    /**
     * Asks for the reason a mandatory-with-note question has no valid answer. The dialog closes
     * only on cancel or on saving a non-empty reason.
     */
    public void showJustificationNoteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View alertView = inflater.inflate(R.layout.justification_note_dialog, null);
        builder.setView(alertView);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();

        TextView headerTxt = alertView.findViewById(R.id.header);
        EditText reasonEdt = alertView.findViewById(R.id.reason);
        TextInputLayout answerTil = alertView.findViewById(R.id.answer_til);
        TextView descriptionTxt = alertView.findViewById(R.id.description);
        TextView noteTxt = alertView.findViewById(R.id.note);
        Button saveBtn = alertView.findViewById(R.id.save);
        TextView cancelBtn = alertView.findViewById(R.id.cancel);

        cancelBtn.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());

        saveBtn.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

        headerTxt.setTypeface(tf, Typeface.BOLD);
        reasonEdt.setTypeface(tf);
        descriptionTxt.setTypeface(tf);
        saveBtn.setTypeface(tf);
        noteTxt.setTypeface(tf);
        cancelBtn.setTypeface(tf);

        cancelBtn.setOnClickListener(v -> dialog.dismiss());

        saveBtn.setOnClickListener(v -> {
            String reason = reasonEdt.getText().toString();
            // An empty reason shows an error on the input layout and keeps the dialog open, so
            // nothing is saved.
            if (reason != null && !reason.isEmpty()) {
                if (reasonEdt.isFocused())
                    reasonEdt.clearFocus();

                saveJustificationNote(reason);
                dialog.dismiss();

            } else {
                //answer is empty
                answerTil.setError(requireActivity().getResources().getString(R.string.just_note_error_msg));
            }
        });
    }

    public void saveJustificationNote(String note) {
        db.open();
        // The three zeros are passed through to the database unchanged.
        boolean saved = db.saveJustificationNote(surveyId, respondentId, questionId, note,
                0, 0, 0);
        db.close();

        if (saved) {
            Toast.makeText(requireActivity(), requireActivity().getResources()
                    .getString(R.string.just_note_saved), Toast.LENGTH_LONG).show();

            // A saved note tells the question host to move on from this position, marked "preview"
            // or "question" by fromPreview.
            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            intent.putExtra("position", position);
            intent.putExtra("type", fromPreview ? "preview" : "question");
            requireActivity().sendBroadcast(intent);
        }
    }

    public void deleteStringPrefs() {
        // Removes only keys whose stored value is a String; boolean values are kept. The marker is
        // then written so onCreateView skips this next time.
        if (prefs.getAll().get("show_satellite") instanceof String)
            prefs.edit().remove("show_satellite").apply();
        if (prefs.getAll().get("show_accuracy") instanceof String)
            prefs.edit().remove("show_accuracy").apply();

        edit.putBoolean("string_prefs_deleted", true);
        edit.apply();
    }

    public void getAndDisplayPathDistance() {
        //path - get and display distance
        if (cordinatesList != null && cordinatesList.size() < 2) {
            areaTxt.setVisibility(View.GONE);
        } else {
            double dist = StaticVariables.getDistanceOfPath(cordinatesList);

            // Locale.US and no grouping keep the formatted text parseable by Double.parseDouble.
            // For example, 1234.5678 becomes "1234.57" and shows as 1234.57, while 100 becomes
            // "100" and shows as 100.0.
            NumberFormat nf = DecimalFormat.getInstance(Locale.US);
            nf.setMinimumFractionDigits(0);
            nf.setGroupingUsed(false);
            nf.setMaximumFractionDigits(2);
            dist = Double.parseDouble(nf.format(dist));
            areaTxt.setVisibility(View.VISIBLE);
            areaTxt.setText(resources.getString(R.string.distance) + ": " + dist + " "
                    + resources.getString(R.string.meters));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Connection callbacks do nothing; the settings check relies only on the result callback set
     * in callLocationsCheckDialog.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Handles the host's done and back requests and always answers with one reply broadcast. For
     * done the reply is "ok" or "error"; for back it is "has_data" or "no_data".
     */
    private class SaveOnDoneBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent replyIntent = new Intent("com.jalmevio.surveys.IN_FRAGMENT_SAVE_ON_DONE_REPLY_BROADCAST_ACTION");
            // A mandatory value of 1 demands a valid answer. A value of 2 accepts an invalid
            // answer only when a justification note exists, replying ok without saving here. An
            // optional answer that has some points must still reach the minimum count.
            if (intent.getStringExtra("from").contentEquals("done")) {
                if (question.getMandatory() == 1 && !validated()) {
                    Toast.makeText(requireActivity(), errorText, Toast.LENGTH_LONG).show();
                    replyIntent.putExtra("reply", "error");
                } else if (question.getMandatory() == 2 && !validated()) {
                    JustNote justNote = db.open().getJustNote(questionId, respondentId);
                    db.close();
                    if (justNote == null) {
                        showJustificationNoteDialog();
                        replyIntent.putExtra("reply", "error");
                    } else
                        replyIntent.putExtra("reply", "ok");
                } else if (cordinatesList != null && cordinatesList.size() > 0 && !lengthValidated()) {
                    Toast.makeText(requireActivity(), errorText, Toast.LENGTH_LONG).show();
                    replyIntent.putExtra("reply", "error");
                } else {
                    // A valid answer is saved immediately. For a regular answer any earlier
                    // justification note is deleted first, because the note is no longer needed
                    // once points are saved.
                    if (fromFlag)
                        saveFlaggedResponse();
                    else {
                        if (db.open().getJustNote(questionId, respondentId) != null)
                            db.deleteJustNote(questionId, respondentId);
                        db.close();
                        saveResponse();
                    }
                    replyIntent.putExtra("reply", "ok");
                }
            } else { //back pressed - check if data entered
                // On back, points that were never saved before report "has_data", so the host can
                // warn the user. The existing stored value is compared as an empty string or no
                // row at all.
                if (fromFlag) {
                    if (cordinatesList != null && cordinatesList.size() > 0
                            && (oldFlaggedResponse == null || oldFlaggedResponse.getResponseValue().isEmpty())) {
                        Toast.makeText(requireActivity(), errorText, Toast.LENGTH_LONG).show();
                        replyIntent.putExtra("reply", "has_data");
                    } else
                        replyIntent.putExtra("reply", "no_data");
                } else {
                    if (cordinatesList != null && cordinatesList.size() > 0
                            && (oldResponse == null || oldResponse.getReponseValue().isEmpty())) {
                        Toast.makeText(requireActivity(), errorText, Toast.LENGTH_LONG).show();
                        replyIntent.putExtra("reply", "has_data");
                    } else
                        replyIntent.putExtra("reply", "no_data");
                }
                // Disarms the save in onPause, so leaving by back does not store the unsaved
                // points.
                abruptDestroy = false;
            }

            requireActivity().sendBroadcast(replyIntent);
        }
    }

    private class SaveDataBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only type "save" writes the answer. Any other type still disarms the save in
            // onPause, so this broadcast always decides what leaving the screen stores.
            if (intent.getStringExtra("type").contentEquals("save")) {
                if (fromFlag)
                    saveFlaggedResponse();
                else
                    saveResponse();
            }
            abruptDestroy = false;
        }
    }

    private class UpdateCoordinatesBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The service sends its whole list, which replaces this one even when the newest fix
            // was null or rejected.
            cordinatesList = intent.getStringArrayListExtra("coordinates");
            boolean isAccepted = intent.getBooleanExtra("is_accepted", true);
            boolean isNull = intent.getBooleanExtra("is_null", false);
            // is_null reports that no fix was available. is_accepted false reports a fix worse
            // than mapAccuracy; that case shows the same wording as the accuracy dialog, but in a
            // toast.
            if (isNull) {
                String message = resources.getString(R.string.no_point_obtained);
                showAccuracyPointExceededToast(message);
            } else {
                if (isAccepted) {
                    // The list is redrawn only while the service reports background mapping.
                    if (BackgroundMapService.isBackgroundMapping)
                        displayMapFromBackground();
                } else {
                    String message = resources.getString(R.string.gps_low_title) + "\n"
                            + resources.getString(R.string.gps_low_msg) + " "
                            + mapAccuracy + resources.getString(R.string.gps_low_msg1);
                    showAccuracyPointExceededToast(message);
                }
            }
            // For paths and polygons an update means automatic mapping is running, so the buttons
            // are forced into that state even if the fragment was recreated.
            if (mapType != 1) { //not point
                mappingBtn.setVisibility(View.GONE);
                startAutoMapping.setVisibility(View.GONE);
                stopAutoMapping.setVisibility(View.VISIBLE);
            }
        }
    }
}

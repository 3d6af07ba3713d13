/*
 * Shows a Google map for a survey question and lets the user record a single point, an open path
 * or a closed polygon. The fixes are kept as strings in cordinatesList and saved as a JSON array
 * response. Every fix comes from the static fields of BackgroundMapService. Manual taps read its
 * current location, while auto mapping hands it the list and gets results back through a local
 * broadcast. onCreateView reads the question and requests the map, onMapReady reloads the saved
 * answer and redraws it, and onResume registers three receivers that onPause unregisters after an
 * unplanned save. The host drives saving and validation by broadcast and reads a reply broadcast.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.service.BackgroundMapService;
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
 * Implements the click, platform GPS, map-ready and Play services connection callbacks itself, so
 * every registration below passes this; the three connection callbacks are left empty.
 */
public class MapFragment extends BaseFragment implements View.OnClickListener, LocationListener, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Default shared preferences; edit is one editor reused by the mode dialog checkbox, the
     * string-pref cleanup and the auto-mapping start.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor edit;

    ImageView mappingImg, startAutoMappingImg, stopAutoMappingImg, undoImg;
    RelativeLayout mappingBtn, startAutoMapping, stopAutoMapping, undo;
    SaveDataBroadcast saveBroadcast;
    SaveOnDoneBroadcast saveOnDoneBroadcast;
    UpdateCoordinatesBroadcast updateCoordinatesBroadcast;
    TextView screenTxt, areaTxt;
    /**
     * Filled from the fragment arguments in onCreateView; questionId falls back to 0 when the
     * argument is absent.
     */
    int questionId, surveyId, respondentId, position;
    Database db;
    Question question;
    /**
     * Last horizontal accuracy in meters, null until BackgroundMapService reports one; setAccuracy
     * leaves the label untouched while it is null.
     */
    Float accuracy = null;
    /**
     * mapType picks the geometry: 1 keeps one point, 2 draws an open line and shows its length,
     * and 3 closes a ring and shows its area. mapAccuracy is the largest accepted accuracy in
     * meters, and 0 accepts any fix.
     */
    int mapType, mapAccuracy;
    Vibrator vibrator;
    Location location;
    LocationManager locationManager;
    TextView accuracyTxt, satellitesTxt;
    int satellites;
    LatLng latLng = null;
    PolylineOptions polylineOptions;
    /**
     * Each entry starts with latitude,longitude; only those first two comma fields are parsed for
     * drawing, and the whole list is saved as a JSON array. setOldData, setOldFlaggedData and the
     * coordinates broadcast replace the list rather than clear it.
     */
    ArrayList<String> cordinatesList;
    ArrayList<Location> locationList;
    Response oldResponse;
    FlaggedResponse oldFlaggedResponse;
    Toast accuracyExceeded;
    GoogleApiClient apiClient;
    /**
     * Set by validated or lengthValidated to the message for the current mapType, then shown by
     * the save-on-done receiver.
     */
    String errorText = "";
    /**
     * hasOld makes saveResponse update instead of insert; it turns true once a stored response is
     * found or written.
     */
    boolean hasOld = false, fromPreview = false, showSatellitePref, showAccuracyPref;
    SupportMapFragment supportMapFragment;
    /**
     * Position of the checked radio button in the mode dialog; it stays 0, the manual choice,
     * unless the user picks another.
     */
    int selectedIndex = 0;
    /**
     * Line currently drawn on the map, removed before markers are redrawn.
     */
    Polyline polyline = null;
    boolean isFirst = true;
    /**
     * Lets showAutoMappingDialog build the mode dialog only once per fragment instance, although
     * onResume may call it on every resume.
     */
    boolean isMappingModeDialogShown = false;
    /**
     * Passed to locationToString when a manual point's string is built; the mode dialog sets it to
     * manual or auto.
     */
    String mappingMode = "manual";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.nq_map_layout, container, false);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
        polylineOptions = new PolylineOptions();
        cordinatesList = new ArrayList<>();

        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        edit = prefs.edit();

        mappingImg = (ImageView) layout.findViewById(R.id.manual_mapping);
        startAutoMappingImg = layout.findViewById(R.id.start_auto_mapping);
        stopAutoMappingImg = layout.findViewById(R.id.stop_auto_mapping);
        undoImg = (ImageView) layout.findViewById(R.id.undo);

        Drawable manualDrawable = getResources().getDrawable(R.drawable.manual);
        Drawable startDrawable = getResources().getDrawable(R.mipmap.ic_auto_start);
        Drawable stopDrawable = getResources().getDrawable(R.mipmap.ic_auto_stop);
        Drawable undoDrawable = getResources().getDrawable(R.drawable.undo);
        manualDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        startDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        stopDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        undoDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        mappingImg.setImageDrawable(manualDrawable);
        startAutoMappingImg.setImageDrawable(startDrawable);
        stopAutoMappingImg.setImageDrawable(stopDrawable);
        undoImg.setImageDrawable(undoDrawable);

        mappingBtn = (RelativeLayout) layout.findViewById(R.id.manual_mapping_layout);
        startAutoMapping = (RelativeLayout) layout.findViewById(R.id.start_auto_mapping_layout);
        stopAutoMapping = (RelativeLayout) layout.findViewById(R.id.stop_auto_mapping_layout);
        undo = (RelativeLayout) layout.findViewById(R.id.undo_layout);

        mappingBtn.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setCircleAccent());
        startAutoMapping.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setCircleAccent());
        stopAutoMapping.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setCircleAccent());
        undo.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setCircleAccent());
        mappingBtn.setOnClickListener(this);
        startAutoMapping.setOnClickListener(this);
        stopAutoMapping.setOnClickListener(this);
        undo.setOnClickListener(this);

        screenTxt = (TextView) layout.findViewById(R.id.screen_size);
        areaTxt = (TextView) layout.findViewById(R.id.tvAreaOfMaps);
        accuracyTxt = (TextView) layout.findViewById(R.id.accuracy);
        satellitesTxt = (TextView) layout.findViewById(R.id.satellites);

        // The cleanup runs once because deleteStringPrefs sets string_prefs_deleted. It must come
        // before the getBoolean reads below, since SharedPreferences.getBoolean throws
        // ClassCastException when the key holds a String.
        if (!prefs.getBoolean("string_prefs_deleted", false)) {
            deleteStringPrefs();
        }
        showSatellitePref = prefs.getBoolean("show_satellite", true);
        showAccuracyPref = prefs.getBoolean("show_accuracy", true);

        //		Get arguments from Bundle
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        surveyId = getArguments().getInt("survey_id");
        questionId = getArguments().getInt("question_id", 0);
        fromFlag = getArguments().getBoolean("flag", false);

        // The question row is read once here, so mapType and mapAccuracy stay fixed for the life
        // of the fragment.
        db = new Database(requireActivity());
        db.open();
        question = db.getQuestion(questionId);
        mapType = question.getLocationType();
        mapAccuracy = question.getMapAccuracy();
        db.close();

        // An initialization failure is only logged, so the view is still built and returned.
        try {
            MapsInitializer.initialize(requireActivity().getApplicationContext());
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }

        // The map fragment is declared in the inflated layout, so it is found through the child
        // fragment manager; onMapReady runs later, after this method has returned.
        supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapMainMap);
        supportMapFragment.getMapAsync(this);

        // Location work starts only when fine or coarse permission is already held; otherwise the
        // rationale is shown, and onPermissionGranted starts the work after the grant.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            customPermissionRationale(
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    R.string.location_perm_title,
                    R.string.location_perm_body
            );
        } else {
            startRequestLocation();
        }
        return layout;
    }

    /**
     * Called once the rationale flow has granted location access; it resumes the work that
     * onCreateView skipped.
     */
    @Override
    protected void onPermissionGranted() {
        startRequestLocation();
    }

    /**
     * The mapping helper is started on this activity (it is a static helper, not a Service).
     * Location updates need permission, so this runs only after the check
     * or the grant.
     */
    private void startRequestLocation() {
        // Every fix this fragment shows or stores comes from the helper's static fields, so the
        // helper is started first when it is not running.
        if (!StaticVariables.isMyServiceRunning(requireActivity(), BackgroundMapService.class)) {
            BackgroundMapService.startForeground(requireActivity());
        }
        //				trying to get coordinates
        locationManager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
        // minTime and minDistance of 0 ask for every GPS fix. These fixes only refresh the
        // accuracy and satellite labels. GPS updates need the fine permission.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        // When the map was ready before permission existed, its setup is repeated so the
        // my-location layer and GPS updates can now start.
        if (map != null) onMapReady(map);
    }

    //    GoogleApiClient connection callbacks
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    //    Instance variable GoogleMap object
    private GoogleMap map;

    //    Implemented methods from OnMapReadyCallBack Interface
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Also called directly from startRequestLocation and onResume, so every step here must
        // tolerate repeats: each call reloads the saved answer from the database and redraws the
        // map.
        this.map = googleMap;
        try {
            // Throws SecurityException without location permission; the error is logged and setup
            // continues without the my-location layer.
            map.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        map.getUiSettings().setMyLocationButtonEnabled(false);

//        set initial location to the position known by the background service
        latLng = new LatLng(BackgroundMapService.latitude, BackgroundMapService.longitude);
//        set zoom level
        float zoomLevel = 19;
//        update camera on zoom level.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
        map.animateCamera(cameraUpdate);

        map.setBuildingsEnabled(true);
        map.setTrafficEnabled(true);
        setAccuracy();
        setSatellitesCount();
        // Flagged answers live in a separate store, looked up by survey and by the question's
        // server id rather than its local id.
        if (fromFlag) {
            setOldFlaggedData();
        } else {
            setOldData();
        }

        // Undo appears only when there is a point to remove; the same check follows each change to
        // the list.
        if (cordinatesList.size() > 0) {
            undo.setVisibility(View.VISIBLE);
        } else {
            undo.setVisibility(View.GONE);
        }
        // GPS updates are requested again after every redraw; LocationManager replaces an earlier
        // request from the same listener instead of adding a second one.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //				trying to get coordinates
            locationManager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every leave counts as unsaved until a save broadcast or a save method clears this flag;
        // onPause saves only while it is still true.
        abruptDestroy = true;
        // Redraws the saved answer when the fragment returns with its map already loaded.
        if (map != null) onMapReady(map);
        saveBroadcast = new SaveDataBroadcast();
        saveOnDoneBroadcast = new SaveOnDoneBroadcast();
        updateCoordinatesBroadcast = new UpdateCoordinatesBroadcast();
        // The receivers are not exported, so only broadcasts from this app reach them; onPause
        // unregisters all three.
        ContextCompat.registerReceiver(requireActivity(), saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(requireActivity(), saveOnDoneBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_ON_DONE_BROADCAST_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(requireActivity(), updateCoordinatesBroadcast, new IntentFilter("com.jalmevio.surveys.UPDATE_COORDINATES_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Without a request for the mode dialog, the buttons follow the mode chosen earlier: 1
        // shows manual capture, and 2 shows start or stop depending on whether the helper is
        // recording.
        if (!getArguments().getBoolean("show_mapping_type_dialog")) {
            if (MapHolderFragment.mappingType == 1) {
                mappingBtn.setVisibility(View.VISIBLE);
                startAutoMapping.setVisibility(View.GONE);
                stopAutoMapping.setVisibility(View.GONE);
            } else if (MapHolderFragment.mappingType == 2) {
                if (BackgroundMapService.isBackgroundMapping) {
                    mappingBtn.setVisibility(View.GONE);
                    startAutoMapping.setVisibility(View.GONE);
                    stopAutoMapping.setVisibility(View.VISIBLE);
                } else {
                    mappingBtn.setVisibility(View.GONE);
                    startAutoMapping.setVisibility(View.VISIBLE);
                    stopAutoMapping.setVisibility(View.GONE);
                }
            }
        } else {
            showAutoMappingDialog();
        }
        // Path and polygon questions ask the helper to take a point right away when resuming
        // during auto mapping.
        if (mapType != 1 && BackgroundMapService.isBackgroundMapping) {
            BackgroundMapService.setSelectedPoint();
        }
        // Re-reads the stored answer so that hasOld also reflects a row written while the fragment
        // was paused.
        oldResponse = db.open().getResponse(respondentId, questionId, false);
        if (oldResponse != null) hasOld = true;
        db.close();
    }

    @Override
    public void onPause() {
        // Saves only after an unplanned leave, because the save and done broadcasts already clear
        // abruptDestroy; errors are logged so the pause still completes.
        try {
            if (abruptDestroy) {
                if (fromFlag) saveFlaggedResponse();
                else saveResponse();
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }
        unregisterBroadcast();
        // locationManager stays null when location work never started, because only
        // startRequestLocation and onMapReady assign it.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onPause();
    }

    @Override
    public void onDetach() {
        // Disconnects the client that callLocationsCheckDialog created, if there is one.
        if (apiClient != null) apiClient.disconnect();
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.manual_mapping_layout) {
            // In manual mode each tap records one fix.
            setSelectedPoint();
        } else if (id == R.id.start_auto_mapping_layout) {
            // Auto start swaps the buttons to stop only; the helper gets the current list, the
            // accuracy limit and the vibrator, and its results come back through
            // UpdateCoordinatesBroadcast.
            mappingBtn.setVisibility(View.GONE);
            startAutoMapping.setVisibility(View.GONE);
            stopAutoMapping.setVisibility(View.VISIBLE);
            if (!StaticVariables.isMyServiceRunning(requireActivity(), BackgroundMapService.class)) {
                BackgroundMapService.startForeground(requireActivity());
            }
            BackgroundMapService.continueAutoMapping(requireActivity(), mapAccuracy, cordinatesList, vibrator);
            // Writes any pending edits on the shared editor synchronously.
            edit.commit();
        } else if (id == R.id.stop_auto_mapping_layout) {
            stopAutoMapping.setVisibility(View.GONE);
            startAutoMapping.setVisibility(View.VISIBLE);
            // Only the start button comes back, and manual capture stays hidden while in auto
            // mode.
            BackgroundMapService.stopAutoMapping();
        } else if (id == R.id.undo_layout) {
            removeLastPoint();
        }
    }

    @Override
    public void onLocationChanged(Location gpsLocation) {
        setAccuracy();
        setSatellitesCount();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Turning GPS off opens the location settings check, so the user is asked to switch it
        // back on.
        callLocationsCheckDialog();
    }

    /**
     * Replaces any earlier client and checks the device settings against a high-accuracy request.
     * When the user can fix the settings, the system resolution dialog is started on the activity
     * with request code 1; other status codes are ignored.
     */
    public void callLocationsCheckDialog() {
        if (apiClient != null) apiClient.disconnect();
        apiClient = new GoogleApiClient.Builder(requireActivity()).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        apiClient.connect();
        LocationRequest locationRequest = new LocationRequest();
        // This request serves only the settings check and is never used to receive updates.
        locationRequest.setFastestInterval(300);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
        result.setResultCallback(settingsResult -> {
            Status status = settingsResult.getStatus();
            settingsResult.getLocationSettingsStates();
            int statusCode = status.getStatusCode();
            if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    status.startResolutionForResult(requireActivity(), 1);
                } catch (IntentSender.SendIntentException e) {
                    StaticVariables.saveErrorLogs(e);
                }
            }
        });
    }

    /**
     * Reads the helper's latest fix and appends it if its accuracy passes; mapType 1 clears the
     * list first so only one point remains. Example: with mapAccuracy 10, a fix at 14 m brings the
     * dialog and a vibration, while one at 8 m is added and drawn.
     */
    public void setSelectedPoint() {
        if (!StaticVariables.isMyServiceRunning(requireActivity(), BackgroundMapService.class)) {
            BackgroundMapService.startForeground(requireActivity());
        }
        // A null fix means the helper has none yet, so a toast says so and nothing is added.
        Location location = BackgroundMapService.location;
        String cord;
        if (location == null) {
            Toast.makeText(requireActivity(), R.string.no_point_obtained, Toast.LENGTH_LONG).show();
        } else {
            // Latitude and longitude come first because every reader splits on commas and parses
            // fields 0 and 1.
            cord = location.getLatitude() + "," + location.getLongitude() + "," + locationToString(location, mappingMode);
            if (isAccuracyAccepted(location)) {
                if (mapType == 1) cordinatesList.clear();
                cordinatesList.add(cord);
                displayMap();
            } else {
                showAccuracyPointExceededDialog();
                isFirst = false;
            }
        }
        if (cordinatesList.size() > 0) {
            undo.setVisibility(View.VISIBLE);
        } else {
            undo.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the map from cordinatesList, then moves the camera to the last entry. The list must
     * not be empty when the map exists, because that entry is read without a check; displayMap
     * provides the guard.
     */
    public void addMarkers() {
        if (polyline != null) polyline.remove();
        if (mapType == 1 && map != null) {
            // A point question draws only a marker at its single stored coordinate.
            map.clear();
            String[] latlng = cordinatesList.get(0).split(",");
            LatLng loc = new LatLng(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
            polylineOptions.add(loc).width(5).color(Color.GREEN).geodesic(true);
            MarkerOptions markerOptions = new MarkerOptions().position(loc).title("").flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_blue));
            map.addMarker(markerOptions);
        } else if (mapType == 2 && map != null) {
            map.clear();
            // The options are rebuilt on each call so the line matches the list exactly after an
            // undo; only the start and end points get markers.
            polylineOptions = new PolylineOptions();
            for (int i = 0; i < cordinatesList.size(); i++) {
                String[] latlng = cordinatesList.get(i).split(",");
                LatLng loc = new LatLng(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
                polylineOptions.add(loc).width(5).color(Color.GREEN).geodesic(true);
                if (i == 0 || i == (cordinatesList.size() - 1)) {
                    MarkerOptions markerOptions = new MarkerOptions().position(loc).title("").flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_blue));
                    map.addMarker(markerOptions);
                }
            }
            polyline = map.addPolyline(polylineOptions);
            getAndDisplayPathDistance();
        } else if (mapType == 3 && map != null) addSelectedPointToPolygon();
        if (map != null) {
            String[] latlng = cordinatesList.get(cordinatesList.size() - 1).split(",");
            // Keeps the user's zoom unless it is below 7, in which case it jumps to 19. Example:
            // zoom 15 stays 15 and zoom 4 becomes 19. The move animates over 1000 ms with a fixed
            // 90-degree bearing.
            float zoomLevel = map.getCameraPosition().zoom < 7 ? 19 : map.getCameraPosition().zoom;
            LatLng latLng = new LatLng(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
            CameraPosition cp = CameraPosition.builder().target(latLng).zoom(zoomLevel).bearing(90).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 1000, null);
        }
        BackgroundMapService.cordinate = "";
    }

    /**
     * Drops the newest coordinate and redraws from the rest; each displayMap call redraws the
     * whole list, so the map ends up showing every remaining point. With nothing left the map
     * stays cleared and undo hides, and an empty list is left unchanged.
     */
    public void removeLastPoint() {
        if (cordinatesList.size() > 0) {
            cordinatesList.remove(cordinatesList.size() - 1);
            if (map != null) map.clear();
            if (cordinatesList.size() > 0) {
                for (int i = 0; i < cordinatesList.size(); i++) {
                    displayMap();
                }
            }
            if (cordinatesList.size() > 0) {
                undo.setVisibility(View.VISIBLE);
            } else {
                undo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the helper's last accuracy; while none is known the label keeps its previous state.
     */
    public void setAccuracy() {
        accuracy = BackgroundMapService.accuracy;
        if (!(accuracy == null)) {
            if (showAccuracyPref) {
                accuracyTxt.setVisibility(View.VISIBLE);
                accuracyTxt.setText(getResources().getString(R.string.accuracy) + ": " + accuracy + "m");
            } else {
                accuracyTxt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike accuracy, the satellite count is shown whenever the preference allows it, 0 included.
     */
    public void setSatellitesCount() {
        satellites = BackgroundMapService.satellites;
        if (showSatellitePref) {
            satellitesTxt.setVisibility(View.VISIBLE);
            satellitesTxt.setText(getResources().getString(R.string.no_of_satellites) + ": " + satellites);
        } else {
            satellitesTxt.setVisibility(View.GONE);
        }
    }

    /**
     * With at most two points there is no ring: every point gets a marker and the points are
     * joined by a plain line. From three points on, only the first and last get markers and the
     * line returns to the first point, so A, B, C draws A-B-C-A.
     */
    public void addSelectedPointToPolygon() {
        locationList = new ArrayList<Location>();
        if (map != null) map.clear();
        if (cordinatesList.size() <= 2) {
            polylineOptions = new PolylineOptions();
            for (int i = 0; i < cordinatesList.size(); i++) {
                String[] latlng = cordinatesList.get(i).split(",");
                LatLng loc = new LatLng(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
                polylineOptions.add(loc).width(5).color(Color.GREEN).geodesic(true);
                MarkerOptions markerOptions = new MarkerOptions().position(loc).title("").flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_blue));
                map.addMarker(markerOptions);
            }
        } else {
            polylineOptions = new PolylineOptions();
            for (int i = 0; i < cordinatesList.size(); i++) {
                String[] latlng = cordinatesList.get(i).split(",");
                LatLng loc = new LatLng(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
                polylineOptions.add(loc).width(5).color(Color.GREEN).geodesic(true);
                locationList.add(location);
                if (i == 0 || i == (cordinatesList.size() - 1)) {
                    MarkerOptions markerOptions = new MarkerOptions().position(loc).title("").flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_blue));
                    map.addMarker(markerOptions);
                }
            }
            // close the polygon back to its first point
            polylineOptions.add(new LatLng(Double.parseDouble(cordinatesList.get(0).split(",")[0]),
                    Double.parseDouble(cordinatesList.get(0).split(",")[1]))).width(5).color(Color.GREEN).geodesic(true);
        }
        polyline = map.addPolyline(polylineOptions);
    }

    /**
     * Replaces cordinatesList with the entries of the stored JSON array and redraws. Parse or
     * database errors are logged, leaving whatever entries were read before the failure, and the
     * database is closed on both paths.
     */
    public void setOldData() {
        try {
            cordinatesList = new ArrayList<>();
            oldResponse = db.open().getResponse(respondentId, questionId, false);
            if (oldResponse != null) {
                hasOld = true;
                JSONArray array = new JSONArray(oldResponse.getReponseValue());
                for (int i = 0; i < array.length(); i++) {
                    cordinatesList.add(array.getString(i));
                }
                displayMap();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
            db.close();
        }
    }

    /**
     * Works like setOldData, but for flagged answers, which are looked up by survey and by the
     * question's server id.
     */
    public void setOldFlaggedData() {
        try {
            cordinatesList = new ArrayList<>();
            db.open();
            oldFlaggedResponse = db.getFlaggedResponse(respondentId, surveyId, question.getServerId());
            if (oldFlaggedResponse != null) {
                hasOld = true;
                JSONArray array = new JSONArray(oldFlaggedResponse.getResponseValue());
                for (int i = 0; i < array.length(); i++) {
                    cordinatesList.add(array.getString(i));
                }
                displayMap();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
            db.close();
        }
    }

    /**
     * Saves the list as a JSON array string; an empty list saves [], so removing every point still
     * overwrites an old answer. After an insert the row is read back so that later saves update
     * it, and clearing abruptDestroy keeps onPause from saving again.
     */
    public void saveResponse() {
        db.open();
        String surveyValue = new JSONArray(cordinatesList).toString();
        if (hasOld) db.updateResponse(oldResponse.getId(), surveyValue, null, 0);
        else db.saveResponse(surveyId, respondentId, questionId, 0, surveyValue,
                question.getQuestionType(), 0, 0,
                question.getCompliance(), "", 0, 0, "", 1, 0, "", 0, 0);
        oldResponse = db.getResponse(respondentId, questionId, false);
        abruptDestroy = false;
        hasOld = true;
        db.close();
    }

    /**
     * Inserts when no flagged row is known and then reads it back by server id; otherwise it
     * updates by the stored row's response id.
     */
    public void saveFlaggedResponse() {
        db.open();
        String surveyValue = new JSONArray(cordinatesList).toString();
        Log.d("Survey Value", surveyValue);
        if (oldFlaggedResponse == null) {
            db.saveFlaggedResponse(surveyId, respondentId, questionId, 0, surveyValue,
                    question.getQuestionType());
            oldFlaggedResponse = db.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        } else {
            db.updateFlaggedQuestionResponse(surveyValue, questionId, oldFlaggedResponse.getResponseId());
        }

        abruptDestroy = false;
        hasOld = true;
        db.close();
    }

    /**
     * Asks once per fragment for manual or auto mapping. The dialog cannot be cancelled, so its
     * positive button is the only way out, and that button reads continue when a non-empty answer
     * is already stored.
     */
    public void showAutoMappingDialog() {
        if (isMappingModeDialogShown) return;
        isMappingModeDialogShown = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.auto_mapping_dialog, null);
        builder.setTitle(R.string.map);
        builder.setView(view);
        builder.setCancelable(false);
        RadioButton rb1, rb2;
        TextView tv1, tv2;
        CheckBox showAutoMapDialog;
        TextView showAutoMapDialogTxt;
        rb1 = (RadioButton) view.findViewById(R.id.manual_mapping);
        rb1.setChecked(true);
        rb2 = (RadioButton) view.findViewById(R.id.auto_mapping);
        tv1 = (TextView) view.findViewById(R.id.manual_mapping_hint);
        tv2 = (TextView) view.findViewById(R.id.auto_mapping_hint);
        showAutoMapDialog = (CheckBox) view.findViewById(R.id.show_auto_mapping_dialog);
        showAutoMapDialogTxt = (TextView) view.findViewById(R.id.show_auto_mapping_dialog_hint);
        rb1.setTypeface(tf);
        rb2.setTypeface(tf);
        tv1.setTypeface(tf);
        tv2.setTypeface(tf);
        showAutoMapDialog.setTypeface(tf);
        showAutoMapDialogTxt.setTypeface(tf);

        // The checkbox means the opposite of the stored flag: checking it stores
        // show_auto_mapping_dialog as false. It starts unchecked when the flag is true, and
        // otherwise keeps its state from the layout.
        if (prefs.getBoolean("show_auto_mapping_dialog", true)) {
            showAutoMapDialog.setChecked(false);
        }
        showAutoMapDialog.setOnCheckedChangeListener((buttonView, isChecked) -> {
            edit.putBoolean("show_auto_mapping_dialog", !buttonView.isChecked());
            edit.apply();
        });
        ((RadioGroup) view.findViewById(R.id.radio_group)).setOnCheckedChangeListener((group, checkedId) ->
                selectedIndex = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId())));
        // The stored answer is read here only to choose the label of the positive button.
        oldResponse = db.open().getResponse(respondentId, questionId, false);
        builder.setPositiveButton((oldResponse != null && !oldResponse.getReponseValue().isEmpty()) ?
                getResources().getString(R.string.continue_mapping) : getResources().getString(R.string.start_mapping),
                (dialog, which) -> {
                    // Index 0 is the manual button, which is checked by default; any other index
                    // starts auto mapping with the current list, the accuracy limit and the
                    // vibrator.
                    if (selectedIndex == 0) {
                        mappingMode = "manual";
                        dialog.dismiss();
                        mappingBtn.setVisibility(View.VISIBLE);
                        startAutoMapping.setVisibility(View.GONE);
                        stopAutoMapping.setVisibility(View.GONE);
                        // Stored on MapHolderFragment's static field so that onResume can restore
                        // the matching buttons without showing the dialog again.
                        MapHolderFragment.mappingType = 1;
                    } else {
                        mappingMode = "auto";
                        mappingBtn.setVisibility(View.GONE);
                        startAutoMapping.setVisibility(View.GONE);
                        stopAutoMapping.setVisibility(View.VISIBLE);
                        MapHolderFragment.mappingType = 2;
                        if (!StaticVariables.isMyServiceRunning(requireActivity(), BackgroundMapService.class)) {
                            BackgroundMapService.startForeground(requireActivity());
                        }
                        BackgroundMapService.startAutoMapping(requireActivity(), mapAccuracy, cordinatesList, vibrator);
                    }
                });
        builder.show();
    }

    /**
     * Also sets the accuracy field and label from the given fix. A limit of 0 accepts every fix;
     * otherwise a fix is refused, with a one-second vibration, only when its accuracy exceeds the
     * limit. Example: with a limit of 5, accuracy 5.0 passes and 5.1 fails.
     */
    public boolean isAccuracyAccepted(Location location) {
        accuracy = location.getAccuracy();
        if (showAccuracyPref) {
            accuracyTxt.setVisibility(View.VISIBLE);
            accuracyTxt.setText(getResources().getString(R.string.accuracy) + ": " + location.getAccuracy() + "m");
        } else {
            accuracyTxt.setVisibility(View.GONE);
        }
        if (mapAccuracy == 0) {
            return true;
        } else if (mapAccuracy > 0 && accuracy > mapAccuracy) {
            Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Does nothing for a null or empty list, which keeps addMarkers from reading an entry of an
     * empty list. Area is shown only for polygons and distance only for paths.
     */
    public void displayMap() {
        if (cordinatesList != null && cordinatesList.size() > 0) {
            addMarkers();
            if (mapType == 3) {
                getAndDisplayArea();
            } else if (mapType == 2) {
                getAndDisplayPathDistance();
            }
        }
    }

    /**
     * All three receivers are unregistered inside one try, so an exception on one skips the ones
     * after it; errors are logged.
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
     * The message includes the limit: with mapAccuracy 10 it reads gps_low_msg, a space, 10 and
     * then gps_low_msg1. A screen_size text of 2 or 3 in the layout selects a larger fixed dialog
     * size; other values keep the default size.
     */
    public void showAccuracyPointExceededDialog() {
        builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        builder.setTitle(getResources().getString(R.string.gps_low_title));
        builder.setMessage(getResources().getString(R.string.gps_low_msg) + " " + mapAccuracy + getResources().getString(R.string.gps_low_msg1));
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
        });
        dialog = builder.create();
        dialog.show();
        if (screenTxt.getText().toString().contentEquals("2")) {
            dialog.getWindow().setLayout(dpToPx(420), dpToPx(195));
        } else if (screenTxt.getText().toString().contentEquals("3")) {
            dialog.getWindow().setLayout(dpToPx(570), dpToPx(280));
        }
    }

    /**
     * Minimum counts per geometry are 1 for a point, 2 for a path and 3 for a polygon. errorText
     * is set even when validation passes, and an unknown mapType returns false with errorText
     * unchanged.
     */
    public boolean validated() {
        if (cordinatesList == null) cordinatesList = new ArrayList<>();
        boolean validated = false;
        if (mapType == 1) {
            if (cordinatesList.size() > 0) validated = true;
            errorText = " " + requireActivity().getResources().getString(R.string.point_validation_msg);
        } else if (mapType == 2) {
            if (cordinatesList.size() > 1) validated = true;
            errorText = " " + requireActivity().getResources().getString(R.string.path_validation_msg);
        } else if (mapType == 3) {
            if (cordinatesList.size() > 2) validated = true;
            errorText = " " + requireActivity().getResources().getString(R.string.polygon_validation_msg);
        }
        return validated;
    }

    /**
     * Uses the same counts as validated but sets the second set of messages; the done handler
     * calls it only when some points exist.
     */
    public boolean lengthValidated() {
        if (cordinatesList == null) cordinatesList = new ArrayList<>();
        boolean validated = false;
        if (mapType == 1) {
            if (cordinatesList.size() > 0) validated = true;
            errorText = " " + requireActivity().getResources().getString(R.string.point_validation_msg_2);
        } else if (mapType == 2) {
            if (cordinatesList.size() > 1) validated = true;
            errorText = " " + requireActivity().getResources().getString(R.string.path_validation_msg_2);
        } else if (mapType == 3) {
            if (cordinatesList.size() > 2) validated = true;
            errorText = " " + requireActivity().getResources().getString(R.string.polygon_validation_msg_2);
        }
        return validated;
    }

    /**
     * Converts the coordinates to UTM, measures the polygon in square meters, then shows acres and
     * hectares, where 1 acre is 0.404686 ha. Example: 10000 m² gives 2.47105 acres and
     * 0.99999934... hectares, because the hectare value is not rounded.
     */
    public void getAndDisplayArea() {
        if (cordinatesList != null && cordinatesList.size() > 2) {
            StaticVariables tools = new StaticVariables(requireActivity());
            double areaInSqMeters = tools.areaOfIregularPolygon(StaticVariables.getLatLongToUTM(cordinatesList));
            // square meters to acres, rounded to 5 decimals
            double val = (areaInSqMeters * 0.000247105);
            val = (double) Math.round(val * 100000d) / 100000d;
            areaTxt.setVisibility(View.VISIBLE);
            // toPlainString avoids the exponent form that Double.toString uses for small values
            // such as 1.0E-4.
            String areaString = getResources().getString(R.string.area) + ": " + BigDecimal.valueOf(val).toPlainString() + " " +
                    getResources().getString(R.string.acres) + "\n" +
                    getResources().getString(R.string.area) + ": " + BigDecimal.valueOf(val * 0.404686).toPlainString() +
                    " " + getResources().getString(R.string.hectares);
            areaTxt.setText(areaString);
        } else {
            areaTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Formats with English digits, no grouping and at most two decimals, then parses the text
     * back, so the label shows a double rounded to two places. Example: 1234.5678 m shows as
     * 1234.57, and 12 m shows as 12.0.
     */
    public void getAndDisplayPathDistance() {
        if (cordinatesList != null && cordinatesList.size() < 2) {
            areaTxt.setVisibility(View.GONE);
        } else {
            double distanceInMeters = StaticVariables.getDistanceOfPath(cordinatesList);
            NumberFormat formatter = DecimalFormat.getInstance(Locale.ENGLISH);
            formatter.setMinimumFractionDigits(0);
            formatter.setGroupingUsed(false);
            formatter.setMaximumFractionDigits(2);
            String result = formatter.format(distanceInMeters);
            double distance = Double.parseDouble(result.replace(",", ""));
            areaTxt.setVisibility(View.VISIBLE);
            areaTxt.setText(getResources().getString(R.string.distance) + ": " + distance + " " + getResources().getString(R.string.meters));
        }
    }

    /**
     * Cancels the previous toast first, so repeated rejections during auto mapping replace each
     * other instead of piling up.
     */
    public void showAccuracyPointExceededToast(String message) {
        if (accuracyExceeded != null) accuracyExceeded.cancel();
        accuracyExceeded = Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG);
        accuracyExceeded.setGravity(Gravity.CENTER, 0, 0);
        accuracyExceeded.show();
    }

    /**
     * Removes show_satellite and show_accuracy when they are stored as strings, so the getBoolean
     * reads can't throw; the removed keys then fall back to true. Setting string_prefs_deleted
     * makes the cleanup run only once.
     */
    public void deleteStringPrefs() {
        if (prefs.getAll().get("show_satellite") instanceof String) {
            prefs.edit().remove("show_satellite").apply();
            System.out.println("Survey show satellites string pref removed");
        }
        if (prefs.getAll().get("show_accuracy") instanceof String) {
            prefs.edit().remove("show_accuracy").apply();
        }

        edit.putBoolean("string_prefs_deleted", true);
        edit.apply();
    }

    /**
     * Receives the helper's results during auto mapping. The list in the intent replaces
     * cordinatesList even when the point was refused or null, so the list that gets saved matches
     * the helper's. is_null takes precedence over is_accepted.
     */
    private class UpdateCoordinatesBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            cordinatesList = intent.getStringArrayListExtra("coordinates");
            boolean isAccepted = intent.getBooleanExtra("is_accepted", true);
            boolean isNull = intent.getBooleanExtra("is_null", false);
            if (isNull) {
                String message = getResources().getString(R.string.no_point_obtained);
                showAccuracyPointExceededToast(message);
            } else if (isAccepted) {
                // Drawing happens only while the helper is still recording.
                if (BackgroundMapService.isBackgroundMapping) displayMap();
            } else {
                String message = getResources().getString(R.string.gps_low_title) + "\n" +
                        getResources().getString(R.string.gps_low_msg) + " "
                        + mapAccuracy + getResources().getString(R.string.gps_low_msg1);
                showAccuracyPointExceededToast(message);
            }
            // Path and polygon questions keep only the stop button visible while results arrive.
            if (mapType != 1) {
                mappingBtn.setVisibility(View.GONE);
                startAutoMapping.setVisibility(View.GONE);
                stopAutoMapping.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A type of save writes the answer, and every type clears abruptDestroy so that onPause does
     * not save again.
     */
    private class SaveDataBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.contentEquals("save")) {
                if (fromFlag) saveFlaggedResponse();
                else saveResponse();
            }
            abruptDestroy = false;
        }
    }

    /**
     * Replies to the host on the reply action. When from is done the reply is error or ok; for any
     * other value it is has_data or no_data, depending on whether unsaved points exist.
     */
    private class SaveOnDoneBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent myIntent = new Intent("com.jalmevio.surveys.IN_FRAGMENT_SAVE_ON_DONE_REPLY_BROADCAST_ACTION");
            String from = intent.getStringExtra("from");
            if (from.contentEquals("done")) {
//				If question is Mandatory
                if (question.getMandatory() == 1 && !validated()) {
                    Toast.makeText(requireActivity(), errorText, Toast.LENGTH_LONG).show();
                    myIntent.putExtra("reply", "error");
                }
//				If question is Mandatory with Justification
                else if (question.getMandatory() == 2 && !validated() && !fromFlag) {
                    JustNote justNote = db.open().getJustNote(questionId, respondentId);
                    db.close();
                    if (justNote == null) {
                        showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                        myIntent.putExtra("reply", "error");
                    } else {
                        myIntent.putExtra("reply", "ok");
                    }
                } else if (cordinatesList != null && cordinatesList.size() > 0 && !lengthValidated()) {
                    Toast.makeText(requireActivity(), errorText, Toast.LENGTH_LONG).show();
                    myIntent.putExtra("reply", "error");
                } else {
                    if (fromFlag) {
                        saveFlaggedResponse();
                    } else {
                        //				If question has a Justification Note, delete it
                        JustNote justNote = db.open().getJustNote(questionId, respondentId);
                        if (justNote != null) {
                            db.deleteJustNote(questionId, respondentId);
                        }
                        db.close();
                        saveResponse();
                    }
                    myIntent.putExtra("reply", "ok");
                }
            } else {
                // Reports has_data when points exist but no non-empty answer is stored yet, so the
                // host can warn before they are lost.
                if (fromFlag) {
                    if (cordinatesList != null && cordinatesList.size() > 0
                            && (oldFlaggedResponse == null || oldFlaggedResponse.getResponseValue().isEmpty())) {
                        Toast.makeText(requireActivity(), errorText, Toast.LENGTH_LONG).show();
                        myIntent.putExtra("reply", "has_data");
                    } else {
                        myIntent.putExtra("reply", "no_data");
                    }
                } else if (cordinatesList != null && cordinatesList.size() > 0
                        && (oldResponse == null || oldResponse.getReponseValue().isEmpty())) {
                    Toast.makeText(requireActivity(), errorText, Toast.LENGTH_LONG).show();
                    myIntent.putExtra("reply", "has_data");
                } else {
                    myIntent.putExtra("reply", "no_data");
                }

                // Only this branch clears abruptDestroy here; the done branch relies on the save
                // methods, and its error replies leave the flag set so onPause still saves.
                abruptDestroy = false;
            }
            // The reply is sent on every path, error included, so the host always gets an answer.
            requireActivity().sendBroadcast(myIntent);
        }
    }
}

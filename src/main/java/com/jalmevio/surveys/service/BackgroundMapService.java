/*
 * Tracks the device location in static state and, while auto mapping runs, samples it on a timer
 * into a shared coordinate list. startForeground or onStartCommand registers a LocationManager
 * listener whose callbacks keep location, latitude, longitude, accuracy and satellites current.
 * startAutoMapping or continueAutoMapping stores the context, accuracy limit, list and vibrator,
 * then runs setSelectedPoint in a Handler loop that appends acceptable fixes and broadcasts the
 * list. stopAutoMapping ends the loop and empties the list; destroy also removes the listener.
 */
package com.jalmevio.surveys.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

@SuppressLint("Registered")
public class BackgroundMapService implements GpsStatus.Listener {

    static LocationManager locationManager;
    public static Location location;
    public static String cordinate = "";
    public static Context context;
    public static double latitude, longitude;
    public static Float accuracy;
    static Handler handler;
    static Runnable runnable;
    public static Vibrator vibrator;
    /**
     * Accuracy limit in metres for accepting a point; 0 or any negative value accepts every fix.
     */
    public static int mapAccuracy;
    /**
     * Holds the caller's list itself, not a copy: setSelectedPoint appends to it and
     * stopAutoMapping clears it.
     */
    public static ArrayList<String> coordinateList;
    public static boolean isBackgroundMapping = false;
    /**
     * Set to -1 when a fix carries no extras; Bundle.getInt gives 0 when extras exist but lack the
     * key.
     */
    public static int satellites = 0;

    static LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            System.out.println("----------------------ON LOCATION CHANGED ("+location.getLatitude()+","+location.getLongitude()+")----------------------");
            // For network fixes the satellite count picks the next provider: 3 or more re-requests
            // GPS updates for this listener, fewer (including -1 or 0) re-requests network
            // updates. GPS fixes skip this step.
            if (location.getProvider().contentEquals("network")){
                satellites = location.getExtras() != null ? location.getExtras().getInt("satellites") : -1;
                if (satellites >= 3) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                } else {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
                }
            }
            BackgroundMapService.location = location;
            latitude = BackgroundMapService.location.getLatitude();
            longitude = BackgroundMapService.location.getLongitude();
            accuracy = BackgroundMapService.location.getAccuracy();
            satellites = BackgroundMapService.location.getExtras() != null ? BackgroundMapService.location.getExtras().getInt("satellites") : -1;
            cordinate = BackgroundMapService.location.getLatitude() + ","
                    + BackgroundMapService.location.getLongitude();
        }

        @SuppressLint("LogNotTimber")
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (LocationManager.GPS_PROVIDER.equals(provider) && status ==
                    LocationProvider.AVAILABLE) {
                locationManager.requestLocationUpdates(LocationManager.
                        GPS_PROVIDER, 0, 0, this);
                Log.d("Status", "GPS Enabled");
            }

        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };


    /**
     * Requests GPS updates with no minimum time or distance, then seeds location from the last
     * known GPS fix so a point may exist before the first callback; if that fix is null, latitude,
     * longitude, accuracy and satellites keep their previous values. Without permission it logs
     * and returns before registering anything.
     */
    public static void onStartCommand(Context context) {
        System.out.println("----------------------BackgroundMapService Started----------------------");
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS updates need fine permission; coarse alone is not enough.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            StaticVariables.saveErrorLogs("Location Permission not granted");
            return;
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            accuracy = location.getAccuracy();
            Bundle b = location.getExtras();
            satellites = b != null ? b.getInt("satellites") : -1;
        }
    }

    /**
     * Cancels any earlier loop so only one runs, then binds a new Handler to the calling thread's
     * Looper. The runnable first fires after 1000 ms and then reposts itself every 5000 ms, so
     * points are taken at about 1 s, 6 s, 11 s and so on.
     */
    public static void startAutoMapping(Context context, int accuracy, ArrayList<String> coordinateList, Vibrator vibrator) {
        BackgroundMapService.context = context;
        BackgroundMapService.mapAccuracy = accuracy;
        BackgroundMapService.coordinateList = coordinateList;
        BackgroundMapService.vibrator = vibrator;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler = new Handler();
        isBackgroundMapping = true;
        runnable = new Runnable() {
            public void run() {
                setSelectedPoint();
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable, 1000);
        Log.d("Survey", "--------------------AUTO MAPPING STARTED--------------------");
    }

    /**
     * Runs the same loop as startAutoMapping, but keeps an existing Handler and only swaps the
     * runnable after removing the old one from it.
     */
    public static void continueAutoMapping(Context context, int accuracy, ArrayList<String> coordinateList, Vibrator vibrator) {
        BackgroundMapService.context = context;
        BackgroundMapService.mapAccuracy = accuracy;
        BackgroundMapService.coordinateList = coordinateList;
        BackgroundMapService.vibrator = vibrator;
        isBackgroundMapping = true;
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(runnable);
        runnable = new Runnable() {
            public void run() {
                setSelectedPoint();
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable, 1000);
        Log.d("Survey", "--------------------AUTO MAPPING CONTINUED--------------------");
    }

    /**
     * Removing all callbacks and messages stops the 5-second loop; clearing coordinateList also
     * empties the caller's list, since it is the same object.
     */
    public static void stopAutoMapping() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }
        if (coordinateList != null) {
            coordinateList.clear();
        }
        isBackgroundMapping = false;
        if (vibrator != null) {
            vibrator.cancel();
        }
        Log.d("Survey", "--------------------AUTO MAPPING STOPPED--------------------");
    }

    /**
     * Any exception is swallowed; if removeUpdates throws, for example when onStartCommand never
     * set locationManager, the catch also skips stopAutoMapping.
     */
    public static void destroy() {
        try {
            locationManager.removeUpdates(locationListener);
            stopAutoMapping();
            System.out.println("----------------------BackgroundMapService Destroyed----------------------");
        } catch (Exception e) {
        }
    }

    /**
     * Also stores the fix's accuracy in the shared accuracy field. Example: with mapAccuracy 10, a
     * fix of 8.0 m is accepted and one of 12.5 m is rejected; with a limit of 0 or below every fix
     * is accepted.
     */
    public static boolean isAccuracyAccepted(Location loc) {
        accuracy = loc.getAccuracy();
        if (mapAccuracy == 0) {
            return true;
        } else if (mapAccuracy > 0) {
            return accuracy <= mapAccuracy;
        }
        return true;
    }

    /**
     * With no fix yet it vibrates 400 ms and broadcasts is_null. An accepted fix is appended,
     * creating the list if missing, and the whole list is broadcast with is_accepted true; a
     * rejected fix vibrates and broadcasts is_accepted false with the list unchanged. Needs
     * context and vibrator from a mapping start call.
     */
    public static void setSelectedPoint() {
        if (BackgroundMapService.location == null) {
            vibrator.vibrate(400);
            context.sendBroadcast(new Intent("com.jalmevio.surveys.UPDATE_COORDINATES_BROADCAST").putExtra("is_null", true));
        } else if (location != null) {
            String point = location.getLatitude() + "," + location.getLongitude();
            boolean isAccepted = isAccuracyAccepted(location);
            if (isAccepted) {
                if (coordinateList == null) {
                    coordinateList = new ArrayList<>();
                }
                coordinateList.add(point);
                context.sendBroadcast(new Intent("com.jalmevio.surveys.UPDATE_COORDINATES_BROADCAST").putExtra("is_accepted", true).putStringArrayListExtra("coordinates", coordinateList));
            } else {
                vibrator.vibrate(400);
                context.sendBroadcast(new Intent("com.jalmevio.surveys.UPDATE_COORDINATES_BROADCAST").putExtra("is_accepted", false).putStringArrayListExtra("coordinates", coordinateList));
            }
        }
    }


    @Override
    public void onGpsStatusChanged(int state) {
    }

    public static void startForeground(Context context) {
        BackgroundMapService.context = context;
        onStartCommand(context);
    }
}

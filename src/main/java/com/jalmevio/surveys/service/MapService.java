/*
 * Keeps the device's latest location in static fields that other code reads: latitude, longitude,
 * accuracy, satellite count, the Location itself and a "lat,lng" string. startForeground must run
 * first, because it stores the Context that every permission check and the LocationManager lookup
 * use. It then schedules a 30-second wake-up alarm and, once fine or coarse permission is held,
 * registers the shared listener and seeds the fields from a last known fix. The listener refreshes
 * the fields on each fix and may move itself between the network and GPS providers; destroy
 * unregisters it. Permission requests go through StaticVariables.currentActivity, and their two
 * request codes are handled in onRequestPermissionsResult.
 */
package com.jalmevio.surveys.service;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.jalmevio.surveys.broadcast.RepeatingAlarmReceiver;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.Calendar;

public class MapService  implements  GpsStatus.Listener, ActivityCompat.OnRequestPermissionsResultCallback
{


    /**
     * Set by startForeground. The permission checks in every method, and the system-service lookup
     * in processLocation, read this field rather than a passed-in argument, so it must be set
     * before any of them run.
     */
    public static Context context;
    static boolean isGPSEnabled;
    static boolean isNetworkEnabled;
    public static double latitude;
    public static double longitude;
    /**
     * Boxed, so it stays null until a fix is recorded, while the primitive fields start at 0.
     */
    public static Float accuracy;
    /**
     * Read from a fix's "satellites" extra; missing extras give 0 in the listener and -1 in
     * processLocation.
     */
    public static int satellites;
    /**
     * The listener's own permission requests pass the literal 1, which matches this code in
     * onRequestPermissionsResult.
     */
    static final int PERMISSION_REQUEST_LOCATION_CHANGE = 1;
    /**
     * Used by onStartCommand's request; a grant under this code reruns processLocation.
     */
    static final int PERMISSION_REQUEST_LOCATION= 2;
    /**
     * Set in processLocation; destroy checks it for null because it stays null until then.
     */
    static LocationManager locationManager;
    public static Location location;
    /**
     * Only the listener writes it, so a fix seeded by processLocation leaves it unchanged; for
     * example 12.5 and -3.25 give "12.5,-3.25".
     */
    public static  String cordinate="";


    /**
     * One listener object is passed to every requestLocationUpdates call here, so the single
     * removeUpdates in destroy covers all of them.
     */
    static LocationListener locationListener= new LocationListener() {
        @Override
        public void onLocationChanged(Location likedLocation) {
            // A network fix re-registers this listener: GPS if that fix reports at least 3
            // satellites and fine permission is held, otherwise network again.
            if (likedLocation.getProvider().contentEquals(LocationManager.NETWORK_PROVIDER)) {
                // Read before the provider choice so that the choice uses this fix's count; a
                // network fix without extras counts 0 and stays on network.
                satellites = likedLocation.getExtras() != null ? likedLocation.getExtras().getInt("satellites") : 0;
                // Taken only when fine and coarse are both denied; holding either one goes to the
                // provider choice instead.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Request missing location permissions.
                    if (StaticVariables.currentActivity != null) {
                        ActivityCompat.requestPermissions(StaticVariables.currentActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                1);
                        // Only a sent request skips the update; with no current activity, control
                        // falls through and the fix below is still stored.
                        return;
                    }
                } else {
                    // For example, a network fix reporting 4 satellites with fine permission moves
                    // updates to GPS, while 2 satellites or coarse permission alone stays on
                    // network.
                    if (satellites >= 3 && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Zero minimum time and distance ask for every update the provider
                        // delivers.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                    } else {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                    }
                }
            }
            // Unless the request above returned, fixes from either provider overwrite all shared
            // fields, including the string coordinate.
            location=likedLocation;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            accuracy = location.getAccuracy();
            satellites = location.getExtras() != null ? location.getExtras().getInt("satellites") : 0;
            cordinate=(location.getLatitude()+","+location.getLongitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // With either permission held, a GPS AVAILABLE status moves updates to GPS whatever
            // the satellite count; other providers and statuses are ignored.
            if(LocationManager.GPS_PROVIDER.equals(provider) && status == LocationProvider.AVAILABLE){
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (StaticVariables.currentActivity != null)
                        ActivityCompat.requestPermissions(StaticVariables.currentActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                1);
                } else {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                    android.util.Log.d("Status","GPS Enabled");
                }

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
     * Fires RepeatingAlarmReceiver once, by wall-clock time, with RTC_WAKEUP, which wakes the
     * device if it is asleep.
     */
    public static void setReminder(Context context) {
        Intent alarmIntent = new Intent(context, RepeatingAlarmReceiver.class);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, 30);

        // A fixed request code with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent,
        // so a new call replaces the alarm still pending rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 192837, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // One-shot alarm 30 seconds from now.
        manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        android.util.Log.d("Survey Alarm manager","Alarm Created");
    }
    /**
     * The required entry point: it stores the context that processLocation and the listener read,
     * then runs onStartCommand; no Android foreground service is started.
     */
    public static void startForeground(Context context){
        MapService.context=context;
        onStartCommand(context);
    }

    /**
     * processLocation reads the static context, not this argument, so startForeground must have
     * run first. Any exception is printed and not passed to the caller.
     */
    public static void onStartCommand(Context context){
        try {
            // The alarm is set before the permission check, so it is scheduled even when location
            // cannot be read.
            setReminder(context);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request missing location permissions.
                if(StaticVariables.currentActivity!=null)
                    ActivityCompat.requestPermissions(StaticVariables.currentActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        PERMISSION_REQUEST_LOCATION);
            } else {
                processLocation();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Needs fine or coarse permission; GPS is used only with fine permission. Seeds the
     * shared fields from GPS's last known fix if GPS is enabled, else from network's.
     */
    static void processLocation(){
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean hasFine = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // getting GPS status
        if (hasFine || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // With fine permission, GPS updates are requested before knowing whether GPS is
            // enabled; the branch below may request them once more.
            if (hasFine)
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // getting network status
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // GPS is used when it is enabled and fine permission is held; otherwise network is
            // used if enabled. With neither, no field is seeded.
            if(isGPSEnabled && hasFine) {

                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                // getLastKnownLocation may return null, and then the fields keep their earlier
                // values until the listener reports a fix.
                location= locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null)
                {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    accuracy = location.getAccuracy();
                    satellites = location.getExtras() != null ? location.getExtras().getInt("satellites") : -1;
                    Bundle b = location.getExtras();
                    int iSatVisible = -1;
                    if(b!=null){
                        satellites = b.getInt("satellites");
                    }else{
                        satellites = iSatVisible;
                    }
                }

            }else if(isNetworkEnabled){

                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                location= locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null)
                {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    accuracy = location.getAccuracy();
                    Bundle b = location.getExtras();
                    int iSatVisible = -1;
                    if(b!=null){
                        satellites = b.getInt("satellites");
                    }else{
                        satellites = iSatVisible;
                    }
                }
            }
        }
    }

    @Override
    public void onGpsStatusChanged(int event) {

    }

    /**
     * Does nothing when processLocation never ran; the static fields keep their last values after
     * removal.
     */
    public static void destroy(){
        if (locationManager != null){
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Code 1 re-picks the provider from the last known satellite count; code 2 reruns the whole
     * setup through processLocation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_LOCATION_CHANGE) {
            // Request for location permissions.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    // Reached with the first result granted and both permissions held; then
                    // satellites 5 picks GPS and 0 picks network.
                    if (satellites >= 3) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                    } else {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                    }

            }
        }
        if (requestCode == PERMISSION_REQUEST_LOCATION) {
            // Only the first entry is checked, which for onStartCommand's request is fine
            // location; processLocation rechecks both permissions itself.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                processLocation();
            }
        }
    }
}

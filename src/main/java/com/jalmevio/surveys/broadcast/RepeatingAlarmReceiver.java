/*
 * Chains one-shot alarms while a shared 'alive' flag keeps being set: each delivery sends an alive
 * probe broadcast and, two seconds later on the main thread, reads the flag. If it is true,
 * setReminder clears it and schedules the next delivery 30 seconds out; if it is false, 'alarm_on'
 * is saved as false and no further alarm follows.
 */
package com.jalmevio.surveys.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import java.util.Calendar;

public class RepeatingAlarmReceiver extends WakefulBroadcastReceiver {
    /**
     * Filled in by onReceive; setReminder and delayedListener both read these fields, so neither
     * may run before onReceive.
     */
    Context ctx;
    SharedPreferences sharedPrefs;
    SharedPreferences.Editor editor;
    boolean alive = false;
    PendingResult pendingResult;
    @Override
    public void onReceive(Context context, Intent intent) {
        ctx = context;
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        editor = sharedPrefs.edit();
        // Sending broadcast to check alive status
        ctx.sendBroadcast(new Intent("com.jalmevio.surveys.APP_ALIVE_BROADCAST"));
        // Keeps the broadcast, and the alarm's wake lock, open until the delayed check has run.
        pendingResult = goAsync();
        delayedListener();
    }

    public void setReminder() {
        // Cleared before scheduling, so the next delivery reschedules only if the flag is set true
        // again in the meantime.
        editor.putBoolean("alive",false);
        editor.commit();
        Intent intent=new Intent(ctx, RepeatingAlarmReceiver.class);

        Calendar c=Calendar.getInstance ();
        c.add(Calendar.SECOND,30);

        PendingIntent pendingIntent=PendingIntent.getBroadcast(ctx, 192837, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager=(AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent);

        Log.d("Survey Alarm manager","Alarm Created in Receiver");
    }
    public void delayedListener() {
        new Handler().postDelayed(() -> {
            alive = sharedPrefs.getBoolean("alive",false);
            if(alive) {
                setReminder();
            } else {
                editor.putBoolean("alarm_on",false);
                editor.commit();
            }
            // Ends the async broadcast begun in onReceive, on both branches.
            pendingResult.finish();
        }, 2000);
    }
}

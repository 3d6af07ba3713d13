/*
 * Turns incoming Firebase Cloud Messaging data messages into app broadcasts or preference writes.
 * onMessageReceived dispatches on the "response_status" field, and only when that field is absent
 * on action "payment_status". Most matched statuses send an Intent with action
 * "com.jalmevio.surveys.broadcast" carrying an "action" extra and usually the transaction_id. One
 * status hands its intent straight to a DataSyncBroadcastReceiver in this process, and some only
 * write preferences or do nothing. onNewToken keeps each new registration token in default
 * SharedPreferences under gcm_reg_id.
 */
package com.jalmevio.surveys.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.broadcast.DataSyncBroadcastReceiver;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    SharedPreferences mSharedPreferences;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("Survey GCM ", "Survey GCM message Received");
        // Default preferences are fetched again on every message; sync_type and sync_before_logout
        // live there.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Map<String, String> params = remoteMessage.getData();
        new JSONObject(params);
        Intent intent;
        intent =  null;

        // A present but empty status matches neither branch, and the message is dropped.
        if(remoteMessage.getData().get("response_status") != null){


			String action = remoteMessage.getData().get("action");
			
			
            if (!remoteMessage.getData().get("response_status").contentEquals("")) {
                String responseStatus = remoteMessage.getData().get("response_status");
                // Statuses are compared as exact strings; a non-empty value not listed, such as
                // "1234", reaches the final else and is broadcast as "reverse".
                if (responseStatus.contentEquals("1000")) {
                    intent = new Intent("com.jalmevio.surveys.broadcast");
                    intent.putExtra("transaction_id", remoteMessage.getData().get("transaction_id"));
                    // sync_type defaults to 1, and with 1 this status does nothing; otherwise the
                    // intent goes directly to a new receiver's onReceive instead of through
                    // sendBroadcast.
                    if (mSharedPreferences.getInt("sync_type", 1) != 1) {
                        intent.putExtra("action", "flag_images");

                        DataSyncBroadcastReceiver broadcastReceiver = new DataSyncBroadcastReceiver();
						// Without a context in StaticVariables, the status is dropped.
						if(StaticVariables.context != null)
                        broadcastReceiver.onReceive(StaticVariables.context, intent);
                    }
				} else if (responseStatus.contentEquals("1001")) {
					intent = new Intent("com.jalmevio.surveys.broadcast");
					intent.putExtra("transaction_id", remoteMessage.getData().get("transaction_id"));
					// The default sync_type 1 selects "reverse"; any other value selects
					// "flag_reverse".
					if (mSharedPreferences.getInt("sync_type", 1) == 1) {
						intent.putExtra("action", "reverse");
					} else {
						intent.putExtra("action", "flag_reverse");
					}
					sendBroadcast(intent);
				} else if (responseStatus.contentEquals("sync_before_logout") || responseStatus.contentEquals("2000")) {
					SharedPreferences.Editor mEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

					// ACTIVATED is stored only when the message field is exactly "42"; anything
					// else, including a missing field, clears it to an empty string.
					if ("42".equals(remoteMessage.getData().get("sync_before_logout")))
						mEditor.putString("sync_before_logout", "ACTIVATED");
					else
						mEditor.putString("sync_before_logout", "");

					// apply writes in the background, so the value is visible in memory at once
					// but not yet on disk.
					mEditor.apply();
				} else if (responseStatus.contentEquals("invalid_data") || responseStatus.contentEquals("2005")) {
				} else if (responseStatus.contentEquals("4000")) {
					// This is the only intent here restricted to the app's own package; it carries
					// survey_response as "response" and no transaction_id.
					intent = new Intent("com.jalmevio.surveys.broadcast");
					intent.setPackage(getPackageName());
					intent.putExtra("action", "pin_reset");
					intent.putExtra("response", remoteMessage.getData().get("survey_response"));
					sendBroadcast(intent);
				} else if (responseStatus.contentEquals("1002")) {
					// The rollback intent carries only its action and transaction_id.
					intent = new Intent("com.jalmevio.surveys.broadcast");
					intent.putExtra("action", "response_rollback");

					String transactionId = remoteMessage.getData().get("transaction_id");
					String deviceId = remoteMessage.getData().get("device_id");
					intent.putExtra("transaction_id", transactionId);
					sendBroadcast(intent);
        }else if(responseStatus.contentEquals("7000")){
            String whichLog = remoteMessage.getData().get("which_log");


                intent = new Intent("com.jalmevio.surveys.broadcast");
                intent.putExtra("action", "send_logs");

                String transactionId = remoteMessage.getData().get("transaction_id");
				String deviceId = remoteMessage.getData().get("device_id");
                intent.putExtra("transaction_id", transactionId);
                // which_log is passed through as given, and is null when the message lacks it.
                intent.putExtra("which_log", whichLog);
                sendBroadcast(intent);
        }else if(responseStatus.contentEquals("8000") ||
						responseStatus.contentEquals("9000")){

				}else {
					// Any status not matched above ends here; 8000 and 9000 are matched just
					// before and ignored, so they never reach this branch.
					intent = new Intent("com.jalmevio.surveys.broadcast");
					intent.putExtra("action", "reverse");
					intent.putExtra("transaction_id", remoteMessage.getData().get("transaction_id"));
					sendBroadcast(intent);
				}
			}
		} else if(remoteMessage.getData().get("action") != null && remoteMessage.getData().get("action").equalsIgnoreCase("payment_status")){


			// The action match ignores case, so "PAYMENT_STATUS" also lands here; exttrid and
			// status_message travel as "exttrid" and "status".
			intent = new Intent("com.jalmevio.surveys.PAYMENT_RESPONSE_BROADCAST");
			intent.putExtra("action", "payment_status");
			intent.putExtra("exttrid", remoteMessage.getData().get("exttrid"));
			intent.putExtra("status", remoteMessage.getData().get("status_message"));
			sendBroadcast(intent);

		}
    }

    /**
     * Opens MainActivityPhone with FLAG_ACTIVITY_CLEAR_TOP when tapped; the fixed notification id
     * 0 makes each call replace the one before.
     */
    private void sendNotification(String messageBody, String title) {
        Intent intent = new Intent(this, MainActivityPhone.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                this).setSmallIcon(R.mipmap.ic_launcher_logo_white)
                .setContentTitle(title)
                .setContentText(messageBody).setAutoCancel(true)
                .setSound(defaultSoundUri).setContentIntent(pi);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.build());

    }


    /**
     * Called when a new registration token is issued; stores it as gcm_reg_id.
     *
     * @param s The new token.
     */
    @Override
    public void onNewToken(String s) {
        // A failure to store the token is logged through StaticVariables, not thrown back to
        // Firebase.
        try {
            SharedPreferences.Editor mEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            mEditor.putString("gcm_reg_id",s);
            mEditor.apply();
            Log.d("newToken", "token updated");
        }catch (Exception e){
            StaticVariables.saveErrorLogs(e);
        }
    }

    private void sendRegistrationToServer(String s) {
    }
}

/*
 * Writes a map of dashboard statistics into the default SharedPreferences in one batched edit, and
 * tells whether a save has happened by checking one key. The public fields are the key names
 * callers put in that map; nothing here reads the values back.
 */
package com.jalmevio.surveys.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * Keeps the farmers dashboard statistics in the default SharedPreferences, one string per key
 * named below, so the dashboard can tell whether they were saved before.
 */
public class GlobalSharedPreference {

    public final String numFemaleFarmers = "stats_num_female_farmers";
    public final String numMaleFarmers = "stats_num_male_farmers";
    public final String numAverageAge = "stats_num_average_age";
    public final String numFarms = "stats_num_farms";
    public final String numTotalCertified = "stats_num_total_certified";
    public final String numTotalUncertified = "stats_num_total_uncertified";
    public final String numSuspension = "stats_num_suspension";
    public final String numWarning = "stats_num_warning";
    public final String numDisqualified = "stats_num_disqualified";
    public final String numCertified = "stats_num_certified";

    private final SharedPreferences preferences;

    public GlobalSharedPreference(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each entry is stored as a string under its own key. Keys missing from the map keep their
     * earlier values, and an empty map changes nothing.
     */
    public void saveFarmerStatistics(Map<String, String> statistics) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, String> entry : statistics.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * Only numFarms is checked, so a map saved without that key counts as not saved.
     */
    public boolean isStatsSaved() {
        return preferences.contains(numFarms);
    }
}

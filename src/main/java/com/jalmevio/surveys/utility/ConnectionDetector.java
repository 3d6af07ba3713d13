package com.jalmevio.surveys.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import javax.inject.Inject;

/**
 * Tells whether the device has a network connection, and describes it for the error logs.
 */
public class ConnectionDetector {

    @Inject
    Context context;

    @Inject
    public ConnectionDetector(Context context) {
        this.context = context;
    }

    /**
     * True when the active network is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The active network's transport and its estimated bandwidth, e.g. "WIFI, down 10000 kbps, up
     * 5000 kbps", or "no connection".
     */
    public static String connectionQuality(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return "unknown";
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "no connection";
        }
        StringBuilder quality = new StringBuilder(info.getTypeName() != null ? info.getTypeName() : "unknown");
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        if (capabilities != null) {
            quality.append(", down ").append(capabilities.getLinkDownstreamBandwidthKbps()).append(" kbps")
                    .append(", up ").append(capabilities.getLinkUpstreamBandwidthKbps()).append(" kbps");
        }
        return quality.toString();
    }
}

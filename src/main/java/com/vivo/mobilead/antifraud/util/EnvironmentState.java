package com.vivo.mobilead.antifraud.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

/**
 * Whether the id request can go out now: the phone has a connected network.
 */
public final class EnvironmentState {
    private EnvironmentState() {
    }

    public static boolean isReady() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return false;
        }
        // Any failure counts as not ready, such as a SecurityException when the network-state
        // permission is missing.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service and no active network both count as not ready.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}

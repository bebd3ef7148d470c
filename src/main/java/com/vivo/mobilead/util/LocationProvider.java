/*
 * Gets a device location for one pending request and reports it to that request's callback.
 * startLocation checks permissions, a secure setting and the enabled providers, and records the
 * outcome in the static locationStatus: 1 no permission, 2 setting off, 3 no provider, 4
 * searching, 6 located, 5 given up. A cached last-known fix is reported at once; otherwise a
 * listener is registered on each provider, and its first non-null fix is stored before updates
 * stop and the callback is notified. notifyResult clears the callback after calling it.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.vivo.mobilead.model.VLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 获取地理位置
 */
public class LocationProvider {

    /**
     * Set only by startLocation. Until then getLastLocation returns null.
     */
    private LocationManager locationManager = null;
    private LocationCallback listener = new LocationCallback();
    /**
     * volatile so that a fix written by listener callbacks is visible to other threads.
     */
    private volatile VLocation lastLocation;
    /**
     * Counts null updates across all requests, since startLocation does not reset it.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    // Status code of the last location request
    public static int locationStatus = 4;
    /**
     * Replaced by each startLocation call and cleared by notifyResult, so a later request
     * overwrites an earlier callback that has not yet been called.
     */
    private LocationResultCallback pendingCallback;
    public static boolean locationEnabled = true;

    public static class InstanceHolder {
        private static final LocationProvider INSTANCE = new LocationProvider();

        public static LocationProvider getInstance() {
            return INSTANCE;
        }
    }

    public static LocationProvider getInstance() {
        return InstanceHolder.getInstance();
    }


    private LocationProvider() {
    }

    /**
     * Asks two providers in turn for a cached fix and returns the first non-null one, converted.
     * Returns null when there is no manager or neither provider has a fix.
     */
    @SuppressLint("MissingPermission")
    private VLocation getLastLocation() {
        if (locationManager == null) {
            return null;
        }
        Location lastKnownLocation = locationManager.getLastKnownLocation(ByteDecoder.decode(new byte[]{}, 121));
        if (lastKnownLocation != null) {
            return toVLocation(lastKnownLocation);
        }
        lastKnownLocation = locationManager.getLastKnownLocation(ByteDecoder.decode(new byte[]{}, 98));
        if (lastKnownLocation != null) {
            return toVLocation(lastKnownLocation);
        }
        return null;
    }

    /**
     * Passes longitude before latitude, matching the VLocation constructor order, plus the fix
     * time.
     */
    private VLocation toVLocation(Location location) {
        return new VLocation(location.getLongitude(), location.getLatitude(), location.getTime());
    }


    public class LocationCallback implements LocationListener {
        private LocationCallback() {
        }

        /**
         * removeUpdates with this listener unregisters it from every provider it was added to. On
         * null updates the counter goes 0 to 1 to 2 to 3, so the fourth null update stops updates
         * with status 5, and this path does not call the callback.
         */
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                lastLocation = toVLocation(location);
                locationManager.removeUpdates(listener);
                locationStatus = 6;
                VADLog.d(ByteDecoder.decode(new byte[]{}, 133), ByteDecoder.decode(new byte[]{}, 232));
                notifyResult();
            } else {
                if (retryCount.get() >= 3) {
                    locationManager.removeUpdates(listener);
                    locationStatus = 5;
                    VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 176), StringDecryptor.decryptToString(new byte[]{}, 103));
                } else {
                    retryCount.incrementAndGet();
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }

    /**
     * Returns up to two providers. The second is added only if it is enabled and an active network
     * is connected. A null context throws here.
     */
    public static List<String> getAvailableProviders(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecryptor.decryptToString(new byte[]{}, 133));
        List<String> providers = new ArrayList<>(2);
        boolean firstProviderEnabled = locationManager.isProviderEnabled(StringDecryptor.decryptToString(new byte[]{}, 161));
        if (firstProviderEnabled) {
            providers.add(StringDecryptor.decryptToString(new byte[]{}, 169));
        }
        boolean secondProviderEnabled = locationManager.isProviderEnabled(ByteDecoder.decode(new byte[]{}, 179));
        if (secondProviderEnabled && LocationProvider.isNetworkConnected(context)) {
            providers.add(StringDecryptor.decryptToString(new byte[]{}, 133));
        }
        return providers;
    }

    /**
     * Returns true when the setting is 0 and also when it is missing, so a missing setting counts
     * as off.
     */
    public static boolean isSecureSettingOff(Context context) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), ByteDecoder.decode(new byte[]{}, 237)) == 0;
        } catch (Settings.SettingNotFoundException e) {
        }
        return true;
    }

    /**
     * Passes lastLocation, which may be null or a fix left over from an earlier request.
     */
    private void notifyResult() {
        if (pendingCallback != null) {
            pendingCallback.onResult(lastLocation);
        }
        pendingCallback = null;
    }

    /**
     * Returns false when there is no active network or on any throwable.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(ByteDecoder.decode(new byte[]{}, 159)));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Throwable ignored) {
            VADLog.print(ignored);
        }
        return false;
    }

    public void startLocation(Context context, LocationResultCallback callback) {

        try {
            pendingCallback = callback;
            // The check runs only on API 23 and later and fails only if both permissions are
            // missing, so either one is enough. A null context skips it, and the later calls then
            // throw into the catch below.
            if (Build.VERSION.SDK_INT >= 23 && context != null) {
                if (context.checkSelfPermission(ByteDecoder.decode(new byte[]{}, 233)) != PackageManager.PERMISSION_GRANTED
                        && context.checkSelfPermission(ByteDecoder.decode(new byte[]{}, 189)) != PackageManager.PERMISSION_GRANTED) {
                    locationStatus = 1;
                    VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 241), ByteDecoder.decode(new byte[]{}, 164));
                    notifyResult();
                    return;
                }
            }
            if (isSecureSettingOff(context)) {
                locationStatus = 2;
                VADLog.d(ByteDecoder.decode(new byte[]{}, 101), StringDecryptor.decryptToString(new byte[]{}, 120));
                notifyResult();
                return;
            }
            List<String> availableProviders = getAvailableProviders(context);
            if (availableProviders.isEmpty()) {
                locationStatus = 3;
                VADLog.d(ByteDecoder.decode(new byte[]{}, 212), ByteDecoder.decode(new byte[]{}, 169));
                notifyResult();
                return;
            }
            // Status stays 4 if no fix arrives and no give-up happens.
            locationStatus = 4;
            VADLog.d(ByteDecoder.decode(new byte[]{}, 47), StringDecryptor.decryptToString(new byte[]{}, 21));
            locationManager = (LocationManager) context.getSystemService(ByteDecoder.decode(new byte[]{}, 112));
            // A cached fix is reported at once, without registering the listener.
            lastLocation = getLastLocation();

            if (lastLocation == null) {
                for (String availableProvider : availableProviders) {
                    // Asks for updates at least 200 ms apart with no minimum distance, on each
                    // provider. The first non-null fix from any of them ends them all.
                    locationManager.requestLocationUpdates(availableProvider, 200, 0, listener);
                }
            } else {
                locationStatus = 6;
                VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 146), ByteDecoder.decode(new byte[]{}, 84));
                notifyResult();
            }

        } catch (Exception e) {
            String errorMsg = "";
            errorMsg += e.getMessage();
            VADLog.w(ByteDecoder.decode(new byte[]{}, 124), errorMsg);
            notifyResult();
        }
    }

}

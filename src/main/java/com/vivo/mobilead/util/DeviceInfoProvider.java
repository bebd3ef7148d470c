package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.vivo.mobilead.identifier.helper.IdentifierHelper;
import com.vivo.mobilead.manager.GalbeTecHelper;

/**
 * Reads the phone's ids for PrivacyInfoManager, which decides which of them may be used. A value
 * the system refuses (no permission, no service) is "".
 */
public class DeviceInfoProvider {
    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    /**
     * Volatile, so a value set on one thread is seen by readers on other threads.
     */
    private volatile int channelId;

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    private static Context context() {
        return GalbeTecHelper.from().getContext();
    }

    public String getImei() {
        // Catching Throwable makes a missing permission and a method the system lacks (getImei
        // needs API 26) both give "".
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    public String getMacAddress() {
        try {
            String mac = DeviceIdUtils.getDeviceId(context());
            return mac == null ? "" : mac;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The last known place, longitude then latitude, as PrivacyInfoManager.getLocationString writes it. */
    public String getLocation() {
        try {
            LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
            // The passive provider only returns fixes that other apps have already obtained and
            // starts no request. Having none gives "".
            Location location = lm == null ? null : lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            return location == null ? "" : location.getLongitude() + ByteDecoder.decryptToString(new byte[]{}, 145) + location.getLatitude();
        } catch (Throwable e) {
            return "";
        }
    }

    public String getAndroidId() {
        try {
            String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    public String getOaid() {
        // Not wrapped like the other getters: whatever IdentifierHelper returns or throws passes
        // through as is.
        return IdentifierHelper.getInstance().getOaid();
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    /** The device-id service's status for the OAID (PrivacyInfoManager gates it with the OAID's bit). */
    public int getNumericId() {
        return IdentifierHelper.getInstance().getStatusCode();
    }

    public String getBrand() {
        return Build.BRAND;
    }

    /** The vendor's second id (VAID). */
    public String getSecondaryId() {
        return IdentifierHelper.getInstance().getVaid();
    }

    public String getSerial() {
        try {
            // Build.getSerial needs API 26 and a privileged phone permission; a refusal gives "".
            return Build.getSerial();
        } catch (Throwable e) {
            return "";
        }
    }
}

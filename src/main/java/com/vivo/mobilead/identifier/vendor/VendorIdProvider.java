package com.vivo.mobilead.identifier.vendor;

import android.content.Context;

import com.vivo.mobilead.antifraud.deviceid.source.DeviceIdCollector;

/**
 * The OAID from the phone maker's own id service.
 */
public final class VendorIdProvider {
    private VendorIdProvider() {
    }

    public static String getOaid(Context context) {
        // A new collector is made on each call, and whatever id it reads is returned.
        return new DeviceIdCollector(context).getDeviceId();
    }
}

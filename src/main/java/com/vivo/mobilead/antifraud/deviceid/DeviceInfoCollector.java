package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.cellinfo.EnvironmentDetector;
import com.vivo.mobilead.antifraud.cellinfo.StickyIntentReader;
import com.vivo.mobilead.antifraud.cellinfo.SystemProps;
import com.vivo.mobilead.antifraud.deviceid.source.DeviceIdCollector;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.Set;

import org.json.JSONObject;

/**
 * Collects the device fingerprint that the id request sends, as JSON text. Flags: bit 1 simple
 * mode (no extra device details), bit 2 the extra details the server asks for (system
 * properties, battery). Items on the option's not-collect list are left out.
 */
public final class DeviceInfoCollector {
    private static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();

    public static DeviceInfoCollector getInstance() {
        return INSTANCE;
    }

    /** The id kept on the phone from an earlier answer of the server, "" if none. */
    public String getStoredId() {
        return DeviceIdManager2.getInstance().getAvailableId();
    }

    public String collect(int flags) {
        JSONObject info = new JSONObject();
        try {
            Context context = AppContextHolder.context;
            VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
            // A null option filters nothing and leaves appId out.
            Set<String> disabled = option == null ? null : option.getDisabledItems();
            put(info, disabled, "appId", option == null ? null : option.getAppId());
            put(info, disabled, "os", Build.VERSION.RELEASE);
            put(info, disabled, "model", Build.MODEL);
            put(info, disabled, "brand", Build.BRAND);
            put(info, disabled, "env", EnvironmentDetector.buildDeviceSignature(Build.HARDWARE, Build.MODEL));
            // The package and the OAID need a context, so they are left out until create sets one.
            if (context != null) {
                put(info, disabled, "pkg", context.getPackageName());
                put(info, disabled, "oaid", new DeviceIdCollector(context).getDeviceId());
            }
            put(info, disabled, "storedId", getStoredId());
            // Bit 1 wins: flags 3 gives no extra details, while flags 2 adds the props and
            // battery.
            if ((flags & 1) == 0 && (flags & 2) != 0) {
                put(info, disabled, "props", new JSONObject(SystemProps.collectProps(false)));
                put(info, disabled, "battery", new JSONObject(StickyIntentReader.readIntExtras()));
            }
        } catch (Exception ignored) {
        }
        return info.toString();
    }

    private static void put(JSONObject info, Set<String> disabled, String key, Object value) throws Exception {
        // Null values and disabled keys are both skipped, so a missing key can mean either.
        if (value != null && (disabled == null || !disabled.contains(key))) {
            info.put(key, value);
        }
    }
}

/*
 * Holds the application context, app id and config given to init. activate marks the SDK
 * initialised, passes those values to ActivityInfoRegistry and sends a report. checkEnabled reads
 * a package setting whose sense depends on whether the device is a vivo one and forces false for
 * engine type 2. It then defers to resolveEnabled, which falls back to the initialised flag.
 */
package com.vivo.unionsdk.core;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.PackageSettings;
import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkConfig {
    private Context appContext;
    private String appId;
    private VivoConfigInfo configInfo;
    private boolean initialized = false;

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static SdkConfig INSTANCE = new SdkConfig();
    }

    public void init(Context ctx, String appId, VivoConfigInfo configInfo) {
        this.appContext = ctx.getApplicationContext();
        this.appId = appId;
        this.configInfo = configInfo;
    }

    /**
     * init must run first, because appContext is dereferenced here.
     */
    public void activate() {
        this.initialized = true;
        LOG.d(ByteDecoder.decode(new byte[]{}, 179), StringDecryptor.decryptToString(new byte[]{}, 170));
        ActivityInfoRegistry.getInstance().initClient(this.appContext, this.appId, this.configInfo);
        HashMap<String, String> data = new HashMap<>();
        data.put(StringDecryptor.decryptToString(new byte[]{}, 119), StringDecryptor.decryptToString(new byte[]{}, 212));
        ReportHelper.sendReport(data, this.appContext, 1, this.appContext.getPackageName(), null);
    }

    /**
     * With a vivo device or a true status, the status is returned as given. Otherwise the
     * initialised flag decides: on another device, false after activate yields true.
     */
    public boolean resolveEnabled(boolean sdkStatus) {
        return (Helpers.isVivoMobile() || sdkStatus) ? sdkStatus : this.initialized;
    }

    /**
     * On a vivo device the setting is used as read, elsewhere a different setting is negated.
     * Engine type 2 passes false, giving false on vivo devices and the initialised flag elsewhere.
     */
    public boolean checkEnabled(Context ctx, int engineType) {
        boolean enable;
        if (Helpers.isVivoMobile()) {
            enable = PackageSettings.getInstance(ctx).isEnabled(ByteDecoder.decode(new byte[]{}, 43));
        } else {
            enable = !PackageSettings.getInstance(ctx).isEnabled(StringDecryptor.decryptToString(new byte[]{}, 55));
        }
        LOG.d(StringDecryptor.decryptToString(new byte[]{}, 175), StringDecryptor.decryptToString(new byte[]{}, 104) + Helpers.isVivoMobile() + ByteDecoder.decode(new byte[]{}, 249) + enable);
        return getInstance().resolveEnabled(engineType == 2 ? false : enable);
    }
}

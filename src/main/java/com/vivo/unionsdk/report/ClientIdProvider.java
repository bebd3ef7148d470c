/*
 * Builds a map of report parameters and sends it through DataLoader to one of two URLs chosen by
 * rspType. The parameters are the product name, a persisted random UUID, two readings of the
 * current time, the app version, the package and order data, the SDK level and a client id, plus,
 * when conditions hold, a host version code, a channel code and device identifiers. getInstance
 * lazily creates one shared object that holds the application context and a background handler,
 * and getUuid caches its identifier on that object. report calls fillParams, which calls
 * fillDeviceIds last, so the skip checks there see every key the caller and fillParams have
 * already put.
 */
package com.vivo.unionsdk.report;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.PayParams;
import com.vivo.sdkplugin.account.PluginRegistry;
import com.vivo.unionsdk.PackageSettings;
import com.vivo.unionsdk.cache.ConfigStore;
import com.vivo.unionsdk.cache.OaidIdInfo;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.core.SdkInitializer;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ClientIdProvider {
    /**
     * Created once in getInstance under the class lock and never reset, so the first context
     * passed decides which application context is kept.
     */
    private static ClientIdProvider instance;
    private Context context;
    /**
     * Bound to the looper of the thread started in the constructor and exposed through getHandler
     * so other code can post work off the calling thread.
     */
    private Handler handler;
    /**
     * Values that, when found under the filter key read in fillDeviceIds, make it return before
     * any device identifier is added.
     */
    private static final List<String> excludedValues = new ArrayList<String>() {
        {
            add(ByteDecoder.decryptToString(new byte[]{}, 172));
            add(ByteDecoder.decryptToString(new byte[]{}, 112));
            add(StringDecryptor.decryptToString(new byte[]{}, 11));
            add(StringDecryptor.decryptToString(new byte[]{}, 198));
            add(StringDecryptor.decryptToString(new byte[]{}, 227));
            add(StringDecryptor.decryptToString(new byte[]{}, 132));
            add(ByteDecoder.decryptToString(new byte[]{}, 57));
            add(ByteDecoder.decryptToString(new byte[]{}, 40));
            add(StringDecryptor.decryptToString(new byte[]{}, 178));
            add(ByteDecoder.decryptToString(new byte[]{}, 165));
            add(ByteDecoder.decryptToString(new byte[]{}, 243));
            add(ByteDecoder.decryptToString(new byte[]{}, 15));
        }
    };
    private String uuid;

    private ClientIdProvider(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread(ByteDecoder.decryptToString(new byte[]{}, 118));
        // The thread must be started before getLooper is called; an unstarted HandlerThread has no
        // looper to return.
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized so that two first callers cannot build two instances. Only the application
     * context is stored, so a short-lived context passed by the first caller is not held, and
     * later callers' contexts are ignored.
     */
    public static synchronized ClientIdProvider getInstance(Context context) {
        if (instance == null) {
            context = context.getApplicationContext();
            instance = new ClientIdProvider(context);
        }
        return instance;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public static void report(HashMap<String, String> params, Context ctx, int rspType, String pkgName, String orderNo, String payCallBackUrl, boolean hasPayChannel) {
        fillParams(params, ctx, rspType, pkgName, orderNo, payCallBackUrl, hasPayChannel);
        // rspType 0 selects the first URL and any other value selects the second. The map is
        // filled in place before it is handed to DataLoader with two null arguments.
        String url = rspType == 0 ? StringDecryptor.decryptToString(new byte[]{}, 97) : StringDecryptor.decryptToString(new byte[]{}, 137);
        DataLoader.load(url, params, null, null);
    }

    public String getUuid() {
        // Lookup order is the in-memory field, then PackageSettings, then a new random UUID. The
        // new UUID is written back so that later process starts reuse the same value.
        if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = PackageSettings.getInstance(this.context).getUuid();
            if (TextUtils.isEmpty(this.uuid)) {
                this.uuid = UUID.randomUUID().toString();
                PackageSettings.getInstance(this.context).setUuid(this.uuid);
            }
        }
        return this.uuid;
    }

    private static void fillParams(HashMap<String, String> params, Context ctx, int rspType, String pkgName, String orderNo, String payCallBackUrl, boolean hasPayChannel) {
        if (params == null) {
            params = new HashMap<>();
        }
        // An empty order number is filled from the plugin registered for pkgName. When that plugin
        // exists, payCallBackUrl is also replaced by the plugin's app id. When it does not, the
        // order number becomes the registry's current package and the callback argument is kept as
        // passed.
        if (TextUtils.isEmpty(orderNo)) {
            PayParams pluginParams = PluginRegistry.getInstance().findPluginByPackage(pkgName);
            if (pluginParams != null) {
                orderNo = pluginParams.getOrderNo();
                payCallBackUrl = pluginParams.getAppId();
            } else {
                orderNo = PluginRegistry.getInstance().getCurrentPackage();
            }
        }
        String model = Device.getProductName();
        params.put(ByteDecoder.decryptToString(new byte[]{}, 60), model);
        String uid = getInstance(ctx).getUuid();
        params.put(ByteDecoder.decryptToString(new byte[]{}, 115), uid);
        String curTime = String.valueOf(System.currentTimeMillis());
        params.put(ByteDecoder.decryptToString(new byte[]{}, 27), curTime);
        String dateKey = ByteDecoder.decryptToString(new byte[]{}, 132);
        // The date is a second clock reading rendered with Date.toString. A failure is only
        // logged, so the date key is left out and the rest of the map is still filled.
        try {
            long ts = System.currentTimeMillis();
            params.put(dateKey, String.valueOf(new Date(ts)));
        } catch (Throwable e) {
            LOG.i(StringDecryptor.decryptToString(new byte[]{}, 126), e.toString());
        }
        String version = Helpers.formatPackageVersion(ctx);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 159), version);
        String rspTypeStr = String.valueOf(rspType);
        params.put(ByteDecoder.decryptToString(new byte[]{}, 251), rspTypeStr);
        params.put(ByteDecoder.decryptToString(new byte[]{}, 36), pkgName);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 104), StringDecryptor.decryptToString(new byte[]{}, 217));
        params.put(ByteDecoder.decryptToString(new byte[]{}, 217), orderNo);
        params.put(ByteDecoder.decryptToString(new byte[]{}, 200), payCallBackUrl);
        // The host version code is added only while SdkInitializer reports enabled. The result of
        // getAppVersionCode is turned into text by concatenation with an empty string.
        if (SdkInitializer.getInstance().isEnabled()) {
            String hostVersionCode = Helpers.getAppVersionCode(ctx, StringDecryptor.decryptToString(new byte[]{}, 40)) + "";
            params.put(StringDecryptor.decryptToString(new byte[]{}, 49), hostVersionCode);
        }
        String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(ByteDecoder.decryptToString(new byte[]{}, 156), osVersion);
        // The value is a fixed prefix joined to DynamicClientManager's client id. A null id would
        // appear as the text "null" through string concatenation.
        String clientId = ByteDecoder.decryptToString(new byte[]{}, 4) + DynamicClientManager.getInstance().getClientId();
        params.put(ByteDecoder.decryptToString(new byte[]{}, 116), clientId);
        // The channel code is added only when the caller says a pay channel exists.
        if (hasPayChannel) {
            String channelId = ChannelInfoManager.getInstance().getChannelCode();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 69), channelId);
        }
        fillDeviceIds(params, ctx);
    }

    /**
     * Public so a caller can fill identifiers into a map it has already populated. The two checks
     * below decide from that map's current contents whether any identifier is added at all.
     */
    public static void fillDeviceIds(HashMap<String, String> params, Context context) {
        String filterValue = params.get(StringDecryptor.decryptToString(new byte[]{}, 68));
        if (!TextUtils.isEmpty(filterValue) && excludedValues.contains(filterValue)) {
            LOG.i(ByteDecoder.decryptToString(new byte[]{}, 139), ByteDecoder.decryptToString(new byte[]{}, 255));
            return;
        }
        String checkValue = params.get(ByteDecoder.decryptToString(new byte[]{}, 138));
        // The second skip applies when the filter value equals either of two specific values and
        // the check key is missing or empty.
        if ((TextUtils.equals(filterValue, ByteDecoder.decryptToString(new byte[]{}, 214)) || TextUtils.equals(filterValue, StringDecryptor.decryptToString(new byte[]{}, 57))) && TextUtils.isEmpty(checkValue)) {
            LOG.i(StringDecryptor.decryptToString(new byte[]{}, 98), ByteDecoder.decryptToString(new byte[]{}, 58));
            return;
        }
        int sdkVer = Build.VERSION.SDK_INT;
        // Identifiers are read only on API 28 and above. When no IdInfo is available, empty
        // strings are put under two keys instead.
        if (sdkVer >= 28) {
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            if (idInfo != null) {
                String vAid = idInfo.getVaid();
                params.put(StringDecryptor.decryptToString(new byte[]{}, 136), vAid);
                // The OAID is taken only from an OaidIdInfo. When it is empty, the value stored in
                // ConfigStore is used, defaulting to an empty string.
                String oaID = idInfo instanceof OaidIdInfo ? ((OaidIdInfo) idInfo).getOaid() : "";
                if (TextUtils.isEmpty(oaID)) {
                    ConfigStore configStore = new ConfigStore(context);
                    oaID = configStore.get(StringDecryptor.decryptToString(new byte[]{}, 201), "");
                }
                params.put(ByteDecoder.decryptToString(new byte[]{}, 109), oaID);
            } else {
                params.put(ByteDecoder.decryptToString(new byte[]{}, 106), "");
                params.put(StringDecryptor.decryptToString(new byte[]{}, 44), "");
            }
        }
        if (context != null) {
            // This identifier is read only when the default-preferences flag is true (it defaults
            // to false) and the SDK level is below 29. Both conditions are checked before
            // Device.getImei is called.
            boolean imeiAllowed = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ByteDecoder.decryptToString(new byte[]{}, 124), false);
            if (imeiAllowed && sdkVer < 29) {
                String imei = Device.getImei(context);
                params.put(StringDecryptor.decryptToString(new byte[]{}, 3), imei);
            }
        }
    }
}

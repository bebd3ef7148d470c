/*
 * Sends payment and event reports over the network and records how they turned out as further
 * events. reportPayInfo collects device IDs and order fields into a parameter map and posts it
 * with DataLoader. The JSON reply is parsed into a DataResult, and the outcome is passed to
 * reportStatus. reportStatus and reportEvent turn a status into numbered event parameters. Every
 * sendReport overload ends in ClientIdProvider.report, with retryEnsure set to true unless the
 * caller gives it.
 */
package com.vivo.unionsdk.report;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.PayParams;
import com.vivo.sdkplugin.account.PluginRegistry;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.core.UnionSdkManager;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {
    /**
     * transNo and cpOrderNo are added only when non-empty, so the request leaves those keys out
     * rather than sending blanks.
     */
    public static void reportPayInfo(Context context, VivoPayInfo payInfo) {
        HashMap<String, String> params = new HashMap<>();
        ClientIdProvider.fillDeviceIds(params, context);
        String model = Device.getProductName();
        params.put(ByteDecoder.decode(new byte[0], 10), model);
        params.put(ByteDecoder.decode(new byte[0], 232), ByteDecoder.decode(new byte[0], 224));
        final String appId = payInfo.getAppId();
        params.put(StringDecryptor.decryptToString(new byte[0], 184), appId);
        if (!TextUtils.isEmpty(payInfo.getTransNo())) {
            final String transNo = payInfo.getTransNo();
            params.put(ByteDecoder.decode(new byte[0], 140), transNo);
        }
        if (!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            final String cpOrderNo = payInfo.getCpOrderNo();
            params.put(ByteDecoder.decode(new byte[0], 208), cpOrderNo);
        }
        final String channelId = ChannelInfoManager.getInstance().getChannelCode();
        // The context is held in a final local so the anonymous callbacks below can use it after
        // this method has returned.
        final Context appContext = context;
        params.put(StringDecryptor.decryptToString(new byte[0], 135), channelId);
        params.put(ByteDecoder.decode(new byte[0], 150), ByteDecoder.decode(new byte[0], 86));
        DataLoader.load(ResourceStrings.PAY_REPORT_URL, params, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                reportStatus(appContext, false, error.getMessage());
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // Success needs a non-null result with code 200, and the channel code is then sent
                // as the status message. Anything else is reported as a failure, with the parsed
                // data as the message, or an empty string when the result is null.
                if (result != null && result.getCode() == 200) {
                    reportStatus(appContext, true, ChannelInfoManager.getInstance().getChannelCode());
                } else {
                    String errorMsg = result == null ? "" : (String) result.getData();
                    reportStatus(appContext, false, errorMsg);
                }
            }
        }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject dataObject) throws JSONException {
                // A null JSON object yields a null result. Otherwise a DataResult is returned even
                // when neither key is present, and its fields keep their defaults.
                DataResult result = null;
                if (dataObject != null) {
                    result = new DataResult();
                    if (dataObject.has(StringDecryptor.decryptToString(new byte[0], 229))) {
                        String appName = dataObject.getString(StringDecryptor.decryptToString(new byte[0], 169));
                        result.setData(appName);
                    }
                    if (dataObject.has(ByteDecoder.decode(new byte[0], 16))) {
                        int statusCode = dataObject.getInt(ByteDecoder.decode(new byte[0], 105));
                        result.setCode(statusCode);
                    }
                }
                return result;
            }
        });
    }

    public static void reportStatus(Context context, boolean state, String msg) {
        reportStatusInternal(context, state, msg);
    }

    /**
     * Reports the status as one event whose values are, in order, the app version, a decoded
     * success or failure label, the message and the connection type. Any exception is swallowed,
     * including one from a null context, so a failed status report never reaches the caller.
     */
    private static void reportStatusInternal(Context context, boolean state, String msg) {
        String event = StringDecryptor.decryptToString(new byte[0], 72);
        try {
            String pkgName = context.getPackageName();
            String version = Helpers.getAppVersionName(context, pkgName);
            reportEvent(context, event, version, state ? StringDecryptor.decryptToString(new byte[0], 152) : StringDecryptor.decryptToString(new byte[0], 28), msg, NetworkUnit.getConnectionType(context));
        } catch (Exception ex) {
            // reporting errors are ignored
        }
    }

    /**
     * Does nothing for an empty event or a null context. Values are stored under a decoded prefix
     * numbered from 1, so three values go to prefix1, prefix2 and prefix3.
     */
    public static void reportEvent(Context context, String event, String... eventRes) {
        if (TextUtils.isEmpty(event) || context == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decode(new byte[0], 125), event);
        int len = eventRes.length;
        for (int i = 1; i <= len; i++) {
            params.put(StringDecryptor.decryptToString(new byte[0], 81) + i, eventRes[i - 1]);
        }
        sendReport(params, context);
    }

    public static void clearCookies(Context context) {
        ClientIdProvider.getInstance(context);
    }

    public static void reportEmpty(Context context, String event) {
    }

    /**
     * Looks up the plugin registered for this app's package. When one is found, its order number
     * and extra are passed on; otherwise both are passed as null. The order number fills the
     * extInfo argument and the extra fills transNo.
     */
    public static void sendReport(HashMap<String, String> params, Context context) {
        String pkgName = context.getPackageName();
        String orderSerial = null;
        String extInfo = null;
        PluginRegistry registry = PluginRegistry.getInstance();
        PayParams payParams = registry.findPluginByPackage(pkgName);
        if (payParams != null) {
            orderSerial = payParams.getOrderNo();
            extInfo = payParams.getExtra();
        }
        sendReport(params, context, UnionSdkManager.getAppType(context, pkgName), pkgName, orderSerial, extInfo, true);
    }

    /**
     * These overloads only fill in defaults: retryEnsure is true when not given, and transNo is
     * null when not given.
     */
    public static void sendReport(HashMap<String, String> params, Context context, int appType, String packageName, String extInfo) {
        boolean retryEnsure = true;
        sendReport(params, context, appType, packageName, extInfo, retryEnsure);
    }

    public static void sendReport(HashMap<String, String> params, Context context, int appType, String packageName, String extInfo, String transNo) {
        boolean retryEnsure = true;
        sendReport(params, context, appType, packageName, extInfo, transNo, retryEnsure);
    }

    public static void sendReport(HashMap<String, String> params, Context context, int appType, String packageName, String extInfo, boolean retryEnsure) {
        ClientIdProvider.report(params, context, appType, packageName, extInfo, null, retryEnsure);
    }

    public static void sendReport(HashMap<String, String> params, Context context, int appType, String packageName, String extInfo, String transNo, boolean retryEnsure) {
        ClientIdProvider.report(params, context, appType, packageName, extInfo, transNo, retryEnsure);
    }
}

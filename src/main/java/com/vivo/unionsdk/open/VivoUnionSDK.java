package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;

/**
 * The account and payment SDK as the game calls it. Init loads the client; every other call
 * goes through the registry's proxy, which queues it until the client is ready.
 */
public class VivoUnionSDK {
    /**
     * The proxy is looked up on every call, so a call made before init ends still reaches it and
     * is queued.
     */
    private static ISdkClient client() {
        return ActivityInfoRegistry.getInstance().getProxyClient();
    }

    public static void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        // LOG.DEBUG is set first, so the logging done by init itself follows it.
        LOG.DEBUG = isDebug;
        // The callback is registered before initialize, so it is already in place if init ends
        // during that call.
        ActivityInfoRegistry.getInstance().setInitCallback(configInfo.getInitCallback());
        ActivityInfoRegistry.getInstance().initialize(context, appId, configInfo);
    }

    public static void onPrivacyAgreed(Context context) {
        // Only the application context is passed, so the client gets no activity reference from
        // this call.
        client().onPrivacyAgreed(context.getApplicationContext());
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        client().registerAccountCallback(activity, callback);
    }

    public static void login(Activity activity) {
        client().login(activity);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        client().payV2(activity, payInfo, callback);
    }

    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        client().payNowV2(activity, payInfo, callback, payType);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        client().exit(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        client().getRealNameInfo(activity, callback);
    }

    public static void doAuthentication(AuthenticCallback callback, Activity activity, String token) {
        client().doAuthentication(callback, activity, token);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        client().getChannelInfo(callback);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        client().reportRoleInfo(roleInfo);
    }

    public static void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        client().registerOrderResultEventHandler(context, handler);
    }

    /**
     * This forwards to queryOrderResult; the facade's name differs from the client's.
     */
    public static void queryMissOrderResult(String orderId) {
        client().queryOrderResult(orderId);
    }

    public static void reportOrderComplete(List<String> orderNumbers, boolean isStart) {
        client().reportOrderComplete(orderNumbers, isStart);
    }
}

/*
 * Forwards each client call to the UnionSdkManager singleton, except getUserInfo, which asks
 * PluginRegistry. It keeps no state of its own; only the base-class skipInit flag changes
 * behaviour, turning initSdk into a log call and registerOrderResultEventHandler into a no-op.
 * Besides the shared calls it forwards reset, sendCommand, login info, signed and withheld
 * payments, vibration and light calls, while fillRealNameInfo does nothing.
 */
package com.vivo.unionsdk.client;

import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.account.PayParams;
import com.vivo.sdkplugin.account.PluginRegistry;
import com.vivo.unionsdk.core.UnionSdkManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

/**
 * Delegates every SDK call to {@link UnionSdkManager}.
 */
public class SdkDelegate extends BaseSdkClient {
    @Override
    public void initSdk(Context context, String gameId, Map<String, String> cpInfoMap, SdkInitCallback callback, final InitCallback initCallback) {
        // skipInit and configInfo are read only after the base initSdk call has run.
        super.initSdk(context, gameId, cpInfoMap, callback, initCallback);
        if (skipInit) {
            LOG.d(StringDecryptor.decryptToString(new byte[]{}, 221), StringDecryptor.decryptToString(new byte[]{}, 222));
            return;
        } else {
            // Passes the gameId and the base class's configInfo; the third argument is always
            // false here.
            UnionSdkManager.getInstance().init2(context, gameId, false, configInfo);
        }
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().recharge(activity, rechargeInfo, callback);

    }

    @Override
    public void login(Activity activity) {
        UnionSdkManager.getInstance().login(activity);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        UnionSdkManager.getInstance().exit(activity, callback);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        UnionSdkManager.getInstance().jumpTo(type);
    }

    @Override
    public PayParams getUserInfo(String appPackage) {
        // The user info comes from a plugin lookup by package, not from an account manager.
        return PluginRegistry.getInstance().findPluginByPackage(appPackage);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo info) {
        UnionSdkManager.getInstance().reportRoleInfo(info);
    }

    @Override
    public void queryOrderResult(String orderId) {
        // The order id is handed to queryMissOrders, which is callable without any prior handler
        // check here.
        UnionSdkManager.getInstance().queryMissOrders(orderId);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // Under skipInit the handler is dropped, so the manager never receives it.
        if (skipInit) {
            return;
        } else {
            UnionSdkManager.getInstance().registerMissOrderEventHandler(context, handler);
        }
    }

    @Override
    public void reportOrderComplete(List<String> orderNumberList, boolean isStart) {
        // Only the list is forwarded; the isStart flag is ignored.
        UnionSdkManager.getInstance().completeMissOrders(orderNumberList);
    }


    @Override
    public void reset() {
        // Reset releases the manager's resources.
        UnionSdkManager.getInstance().release();
    }

    @Override
    public void sendCommand(Context activity, String title, String command, VivoCallback callback) {
        // The context parameter named activity is passed through unchanged with title, command and
        // callback.
        UnionSdkManager.getInstance().invokeCallback(activity, title, command, callback);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback accountCallback) {
        UnionSdkManager.getInstance().registerAccountCallback(activity, accountCallback);
    }


    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        UnionSdkManager.getInstance().registerSecretaryHandler(context, handler);
    }


    @Override
    public void registerLoginInfo(Activity activity, String title, String info, String orderNo, String extra) {
        // All four strings go through to registerLogin unchanged.
        UnionSdkManager.getInstance().registerLogin(activity, title, info, orderNo, extra);
    }


    @Override
    public void paySign(Activity activity, SignPayInfo info, SignPayResultCallback callback) {
        UnionSdkManager.getInstance().signPay(activity, info, callback);
    }


    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        UnionSdkManager.getInstance().requestCommunity(callback);
    }


    @Override
    public void payWithhold(Activity activity, VivoPayInfo orderInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().payWithhold(activity, orderInfo, callback);
    }


    @Override
    public void payNowV2(Activity activity, VivoPayInfo orderInfo, VivoPayCallback callback, int payType) {
        // The names do not line up: payNowV2 maps to payWithPayType, payForGame to pay, and payV2
        // to payBySdk.
        UnionSdkManager.getInstance().payWithPayType(activity, orderInfo, callback, payType);
    }


    @Override
    public void payForGame(Activity activity, VivoPayInfo orderInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().pay(activity, orderInfo, callback);
    }


    @Override
    public void payV2(Activity activity, VivoPayInfo orderInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().payBySdk(activity, orderInfo, callback);
    }


    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        UnionSdkManager.getInstance().getRealNameInfo(activity, callback);
    }


    /**
     * Does nothing; the callback is never invoked.
     */
    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }


    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        UnionSdkManager.getInstance().queryVibrateStatus(callback);
    }


    @Override
    public void gameVibrate(int vibrateId) {
        // The vibrate id is passed through unchecked.
        UnionSdkManager.getInstance().vibrate(vibrateId);
    }


    @Override
    public void cancelVibrate() {
        UnionSdkManager.getInstance().cancelVibrate();
    }


    @Override
    public void showCoolLight(int color) {
        UnionSdkManager.getInstance().showCoolLight(color);
    }
}

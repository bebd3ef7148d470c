package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.account.PayParams;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/**
 * The account and payment client that the SDK loads (local or from a plugin); the facade's
 * calls reach it through ActivityInfoRegistry's proxy.
 */
public interface ISdkClient {
    /**
     * sdkInitCallback is told when init ends, while initCallback is whatever the game passed in,
     * of any subtype.
     */
    void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback,
                 InitCallback initCallback);

    void login(Activity activity);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerLoginInfo(Activity activity, String openId, String token, String userName, String userType);

    /**
     * Returns the account's PayParams for the given package.
     */
    PayParams getUserInfo(String packageName);

    void exit(Activity activity, VivoExitCallback callback);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    /**
     * payType selects how payNowV2 pays.
     */
    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void queryOrderResult(String orderId);

    void reportOrderComplete(List<String> orderNumbers, boolean isStart);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    /**
     * The facade passes the game's token as param.
     */
    void doAuthentication(AuthenticCallback callback, Activity activity, String param);

    void getChannelInfo(ChannelInfoCallback callback);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    void jumpTo(VivoConstants.JumpType type);

    void jumpGameCenter(Activity activity);

    void sendCommand(Context context, String cmdId, String cmdParam, VivoCallback callback);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void gameVibrate(int effectId);

    void cancelVibrate();

    void showCoolLight(int type);

    /**
     * Clears the client's state.
     */
    void reset();

    /**
     * The facade always passes the application context here.
     */
    void onPrivacyAgreed(Context applicationContext);

    String getVersion();

    void onCrash(Throwable e);

    /**
     * Receives an SdkCall built with newCall. SdkCall.call sends it here through the proxy, so it
     * is queued like the facade's calls.
     */
    void doCall(SdkCall call);
}

/*
 * Decides, from the installed version of a client app and from cached config, whether a login or
 * pay request runs inside the SDK, fails, or is handed to that client through a jump. launchJump,
 * startPay and startPayViaClient reset state, store the mode, activity and pay data, then call
 * handleFinish and return false, return true without acting, or send a jump command or open a
 * client activity. handleFinish, onPayStateChanged and onResume later replay the stored request
 * through dispatchPay or report it as cancelled through notifyCancelled, and both of these clear
 * the stored request afterwards. The payInProgress and jumpInProgress flags make a repeated start
 * return true until they are cleared.
 */
package com.vivo.unionsdk.core;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.cache.ConfigCacheManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.connection.PluginConnector;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class PayLauncher {
    private final Context appContext;
    // 0 = open account center, 1 = pay, 2 = pay with type; -1 = none
    private int payMode = -1;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Pay type forwarded to payWithPayType in mode 2; only startPayViaClient sets it, and reset
     * puts it back to -1.
     */
    private int payFlag = -1;
    /**
     * Shared by dispatchPay and handleFinish; when reset has nulled it, both log an error and
     * return without acting.
     */
    private Activity currentActivity;
    /**
     * Set by startPay and cleared only by clearPending or by notifyCancelled in mode 1; while set,
     * startPay returns true at once.
     */
    private boolean payInProgress = false;
    private boolean jumpInProgress = false;
    /**
     * Set by onPayStateChanged on its cancelled path and consumed by onResume; reset leaves it
     * alone, so each entry point clears it itself.
     */
    private boolean pendingResume = false;

    public PayLauncher(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Drops the stored request, but clears the in-progress flags only when the looked-up app
     * reports a version code of zero or less.
     */
    private void reset() {
        this.payMode = -1;
        this.payInfo = null;
        this.payCallback = null;
        this.payFlag = -1;
        this.currentActivity = null;
        if (Helpers.getAppVersionCode(this.appContext, ByteDecoder.decode(new byte[]{}, 41)) <= 0) {
            clearPending();
        }
    }

    /**
     * True only for version codes 0 to 599 on a vivo device; a negative code returns false before
     * the device check.
     */
    private boolean isLegacyVivoVersion() {
        int vappcode = Helpers.getAppVersionCode(this.appContext, ByteDecoder.decode(new byte[]{}, 229));
        if (vappcode < 0) {
            return false;
        }
        return vappcode < 600 && Helpers.isVivoMobile();
    }

    public void clearPending() {
        this.jumpInProgress = false;
        this.payInProgress = false;
    }

    /**
     * Returns true when a jump is already running, the legacy check matches, or a vivo client
     * below 600 passes the gates; returns false after handleFinish or after sending the jump
     * command.
     */
    public boolean launchJump(Activity activity, int style) {
        String message = StringDecryptor.decryptToString(new byte[]{}, 103) + style + StringDecryptor.decryptToString(new byte[]{}, 29) + activity;
        LOG.i(ByteDecoder.decode(new byte[]{}, 92), message);
        reset();
        this.pendingResume = false;
        if (this.jumpInProgress || isLegacyVivoVersion()) {
            return true;
        }
        this.jumpInProgress = true;
        this.payMode = 0;
        this.currentActivity = activity;
        int clientVersionCode = Helpers.getAppVersionCode(this.appContext, ByteDecoder.decode(new byte[]{}, 164));
        String configMinVersion = ConfigCacheManager.getInstance().getConfig(ByteDecoder.decode(new byte[]{}, 174), "");
        boolean isIntercept = Boolean.parseBoolean(ConfigCacheManager.getInstance().getConfig(StringDecryptor.decryptToString(new byte[]{}, 176), ""));
        // Stays -1 when the config is empty or not an integer, so the intercept clause below can
        // never fire, because a negative version code is caught earlier in the same condition.
        int configVersion = -1;
        if (!TextUtils.isEmpty(configMinVersion)) {
            try {
                configVersion = Integer.parseInt(configMinVersion);
            } catch (Exception e) {
                LOG.e(ByteDecoder.decode(new byte[]{}, 82), ByteDecoder.decode(new byte[]{}, 41), e);
            }
        }
        // Example: non-vivo device, version 700, config "800", intercept "true": 700 < 800, so
        // handleFinish(0, true) runs and false is returned; with intercept "false" the same
        // request goes on.
        if (clientVersionCode < 0 || ((style == 0 && clientVersionCode < 9) || ((style == 2 && clientVersionCode < 600) || ((!Helpers.isVivoMobile() && clientVersionCode < 600) || (!Helpers.isVivoMobile() && clientVersionCode < configVersion && isIntercept))))) {
            handleFinish(0, true);
            LOG.i(ByteDecoder.decode(new byte[]{}, 206), StringDecryptor.decryptToString(new byte[]{}, 198));
            return false;
        }
        // Only a vivo device gets here below 600, since a non-vivo device below 600 failed above;
        // the caller gets true and no command is sent.
        if (clientVersionCode < 600) {
            LOG.i(ByteDecoder.decode(new byte[]{}, 134), StringDecryptor.decryptToString(new byte[]{}, 134));
            return true;
        }
        if (clientVersionCode < 600) {
            return false;
        }
        LOG.i(StringDecryptor.decryptToString(new byte[]{}, 103), ByteDecoder.decode(new byte[]{}, 135));
        // Version 600 and above: the client is asked, keyed by the activity's package name, to run
        // command 25.
        sendJumpCommand(activity);
        return false;
    }

    /**
     * Stores the activity before the check so handleFinish has one to act on; any code below 3370,
     * including a negative one, fails.
     */
    public boolean isSupportedJump(Activity activity) {
        this.currentActivity = activity;
        if (Helpers.getAppVersionCode(activity, StringDecryptor.decryptToString(new byte[]{}, 16)) < 3370) {
            handleFinish(0, true);
            return false;
        }
        return true;
    }

    public boolean hasJumpAbility() {
        // Each ability check asks CommandClient about one ability key of the client app.
        if (CommandClient.getInstance().checkApkAbility(ByteDecoder.decode(new byte[]{}, 106))) {
            return true;
        }
        return false;
    }

    public boolean hasPayAbility() {
        if (CommandClient.getInstance().checkApkAbility(StringDecryptor.decryptToString(new byte[]{}, 160))) {
            return true;
        }
        return false;
    }

    public boolean hasOrderAbility() {
        if (CommandClient.getInstance().checkApkAbility(ByteDecoder.decode(new byte[]{}, 195))) {
            return true;
        }
        return false;
    }

    /**
     * If pendingResume was set, the stored request is replayed; the flag is cleared either way, so
     * one resume replays at most once.
     */
    public void onResume() {
        String message = ByteDecoder.decode(new byte[]{}, 12) + this.payMode + ByteDecoder.decode(new byte[]{}, 109) + this.pendingResume;
        LOG.i(StringDecryptor.decryptToString(new byte[]{}, 1), message);
        if (this.pendingResume) {
            dispatchPay();
        }
        this.pendingResume = false;
    }

    private void sendJumpCommand(Activity activity) {
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new JumpCommand(activity, 25, null));
    }

    /**
     * Modes 0, 1 and 2 map to login, pay and payWithPayType; any other mode only resets. The
     * trailing reset nulls the activity, so a second call returns early.
     */
    private void dispatchPay() {
        LOG.i(ByteDecoder.decode(new byte[]{}, 105), StringDecryptor.decryptToString(new byte[]{}, 169) + this.payMode);
        if (this.currentActivity == null) {
            LOG.e(StringDecryptor.decryptToString(new byte[]{}, 30), ByteDecoder.decode(new byte[]{}, 206));
            return;
        }
        int i = this.payMode;
        if (i == 0) {
            UnionSdkManager.getInstance().login(this.currentActivity);
        } else if (i != 1) {
            if (i == 2) {
                UnionSdkManager.getInstance().payWithPayType(this.currentActivity, this.payInfo, this.payCallback, this.payFlag);
            }
        } else {
            UnionSdkManager.getInstance().pay(this.currentActivity, this.payInfo, this.payCallback);
        }
        reset();
    }

    /**
     * Same gating as launchJump, plus order checks on payInfo; returns true without acting when a
     * pay is running or canUseLegacyJump matches.
     */
    public boolean startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        reset();
        this.pendingResume = false;
        if (this.payInProgress || canUseLegacyJump(payType)) {
            return true;
        }
        this.payInProgress = true;
        this.payMode = 1;
        this.currentActivity = activity;
        this.payInfo = payInfo;
        this.payCallback = callback;
        int clientVersionCode = Helpers.getAppVersionCode(this.appContext, StringDecryptor.decryptToString(new byte[]{}, 233));
        String configMinVersion = ConfigCacheManager.getInstance().getConfig(ByteDecoder.decode(new byte[]{}, 176), "");
        boolean isIntercept = Boolean.parseBoolean(ConfigCacheManager.getInstance().getConfig(ByteDecoder.decode(new byte[]{}, 160), ""));
        int configVersion = -1;
        if (!TextUtils.isEmpty(configMinVersion)) {
            try {
                configVersion = Integer.parseInt(configMinVersion);
            } catch (Exception e) {
                LOG.e(StringDecryptor.decryptToString(new byte[]{}, 250), ByteDecoder.decode(new byte[]{}, 91), e);
            }
        }
        // Example: a non-empty cpOrderNo with version 1700 (< 1800), or a withhold pay below 2110,
        // calls handleFinish and then falls through to return false at the end.
        if (payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && clientVersionCode < 1800) || (payInfo.isWithHoldPay() && clientVersionCode < 2110))) {
            handleFinish(0, true);
        } else if (clientVersionCode < 0 || ((payType == 0 && clientVersionCode < 9) || ((payType == 2 && clientVersionCode < 600) || ((!Helpers.isVivoMobile() && clientVersionCode < 600) || (!Helpers.isVivoMobile() && clientVersionCode < configVersion && isIntercept))))) {
            handleFinish(0, true);
            LOG.i(StringDecryptor.decryptToString(new byte[]{}, 172), StringDecryptor.decryptToString(new byte[]{}, 116));
            return false;
        } else if (clientVersionCode < 600) {
            LOG.i(ByteDecoder.decode(new byte[]{}, 126), ByteDecoder.decode(new byte[]{}, 248));
            return true;
        } else if (clientVersionCode < 600) {
            return false;
        } else {
            LOG.i(ByteDecoder.decode(new byte[]{}, 50), StringDecryptor.decryptToString(new byte[]{}, 173));
            sendJumpCommand(activity);
            return false;
        }
        return false;
    }

    public boolean checkPayVersion(Activity activity) {
        this.currentActivity = activity;
        // Pay needs version 4200 or higher; the activity is stored first for handleFinish.
        if (Helpers.getAppVersionCode(activity, ByteDecoder.decode(new byte[]{}, 133)) < 4200) {
            handleFinish(0, true);
            return false;
        }
        return true;
    }

    public boolean supportsNewPayFlow(Context context) {
        return Helpers.getAppVersionCode(context, StringDecryptor.decryptToString(new byte[]{}, 90)) >= 5320;
    }

    /**
     * Any one of the four version rules sets useLegacy2; for example, version 1600 with a
     * cpOrderNo gives 1600 < 1800. Without a match or a top activity it returns true and stores
     * nothing.
     */
    public boolean startPayViaClient(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType, int amount, boolean useLegacy) {
        reset();
        this.pendingResume = false;
        int vappcode = Helpers.getAppVersionCode(this.appContext, ByteDecoder.decode(new byte[]{}, 255));
        LOG.i(StringDecryptor.decryptToString(new byte[]{}, 151), StringDecryptor.decryptToString(new byte[]{}, 242) + vappcode);
        boolean useLegacy2 = false;
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && vappcode < 1800) {
            useLegacy2 = true;
        }
        if (vappcode < 21) {
            useLegacy2 = true;
        }
        if (vappcode < 600 && !Helpers.isVivoMobile()) {
            useLegacy2 = true;
        }
        if (useLegacy && vappcode < 1500) {
            useLegacy2 = true;
        }
        // The client activity is opened from the current top activity, not from the passed
        // activity, which is only stored for the later replay.
        Activity topActivity = UnionSdkManager.getInstance().getTopActivity();
        if (!useLegacy2 || topActivity == null) {
            LOG.w(ByteDecoder.decode(new byte[]{}, 71), ByteDecoder.decode(new byte[]{}, 166) + useLegacy2 + StringDecryptor.decryptToString(new byte[]{}, 189) + topActivity);
            return true;
        }
        // Unlike startPay, this path never sets payInProgress, so a repeated call is not blocked.
        this.payMode = 2;
        this.currentActivity = activity;
        this.payInfo = payInfo;
        this.payCallback = callback;
        this.payFlag = payType;
        HashMap<String, String> bundle = new HashMap<>();
        bundle.put(ByteDecoder.decode(new byte[]{}, 38), String.valueOf(26));
        bundle.put(ByteDecoder.decode(new byte[]{}, 50), String.valueOf(true));
        JumpUtils.jumpToClientActivity(topActivity, UrlHelpers.appendParams(ByteDecoder.decode(new byte[]{}, 232), bundle), this.appContext.getPackageName(), null);
        return false;
    }

    /**
     * Needs a stored activity; the in-class callers all pass (0, true).
     */
    public void handleFinish(int resultCode, boolean cancelled) {
        if (this.currentActivity == null) {
            LOG.e(ByteDecoder.decode(new byte[]{}, 80), ByteDecoder.decode(new byte[]{}, 26));
            return;
        }
        boolean isFinishing = this.currentActivity.isFinishing();
        String message = ByteDecoder.decode(new byte[]{}, 158) + resultCode + StringDecryptor.decryptToString(new byte[]{}, 255) + cancelled + StringDecryptor.decryptToString(new byte[]{}, 224) + this.payMode + ByteDecoder.decode(new byte[]{}, 243) + isFinishing;
        LOG.i(ByteDecoder.decode(new byte[]{}, 63), message);
        // With a live activity and result 0 or 101, the client activity is opened with the
        // cancelled flag; a finishing activity or another code leads to notifyCancelled or
        // dispatchPay.
        if (!isFinishing && (resultCode == 0 || resultCode == 101)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 0), String.valueOf(26));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 183), String.valueOf(cancelled));
            JumpUtils.jumpToClientActivity(this.currentActivity, UrlHelpers.appendParams(StringDecryptor.decryptToString(new byte[]{}, 202), params), this.appContext.getPackageName(), null);
        } else if (cancelled) {
            notifyCancelled();
        } else {
            dispatchPay();
        }
    }

    public void onPayStateChanged(boolean cancelled, boolean newFlow, int payType) {
        String message = ByteDecoder.decode(new byte[]{}, 109) + cancelled + StringDecryptor.decryptToString(new byte[]{}, 246) + newFlow + ByteDecoder.decode(new byte[]{}, 232) + payType;
        LOG.i(StringDecryptor.decryptToString(new byte[]{}, 16), message);
        if (cancelled) {
            // Trace: when the state is a PluginConnector, dispatchPay runs now and resets, so the
            // pendingResume set next makes onResume call dispatchPay with a null activity, which
            // only logs an error.
            if (UnionSdkManager.getInstance().getCurrentState() instanceof PluginConnector) {
                dispatchPay();
            }
            this.pendingResume = true;
            return;
        }
        if (newFlow) {
            notifyCancelled();
        } else {
            dispatchPay();
        }
        // The timestamp is recorded only after a replay, not after a new-flow cancellation.
        if (!newFlow) {
            SdkPreferences.getInstance(this.appContext).recordTimestamp(System.currentTimeMillis());
        }
    }

    /**
     * Mode 0 reports a logout and clears jumpInProgress; modes 1 and 2 report result -1 for the
     * stored order to the callback, and only mode 1 clears payInProgress. Each shows a short
     * toast, and all modes end in reset.
     */
    private void notifyCancelled() {
        int i = this.payMode;
        if (i == 0) {
            UnionSdkManager.getInstance().onLogoutNotified(ByteDecoder.decode(new byte[]{}, 150));
            this.jumpInProgress = false;
            Toast.makeText(this.appContext, ByteDecoder.decode(new byte[]{}, 138), 0).show();
        } else if (i != 1) {
            if (i == 2) {
                UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.payCallback);
                Toast.makeText(this.appContext, StringDecryptor.decryptToString(new byte[]{}, 213), 0).show();
            }
        } else {
            UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.payCallback);
            this.payInProgress = false;
            Toast.makeText(this.appContext, StringDecryptor.decryptToString(new byte[]{}, 233), 0).show();
        }
        reset();
    }

    /**
     * True only for pay type 0 on a vivo device with a version code from 9 to 599; a negative code
     * returns false.
     */
    private boolean canUseLegacyJump(int payType) {
        int vappcode = Helpers.getAppVersionCode(this.appContext, StringDecryptor.decryptToString(new byte[]{}, 221));
        if (vappcode < 0) {
            return false;
        }
        return payType == 0 && vappcode < 600 && vappcode >= 9 && Helpers.isVivoMobile();
    }
}

/*
 * Adapts the vivo union SDK to the PayAgent interface, with init, pay, activity lifecycle hooks,
 * pay-finish handling and role reporting all in native methods. Each instance holds initialization
 * and exit flags, a login state, a retry counter, the current StreamConfig and a single-thread
 * scheduler, and it creates its own set of anonymous listeners. The helper Runnables and callbacks
 * in this package take a VivoPayChannel in their constructors. The inner OrderDialog builds order
 * details from onPayFinishListener, so that field must be set before an OrderDialog is created.
 */
package com.solteFen.O.pay;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;
import app.pay.core.ResultNotifier.ResultListener;
import app.account.DelayedTask;
import app.account.LoginTipDialog;
import app.account.callback.AccountCallback;
import app.pay.core.GameSdkBridge;
import app.pay.core.StreamConfig;
import app.share.request.ShareContent;
import app.share.request.ShareOptions;
import app.share.kit.callback.DualResultCallback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.util.QyLhVLhmO;

import com.payment.agent.PayAgent;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class VivoPayChannel extends PayAgent {
    /**
     * Both names are computed for each instance at construction by decoder calls.
     */
    public final String configKeyName = ByteDecoder.decode(new byte[]{}, 218);
    public final String configValueName = StringDecryptor.decryptToString(new byte[]{}, 173);

    private boolean initialized;
    private boolean exitRequested;
    private LoginTipDialog payListener;

    public final int payCode = 107;
    public final int payType = 3;
    private final String orderPrefix = ByteDecoder.decode(new byte[]{}, 3);
    /**
     * A boxed Boolean that starts as false rather than null.
     */
    private Boolean loginState = false;
    /**
     * Starts as null. OrderDialog reads it in its constructor, so building an OrderDialog before
     * this is set throws NullPointerException.
     */
    private StreamConfig onPayFinishListener = null;
    private int retryCount = 0;
    /**
     * A DelayedTask created for each instance. It is separate from the StreamConfig parameters
     * named payInfo in pay and onPayFinish.
     */
    private DelayedTask payInfo = new DelayedTask();
    /**
     * The pool has one worker thread, so tasks scheduled here run one after another rather than in
     * parallel.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    static {
        // Runs once when the class is initialized, which happens before any of its constructors or
        // methods run, native ones included.
        QyLhVLhmO.classes3Init0(438);
    }

    /**
     * Each anonymous listener below is created with every VivoPayChannel instance and has its own
     * static block, which runs when that class is first used.
     */
    private ResultListener resultListener = new ResultListener() {
        static {
            QyLhVLhmO.classes3Init0(474);
        }

        @Override
        public native void onResult(int status);

    };

    private AccountCallback exitListener = new AccountCallback() {
        static {
            QyLhVLhmO.classes3Init0(41);
        }

        @Override
        public native void O0oOOO();

        @Override
        public native void OO0O0oo();
    };

    private VivoPayCallback vivoPayCallback = new VivoPayCallback() {
        static {
            QyLhVLhmO.classes3Init0(59);
        }

        @Override
        public native void onVivoPayResult(int resultCode, OrderResultInfo info);
    };
    /**
     * Receives a ShareOptions and a ShareContent through the single native DualResultCallback
     * method.
     */
    private DualResultCallback realNameListener = new DualResultCallback() {
        static {
            QyLhVLhmO.classes3Init0(598);
        }

        @Override
        public native void O0oOOO(ShareOptions status, ShareContent msg);
    };

    private native String O0O0oO(Context context);
    private native boolean OOOOooO0(Context context);

    @Override
    public native boolean init(Context context);

    @Override
    public native void pay(Activity activity, StreamConfig payInfo);

    @Override
    public native void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    @Override
    public native void onNewIntent(Intent intent);

    @Override
    public native void onPause(Activity activity);

    @Override
    public native void onPayFinish(StreamConfig payInfo);

    @Override
    public native void onResume(Activity activity);

    /**
     * Role level and VIP level arrive as strings, while server id, balance and create time are
     * ints.
     */
    @Override
    public native void reportUserGameInfo(String roleId, String roleName, int serverId, String serverName,
            String level, String vipLevel, int balance, int createTime, String guild);

    @Override
    public native String getFeeInfoFileName();

    @Override
    public native int getPayType();

    @Override
    public native int getPayAttribute();

    public native void ooo0oO0(String value, int type);

    /**
     * A non-static inner class, so each OrderDialog is tied to one VivoPayChannel and reads that
     * instance's onPayFinishListener.
     */
    public class OrderDialog {

        /**
         * Looked up through GameSdkBridge when the field initializer runs, which is before the
         * constructor body.
         */
        public String title = GameSdkBridge.getInstance4()
                .getValue(StringDecryptor.decryptToString(new byte[]{}, 203));

        public ProgressDialog progressDialog;
        public String description;
        public String orderId;
        public String extraInfo;

        static {
            QyLhVLhmO.classes3Init0(346);
        }

        public OrderDialog() {
            String message = GameSdkBridge.getInstance4()
                    .getValue(StringDecryptor.decryptToString(new byte[]{}, 195));
            this.description = GameSdkBridge.getInstance4()
                    .getValue(StringDecryptor.decryptToString(new byte[]{}, 188));
            // A null id from O0ooo0 would throw NullPointerException at the length check below.
            this.orderId = O0ooo0();
            // ids of 64 characters or more are cut to their first 60
            if (this.orderId.length() >= 64) {
                // Ids of 61 to 63 characters are kept whole, so a 63-character id stays at 63
                // while a 64-character id drops to 60.
                this.orderId = this.orderId.substring(0, 60);
            }
            // The string OO0O0oo returns for the session id must parse as a double; otherwise
            // NumberFormatException stops construction.
            double amount = Double.parseDouble(OO0O0oo(onPayFinishListener.getSessionId()));
            String orderInfo = "" + onPayFinishListener.getSessionId();
            String gameRoleName = onPayFinishListener.getHost();
            String gameRoleId = onPayFinishListener.getHost();
            // Set to null at the end of construction, so code that reads extraInfo must handle
            // null.
            this.extraInfo = null;
        }

        public native void OO0O0();

        public final native String OO0O0oo(int n);
    }

    /**
     * Private native helpers; O0ooo0 supplies the order id that OrderDialog truncates.
     */
    private native void O0OooO();
    private native void O0oo();
    private native String O0ooo0();
    private native void o0OOO0OO();
    private native void o0OOoo();
    private native void o0ooOOOO();
    private native String oOo0O();
    private native void oo0(String value);
    private native void oo0OOo(boolean flag, int code);
    private native void oo0OOoo();
    private native void ooO0O0O();
    private native void ooO0o0OO();
    private native void ooooo0oo();

}

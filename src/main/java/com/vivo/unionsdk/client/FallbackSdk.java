/*
 * Serves the SDK's client calls locally instead of forwarding them. initSdk sets up the account
 * manager and plugin registry, stores context, appId and initTime, and sends a start report. Login
 * runs on a worker thread, payments go to PayManager, and missed-order calls go through a
 * MissOrderHelper. initSdk must run first, because exit, jumpTo and
 * registerOrderResultEventHandler read the fields it stores, and registerOrderResultEventHandler
 * must run before queryOrderResult. Recharge, community info, secretary and vibrate status answer
 * at once with fixed results, while real-name status is fetched over the network and parsed into
 * the nested RealNameInfo.
 */
package com.vivo.unionsdk.client;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.fog.codec.StringTable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.PayParams;
import com.vivo.sdkplugin.account.PluginRegistry;
import com.vivo.sdkplugin.missorder.MissOrderHelper;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.net.CookieHelper;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Client that handles account, payment and missed-order calls itself.
 */

public class FallbackSdk extends BaseSdkClient {

    /**
     * Set only by initSdk when skipInit is false; while it is null,
     * registerOrderResultEventHandler throws and the toast and exit report have no context.
     */
    private Context context;
    /**
     * Created by registerOrderResultEventHandler; while null, queryOrderResult throws and
     * reportOrderComplete returns without doing anything.
     */
    private MissOrderHelper missOrderManager;
    /**
     * The gameId given to initSdk, sent along with every missed-order query and report.
     */
    private String appId;
    /**
     * Wall-clock milliseconds at init; exit subtracts it to report session length, e.g. init at
     * 1000 and confirm at 61000 gives 60000. It stays 0 when init is skipped, so the delta is then
     * the whole current time.
     */
    private long initTime;

    /**
     * Result built only by the parser in getRealNameInfo, since the constructor is private to this
     * class.
     */
    public static class RealNameInfo extends DataResult {
        public int resultCode;
        public int realNameStatus;

        private RealNameInfo() {
        }

        public void setRealNameStatus(int status) {
            this.realNameStatus = status;
        }

        public int getRealNameStatus() {
            return realNameStatus;
        }

        /**
         * Both conditions must hold: code 200 with status -1 gives false, and code 200 with status
         * 1 gives true; getRealNameInfo turns false into a failure callback.
         */
        public boolean isSuccess() {
            if (resultCode == 200
                    && realNameStatus != -1) {
                return true;
            }
            return false;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }


    @Override
    public void initSdk(Context context, String gameId, Map<String, String> cpInfoMap, SdkInitCallback callback, InitCallback initCallback) {
        super.initSdk(context, gameId, cpInfoMap, callback, initCallback);
        // With skipInit set it only logs and returns, so context, appId and initTime keep their
        // defaults.
        if (skipInit) {
            LOG.d(StringDecryptor.decryptToString(new byte[]{}, 148), StringDecryptor.decryptToString(new byte[]{}, 2));
            return;
        } else {
            // skipInit and configInfo are read only after the base initSdk call above has run.
            AccountManager.getInstance().init(context, configInfo);
            this.context = context;
            this.appId = gameId;
            PluginRegistry.getInstance().init(this.context);
            // initTime is stored before the report is built so the report carries the same value
            // that exit later subtracts.
            this.initTime = System.currentTimeMillis();
            // Three-entry start report: the init timestamp plus two fixed values, sent with type 1
            // and the host package name.
            HashMap<String, String> report = new HashMap<String, String>();
            report.put(StringDecryptor.decryptToString(new byte[]{}, 49), String.valueOf(initTime));
            report.put(StringDecryptor.decryptToString(new byte[]{}, 4), StringDecryptor.decryptToString(new byte[]{}, 129));
            report.put(StringDecryptor.decryptToString(new byte[]{}, 113), StringDecryptor.decryptToString(new byte[]{}, 193));
            ReportHelper.sendReport(report, context, 1, context.getPackageName(), null);
        }
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // Recharge is not handled here: the callback always gets -11 with null data, synchronously
        // on the caller's thread.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void login(Activity activity) {
        // The worker gets this client and the activity and runs off the calling thread, so login
        // returns before any login UI appears.
        LoginWorker loginWorker = new LoginWorker(this, activity);
        ThreadUtils.runOnWorkerThread(loginWorker);
    }

    @Override
    public void exit(Activity activity, final VivoExitCallback callback) {
        // With a null activity or callback nothing is shown and no callback ever fires.
        if (activity != null && callback != null) {
            //show exit dialog
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(StringTable.decrypt(new byte[]{}, 3))
                    .setNegativeButton(StringDecryptor.decryptToString(new byte[]{}, 234), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel just closes the dialog and notifies the game; no report is
                            // sent.
                            dialog.cancel();
                            callback.onExitCancel();
                        }
                    })
                    .setPositiveButton(StringDecryptor.decryptToString(new byte[]{}, 106), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm closes the dialog, notifies the game, drops PayManager's
                            // pending order, then sends an exit report with the current time, a
                            // fixed value and the time since init.
                            dialog.cancel();
                            callback.onExitConfirm();
                            PayManager.getInstance().clearOrder();
                            long delta = System.currentTimeMillis() - initTime;
                            HashMap<String, String> report = new HashMap<String, String>();
                            report.put(StringTable.decrypt(new byte[]{}, 85), String.valueOf(System.currentTimeMillis()));
                            report.put(StringDecryptor.decryptToString(new byte[]{}, 32), StringTable.decrypt(new byte[]{}, 106));
                            report.put(StringTable.decrypt(new byte[]{}, 247), String.valueOf(delta));
                            ReportHelper.sendReport(report, context, 1, context.getPackageName(), null);
                        }
                    })
                    .setCancelable(false)
                    .create();
            // Together with setCancelable(false), back and outside touches cannot close the
            // dialog, so the callback gets exactly one of cancel or confirm.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        // The jump type is ignored; only a short toast is shown, which needs the context from
        // initSdk.
        Toast.makeText(context, StringTable.decrypt(new byte[]{}, 158), Toast.LENGTH_SHORT).show();
    }

    @Override
    public PayParams getUserInfo(String appPackage) {
        // The package argument is ignored; whatever account AccountManager holds is returned.
        return AccountManager.getInstance().getAccountInfo();
    }

    @Override
    public void queryOrderResult(final String orderId) {
        // Calling before registerOrderResultEventHandler throws a RuntimeException.
        if (missOrderManager == null) {
            throw new RuntimeException(StringTable.decrypt(new byte[]{}, 204));
        }

        // The query is posted to the UI thread, but the event report below runs at once on the
        // caller's thread, so the report can come before the query.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                missOrderManager.reportOrderData(orderId, appId);
            }
        });
        ReportHelper.reportEvent(context, StringTable.decrypt(new byte[]{}, 59), new String[]{});
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // Needs the context stored by initSdk; the context argument is not used, and the helper is
        // built from this.context.
        if (this.context == null) {
            throw new RuntimeException(StringTable.decrypt(new byte[]{}, 69));
        }
        // Under skipInit no helper is made, so a later queryOrderResult throws.
        if (skipInit) {
            return;
        } else {
            missOrderManager = new MissOrderHelper(this.context, handler);
            // Each registration also switches PayManager into test mode.
            PayManager.getInstance().setTestMode(true);
        }
    }

    @Override
    public void reportOrderComplete(final List<String> orderNumberList, boolean isStart) {
        // Unlike queryOrderResult, a missing helper is silently ignored here.
        if (missOrderManager == null) {
            return;
        }

        // The missed-order report is posted to the UI thread; the joining and matching below run
        // on the caller's thread, possibly first.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                missOrderManager.reportMissOrders(orderNumberList, appId);
            }
        });


        // Joins the numbers with a separator only between items, e.g. [a, b, c] gives a,
        // separator, b, separator, c; an empty list yields an empty string.
        StringBuilder orderNumberBuilder = new StringBuilder();
        for (int i = 0; i < orderNumberList.size(); i++) {
            orderNumberBuilder.append(orderNumberList.get(i));
            if (i < orderNumberList.size() - 1) {
                orderNumberBuilder.append(StringTable.decrypt(new byte[]{}, 224));
            }
        }

        // Matching runs on the caller's thread, independent of the posted report.
        boolean isMatched = missOrderManager.hasMatchingOrder(orderNumberList);
        // The event is sent only for a non-empty joined string, so an empty list, or one holding
        // only empty strings, sends nothing.
        if (!TextUtils.isEmpty(orderNumberBuilder.toString())) {
            ReportHelper.reportEvent(context, StringDecryptor.decryptToString(new byte[]{}, 18), isMatched ? StringTable.decrypt(new byte[]{}, 46) : StringTable.decrypt(new byte[]{}, 79), orderNumberBuilder.toString());
        }

    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback accountCallback) {
        AccountManager.getInstance().registerCallback(activity, accountCallback);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // Community info is reported unavailable, with empty strings, synchronously.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        // A null handler throws; any other handler is told at once that the feature is off, with
        // code 4.
        if (handler == null) {
            throw new RuntimeException(StringTable.decrypt(new byte[]{}, 53));
        }
        handler.onSecretaryEnable(false, 4);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo callInfo, VivoPayCallback callback, int payType) {
        PayManager.getInstance().payWithChannel(activity, callInfo, callback, payType);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo callInfo, VivoPayCallback callback) {
        PayManager.getInstance().pay(activity, callInfo, callback);
    }

    @Override
    public void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        HashMap<String, String> postDatas = new HashMap<String, String>();
        // The order number and openId come from order info parsed for ResourceStrings.appPackage,
        // and the account general parameters are added to the same post body.
        PayParams payParams = CookieHelper.parseOrderInfo(ResourceStrings.appPackage);
        final String orderNo = payParams.getOrderNo();
        postDatas.put(StringDecryptor.decryptToString(new byte[]{}, 184), orderNo);
        final String openId = payParams.getOpenId();
        postDatas.put(StringDecryptor.decryptToString(new byte[]{}, 14), openId);
        UrlHelpers.appendAccountGeneralParams(activity, postDatas);

        DataLoadCallback dataLoadCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                // Any load error becomes a plain failure callback with no details.
                callback.onGetRealNameInfoFailed();
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // Relies on the result coming from the parser below, which only builds
                // RealNameInfo.
                RealNameInfo realNameInfo = (RealNameInfo) result;
                int authStatus = realNameInfo.getRealNameStatus();
                // On success the first argument is always true and the second is the parsed
                // status.
                if (realNameInfo.isSuccess()) {
                    //Report authentication status
                    callback.onGetRealNameInfoSucc(true, authStatus);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };

        // The parser returns true from ignorResultCodeCheck; the result code is instead judged by
        // RealNameInfo.isSuccess.
        DataLoader.load(StringDecryptor.decryptToString(new byte[]{}, 82), postDatas, dataLoadCallback, new DataParser() {
            @Override
            public DataResult parseData(JSONObject json) {
                RealNameInfo realNameInfo = new RealNameInfo();


                // Both the result code and the status are read as ints from the response JSON.
                realNameInfo.setResultCode(JsonParser.getInt(json, StringDecryptor.decryptToString(new byte[]{}, 117)));
                realNameInfo.setRealNameStatus(JsonParser.getInt(json, StringDecryptor.decryptToString(new byte[]{}, 175)));

                return realNameInfo;
            }

            @Override
            public boolean ignorResultCodeCheck() {
                return true;
            }
        });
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
        // Always reports vibrate status 3, synchronously.
        callback.onReceivedVibrateStatus(3);
    }
}

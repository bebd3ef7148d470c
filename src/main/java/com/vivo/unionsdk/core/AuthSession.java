/*
 * Runs one authentication request at a time for a calling activity through a process-wide
 * singleton. startAuthentication records the callback, activity and parameter, and loads the
 * account number and session token registered for the activity's package into a shared parameter
 * map. When the dynamic client is available it connects a PluginConnector and waits for
 * onConnectResult before running the RequestContext; otherwise it runs the request at once.
 * Commands and ability checks go to the connector's execute service in the dynamic case and to
 * CommandClient otherwise. reportSuccess and reportFailure deliver the outcome to the callback,
 * send a report event and clear the per-request state.
 */
package com.vivo.unionsdk.core;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.RequestContext;
import com.vivo.sdkplugin.account.PayParams;
import com.vivo.sdkplugin.account.PluginRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connection.BaseConnector;
import com.vivo.unionsdk.connection.PluginConnector;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AuthSession implements BaseConnector.ConnectCallback {
    private String sessionToken;
    private AuthenticCallback callback;
    private PluginConnector client;
    private Activity activity = null;
    private String authParam;
    private String account;
    /**
     * Guard that drops repeated startAuthentication calls; only the one-second timer clears it, so
     * completing or failing a request does not.
     */
    private boolean inProgress = false;
    /**
     * Created when Holder is first initialised, so it posts to the looper of the thread that first
     * calls getInstance.
     */
    private Handler handler = new Handler();
    /**
     * Refreshed by fillParams on each start; getParams hands out this same map, so callers see
     * later updates.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Must be set through setPendingData before startAuthentication to reach both the parameter
     * map and the request.
     */
    private String pendingData;

    private AuthSession() {
    }

    public static AuthSession getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static AuthSession INSTANCE = new AuthSession();
    }

    /**
     * loadAccount must run before fillParams so the map carries the new account and token. If a
     * client is created, the request waits for onConnectResult instead of running here.
     */
    public void startAuthentication(AuthenticCallback handler, Activity activity, String paramData) {
        if (this.inProgress) {
            return;
        }
        LOG.d(StringDecryptor.decryptToString(new byte[]{}, 167), ByteDecoder.decode(new byte[]{}, 92) + activity.getPackageName());
        // Release the guard after one second so a new request can start.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AuthSession.this.inProgress = false;
            }
        }, 1000L);
        this.inProgress = true;
        this.callback = handler;
        this.activity = activity;
        this.authParam = paramData;
        loadAccount(activity.getPackageName());
        fillParams();
        ReportHelper.reportEvent(this.activity, StringDecryptor.decryptToString(new byte[]{}, 232), new String[0]);
        initClient(activity);
        // A null client means the dynamic path was not taken, so nothing will call onConnectResult
        // and the request must run now.
        if (this.client == null) {
            RequestContext.create(handler, activity, paramData, this.pendingData, this.account, this.sessionToken).execute();
        }
    }

    public void setPendingData(String data) {
        this.pendingData = data;
    }

    public boolean isDynamicAvailable() {
        return DynamicClientManager.getInstance().isAvailable();
    }

    /**
     * Passes this session as the connect callback, so the connector's outcome arrives in
     * onConnectResult.
     */
    private void initClient(Context context) {
        int versionCode;
        if (isDynamicAvailable()) {
            versionCode = Helpers.getAppVersionCode(context, ByteDecoder.decode(new byte[]{}, 186));
            this.client = new PluginConnector(context, StringDecryptor.decryptToString(new byte[]{}, 46), 1, versionCode, this);
            this.client.startConnecting();
            CommandClient.getInstance().init(context);
            return;
        }
        // Clearing the connector makes startAuthentication run the request directly and makes
        // getExecuteService return null.
        this.client = null;
    }

    @Override
    public void onConnectResult(int code) {
        if (code != 0) {
            this.client = null;
        }
        RequestContext.create(this.callback, this.activity, this.authParam, this.pendingData, this.account, this.sessionToken).execute();
    }

    /**
     * The route depends only on dynamic availability; if it is available but no service is bound,
     * the command is dropped without error.
     */
    public void sendCommand(String name, BaseCommand cmd) {
        if (isDynamicAvailable()) {
            sendToService(name, cmd);
        } else {
            CommandClient.getInstance().sendCommandToServer(name, cmd);
        }
    }

    private void sendToService(String packageName, BaseCommand cmd) {
        try {
            if (getExecuteService() != null) {
                ExecuteServiceAIDL executeService = getExecuteService();
                String commandKey = cmd.getCommandKey();
                String jsonArg = cmd.getJsonArg();
                executeService.doCommand(commandKey, jsonArg, packageName, 4771);
            }
        } catch (RemoteException e) {
            LOG.i(ByteDecoder.decode(new byte[]{}, 183), ByteDecoder.decode(new byte[]{}, 7), e);
        }
    }

    public boolean checkApkAbility2(String packageName) {
        if (isDynamicAvailable()) {
            return checkAbilityOnService(packageName);
        }
        return CommandClient.getInstance().checkApkAbility(packageName);
    }

    /**
     * Returns false when no service is bound or the remote call throws.
     */
    private boolean checkAbilityOnService(String packageName) {
        boolean abilityRound = false;
        if (getExecuteService() != null) {
            try {
                abilityRound = getExecuteService().checkApkAbility(packageName, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return abilityRound;
    }

    /**
     * Null when there is no connector or the connector has not yet obtained its service.
     */
    private ExecuteServiceAIDL getExecuteService() {
        PluginConnector pluginConnector = this.client;
        if (pluginConnector != null && pluginConnector.getExecuteService() != null) {
            return this.client.getExecuteService();
        }
        return null;
    }

    /**
     * With no registry entry for the package, the account and token from an earlier run are left
     * in place.
     */
    private void loadAccount(String name) {
        PayParams params = PluginRegistry.getInstance().findPluginByPackage(name);
        if (params != null) {
            this.account = params.getOrderNo();
            this.sessionToken = params.getSessionToken();
        }
    }

    /**
     * HashMap accepts null values, so a missing account, token or pending data is stored as null
     * under its key.
     */
    private void fillParams() {
        this.params.put(StringDecryptor.decryptToString(new byte[]{}, 130), this.pendingData);
        this.params.put(StringDecryptor.decryptToString(new byte[]{}, 117), this.account);
        this.params.put(ByteDecoder.decode(new byte[]{}, 75), this.sessionToken);
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    /**
     * Leaves the account, token, pending data, params map and the in-progress guard untouched;
     * they carry into the next start.
     */
    private void reset() {
        this.activity = null;
        this.client = null;
        this.callback = null;
        UnionSdkManager.getInstance().clearMessageListener();
        UnionSdkManager.getInstance().clearPayListener();
    }

    /**
     * The report uses the activity before reset clears it; a second call after reset finds no
     * callback and a null activity.
     */
    public void reportSuccess() {
        LOG.d(StringDecryptor.decryptToString(new byte[]{}, 145), StringDecryptor.decryptToString(new byte[]{}, 237));
        AuthenticCallback authenticCallback = this.callback;
        if (authenticCallback != null) {
            authenticCallback.verifyOk();
        }
        ReportHelper.reportEvent(this.activity, StringDecryptor.decryptToString(new byte[]{}, 208), new String[]{StringDecryptor.decryptToString(new byte[]{}, 42)});
        reset();
    }

    public void reportFailure(int errCode) {
        LOG.d(ByteDecoder.decode(new byte[]{}, 90), ByteDecoder.decode(new byte[]{}, 42) + errCode);
        AuthenticCallback authenticCallback = this.callback;
        if (authenticCallback != null) {
            authenticCallback.verifyFailed(errCode);
        }
        // The error code goes both to the callback and as the report's single argument.
        ReportHelper.reportEvent(this.activity, ByteDecoder.decode(new byte[]{}, 183), new String[]{String.valueOf(errCode)});
        reset();
    }
}

/*
 * Connects the host app to a separately installed plugin service over AIDL and passes its results
 * into UnionSdkManager. startConnecting or sendCommand bind the service, with bindWithRetry
 * launching the plugin activity and retrying a failed bind. onServiceConnected then registers
 * callbacks in one of two ways, chosen by version. The connected flag, set by
 * onServiceDisconnected, marks the next connection as a reconnect; in that case login state and
 * any pendingCommand are replayed to the server through CommandClient. Callbacks from the service
 * are posted to a main-looper handler, so UnionSdkManager sees each result on the main thread.
 */
package com.vivo.unionsdk.connection;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.account.PayParams;
import com.vivo.sdkplugin.account.PluginRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.core.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

public class PluginConnector extends BaseConnector {
    /**
     * Null until onServiceConnected runs, and null again after onServiceDisconnected;
     * registerClientAt and getExecuteService read it without a check.
     */
    private ExecuteServiceAIDL executeService;
    private Handler handler;
    /**
     * True once launchPluginActivity has started the activity without throwing; bindWithRetry
     * resets it after a bind succeeds or the retries run out, so the next round launches again.
     */
    private boolean launched = false;
    /**
     * Plugin version from the constructor; below 600 the older registerCallBack path is used,
     * otherwise registerClient.
     */
    private int version = 0;
    // Set when the service disconnects, so the next connection restores the previous state.
    private boolean connected = false;
    /**
     * Held until a reconnect; onServiceConnected sends and clears it only when connected is true,
     * so on a first connection it stays stored.
     */
    private BaseCommand pendingCommand = null;
    /**
     * Bind attempts made by bindWithRetry in the current round; reset to zero on success or after
     * the third failure.
     */
    private int retryCount = 0;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName cn, IBinder binder) {
            // asInterface returns a proxy for a remote binder, so each call below is an IPC that
            // may throw RemoteException.
            PluginConnector.this.executeService = ExecuteServiceAIDL.Stub.asInterface(binder);
            try {
                if (PluginConnector.this.version < 600) {
                    // Older plugins get all three callback stubs plus the current screen
                    // orientation in a single call.
                    PluginConnector.this.executeService.registerCallBack(PluginConnector.this.context.getPackageName(), PluginConnector.this.accountCallback, PluginConnector.this.payCallback, PluginConnector.this.context.getResources().getConfiguration().orientation, PluginConnector.this.singlePayCallback);
                } else {
                    PluginConnector.this.executeService.registerClient(PluginConnector.this.clientCallback, PluginConnector.this.context.getPackageName(), PluginConnector.this.clientType, PluginConnector.this.clientMode, 4771);
                    PluginConnector.this.executeService.registerProcessDeath(new Binder(), PluginConnector.this.context.getPackageName());
                }
            } catch (RemoteException e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 175) + PluginConnector.this.launched + StringDecoder.decode(new byte[]{}, 120) + PluginConnector.this.retryCount);
                // A failed registration is handled like a failed bind: bindWithRetry may launch
                // the plugin and bind again, and the attempt counts toward its limit of three.
                PluginConnector.this.bindWithRetry();
                e.printStackTrace();
                return;
            }
            LOG.i(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 211) + PluginConnector.this.connected);
            // connected is true only after onServiceDisconnected, so this branch is the reconnect
            // path; a first connection instead reports 0 to connectCallback.
            if (PluginConnector.this.connected) {
                // Order matters here: the reconnect notice goes first, then the restored login
                // state, then the pending command.
                CommandClient.getInstance().sendCommandToServer(PluginConnector.this.context.getPackageName(), new ClientReconnectRemoteCommand());
                // loginResult registers an entry under this package name; if the registry holds
                // none, no login state is restored.
                PayParams findPluginByPackage = PluginRegistry.getInstance().findPluginByPackage(PluginConnector.this.context.getPackageName());
                if (findPluginByPackage != null) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 156), ByteDecoder.decode(new byte[]{}, 235) + findPluginByPackage.getOpenId());
                    RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
                    restoreLoginStateCommand.setCommandPrams(findPluginByPackage);
                    // When the saved entry has a parent key, the parent's params are attached too,
                    // but only if the registry still holds them.
                    if (findPluginByPackage.hasParent()) {
                        PayParams pluginInfo = PluginRegistry.getInstance().getPluginInfo(findPluginByPackage.getParentKey());
                        if (pluginInfo != null) {
                            LOG.d(StringDecoder.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 80) + pluginInfo.getOpenId());
                            restoreLoginStateCommand.addParentParam(pluginInfo);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(PluginConnector.this.context.getPackageName(), restoreLoginStateCommand);
                }
                if (PluginConnector.this.pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(PluginConnector.this.context.getPackageName(), PluginConnector.this.pendingCommand);
                    PluginConnector.this.pendingCommand = null;
                }
            } else {
                PluginConnector.this.connectCallback.onConnectResult(0);
            }
            // Cleared in both branches, so a later connection with no disconnect in between is
            // treated as a first one.
            PluginConnector.this.connected = false;
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName cn) {
            LOG.i(ByteDecoder.decode(new byte[]{}, 13), ByteDecoder.decode(new byte[]{}, 243) + cn);
            // Dropping the reference makes getExecuteService return null until the next
            // onServiceConnected.
            PluginConnector.this.executeService = null;
            PluginConnector.this.connected = true;
            UnionSdkManager.getInstance().onRemoteDisconnected();
        }
    };
    private IClient clientCallback = new IClient.Stub() {
        @Override // com.vivo.plugin.aidl.IClient
        public void doCommandCallback(int commandId, String data) {
            // Handed straight to CommandClient on the calling binder thread, without posting to
            // handler as the callbacks below do.
            CommandClient.getInstance().onReceiveServerCommand(commandId, data, true);
        }
    };
    private IAccountCallBack accountCallback = new IAccountCallBack.Stub() {
        @Override // com.vivo.plugin.aidl.IAccountCallBack
        public void loginCancel() {
            LOG.i(ByteDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 176));
            // Binder callbacks arrive on a binder thread; posting to the main-looper handler
            // delivers the notice on the main thread.
            PluginConnector.this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    UnionSdkManager.getInstance().onLogoutNotified(ByteDecoder.decode(new byte[]{}, 77));
                }
            });
        }

        @Override // com.vivo.plugin.aidl.IAccountCallBack
        public void loginResult(String userInfo, String openId, final String token) {
            LOG.i(ByteDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 12));
            // Built on the binder thread and captured by the runnable; registering and notifying
            // run together on the main thread, so the registry entry exists before onLoginSuccess.
            final PayParams payParams = new PayParams();
            payParams.setUserName(userInfo);
            payParams.setOpenId(openId);
            payParams.setToken(token);
            PluginConnector.this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    PluginRegistry.getInstance().registerPlugin(PluginConnector.this.context.getPackageName(), payParams, null);
                    UnionSdkManager.getInstance().onLoginSuccess(payParams);
                }
            });
        }

        @Override // com.vivo.plugin.aidl.IAccountCallBack
        public void updateCancel() {
            LOG.i(ByteDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 138));
            PluginConnector.this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    UnionSdkManager.getInstance().onLogoutNotified(ByteDecoder.decode(new byte[]{}, 138));
                }
            });
        }
    };
    private IPayAndRechargeCallBack payCallback = new IPayAndRechargeCallBack.Stub() {
        @Override // com.vivo.plugin.aidl.IPayAndRechargeCallBack
        public void payResult(final String transNo, final boolean success, final String resultCode, String orderMoney, String errorResult) {
            LOG.i(ByteDecoder.decode(new byte[]{}, 2), ByteDecoder.decode(new byte[]{}, 86) + transNo + StringDecoder.decode(new byte[]{}, 233) + resultCode);
            PluginConnector.this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // Only transNo is put into the result object passed on.
                    OrderResultInfo build = new OrderResultInfo.Builder().transNo(transNo).build();
                    // Success wins; otherwise one decoded result code means cancel, and any other
                    // code, including null, means failure.
                    if (success) {
                        UnionSdkManager.getInstance().onPaySuccess(build, false);
                    } else if (StringDecoder.decode(new byte[]{}, 65).equals(resultCode)) {
                        UnionSdkManager.getInstance().onPayCancel(build, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayFailed(build, resultCode, false);
                    }
                }
            });
        }

        @Override // com.vivo.plugin.aidl.IPayAndRechargeCallBack
        public void rechargeResult(String orderMoney, final boolean success, final String resultCode, String payChannel, String channelAmount) {
            LOG.i(ByteDecoder.decode(new byte[]{}, 176), ByteDecoder.decode(new byte[]{}, 171) + resultCode);
            PluginConnector.this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (success) {
                        // Recharge results carry no transaction number, so null is passed as the
                        // order info for all three outcomes.
                        UnionSdkManager.getInstance().onPaySuccess((OrderResultInfo) null, false);
                    } else if (ByteDecoder.decode(new byte[]{}, 165).equals(resultCode)) {
                        UnionSdkManager.getInstance().onPayCancel(null, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayFailed(null, resultCode, false);
                    }
                }
            });
        }
    };
    private ISinglePayCallBack singlePayCallback = new ISinglePayCallBack.Stub() {
        @Override // com.vivo.plugin.aidl.ISinglePayCallBack
        public void payResult(final String transNo, final boolean success, final String resultCode, String money, String channel) {
            LOG.i(ByteDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 144) + transNo + StringDecoder.decode(new byte[]{}, 156) + resultCode);
            PluginConnector.this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    OrderResultInfo build = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (success) {
                        UnionSdkManager.getInstance().onPaySuccess(build, false);
                    } else if (ByteDecoder.decode(new byte[]{}, 82).equals(resultCode)) {
                        UnionSdkManager.getInstance().onPayCancel(build, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayFailed(build, resultCode, false);
                    }
                }
            });
        }
    };

    /**
     * The handler is bound to the context's main looper, so every posted runnable runs on the main
     * thread whichever thread builds this object.
     */
    public PluginConnector(Context context, String packageName, int type, int version, BaseConnector.ConnectCallback callback) {
        super(context, packageName, type, callback);
        this.version = version;
        this.handler = new Handler(context.getMainLooper());
    }

    // Tries to bind up to three times, launching the plugin first if it was not launched yet.
    private void bindWithRetry() {
        // If launching threw, launched stays false, so each retry tries to launch again.
        if (!this.launched) {
            launchPluginActivity();
        }
        this.retryCount++;
        // Example: from retryCount 0, failures at counts 1 and 2 recurse, and a failure at 3
        // reports 3 to connectCallback; a success at any count resets both fields.
        if (bindPluginService()) {
            this.launched = false;
            this.retryCount = 0;
        } else if (this.retryCount < 3) {
            bindWithRetry();
        } else {
            this.launched = false;
            this.retryCount = 0;
            BaseConnector.ConnectCallback connectCallback = this.connectCallback;
            if (connectCallback != null) {
                connectCallback.onConnectResult(3);
            }
        }
    }

    private boolean bindPluginService() {
        Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, 209));
        intent.setPackage(ByteDecoder.decode(new byte[]{}, 209));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 19)));
        // Flag 1 is BIND_AUTO_CREATE, so the service is created if needed; true means the bind
        // request was accepted, not that onServiceConnected has run.
        return this.context.bindService(intent, this.serviceConnection, 1);
    }

    private void launchPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(ByteDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 54)));
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when starting an activity from a context
            // that may not be an Activity.
            intent.addFlags(268435456);
            this.context.startActivity(intent);
            this.launched = true;
        } catch (Exception e) {
            // A failure to start the activity is logged and swallowed; the caller still goes on to
            // bind.
            LOG.e(ByteDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 116));
        }
    }

    @Override // com.vivo.unionsdk.connection.BaseConnector
    public void startConnecting() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // When the Helpers device check is false, the plugin activity is launched first; otherwise
        // binding is tried directly.
        if (!Helpers.isVivoMobile()) {
            launchPluginActivity();
        }
        // The first bind runs 100 ms later on the main thread and is not counted in retryCount;
        // only its failure hands over to bindWithRetry, which can add up to three more attempts.
        this.handler.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                boolean bindResult = PluginConnector.this.bindPluginService();
                LOG.i(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 224) + PluginConnector.this.version + ByteDecoder.decode(new byte[]{}, 186) + bindResult);
                if (!bindResult && PluginConnector.this.retryCount < 3) {
                    PluginConnector.this.bindWithRetry();
                }
            }
        }, 100L);
    }

    /**
     * Threshold offered to callers; within this class the only version branch is the 600 check in
     * onServiceConnected.
     */
    public boolean isOlderThan620() {
        return this.version < 620;
    }

    public boolean isOlderThan600() {
        return this.version < 600;
    }

    public void sendCommand(BaseCommand command) {
        LOG.i(StringDecoder.decode(new byte[]{}, 71), ByteDecoder.decode(new byte[]{}, 185) + command);
        // Overwrites any earlier pending command, so only the latest is kept.
        this.pendingCommand = command;
        bindWithRetry();
    }

    public void registerClientAt(int registerClient) {
        try {
            this.clientMode = registerClient;
            // Re-registers with the new mode; before any connection executeService is null, and
            // the resulting exception is caught and logged like a remote failure.
            this.executeService.registerClient(this.clientCallback, this.context.getPackageName(), this.clientType, this.clientMode, 4771);
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 220), ByteDecoder.decode(new byte[]{}, 59) + e);
        }
    }

    public int getVersion() {
        return this.version;
    }

    public ExecuteServiceAIDL getExecuteService() {
        return this.executeService;
    }
}

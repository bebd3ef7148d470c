/*
 * Connects a game process to a separately installed service app through one lazily created
 * instance. That instance holds the application context, a main-thread handler and a connection
 * manager. Most public requests are posted to the main thread, check the connection state and then
 * send a command through CommandClient. When the link is not ready, a request is parked in the
 * pending fields and pendingAction, and onLaunchResult replays it after a successful launch.
 * Replies come back through the on-prefixed and dispatch methods, which look up callbacks stored
 * by order number, agreement number or function name. Activity-state changes drive the assist view
 * and the float view.
 */
package com.vivo.unionsdk.core;

import stringcrypt.runtime.decoder.impl.text.AltStringDecoder;
import stringcrypt.runtime.decoder.impl.text.StringDecoder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.DataMasker;
import com.vivo.sdkplugin.account.PayParams;
import com.vivo.sdkplugin.account.PluginRegistry;
import com.vivo.sdkplugin.callback.MessageListener;
import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.missorder.MissOrderHelper;
import com.vivo.unionsdk.AppSettings;
import com.vivo.unionsdk.FloatViewManager;
import com.vivo.unionsdk.PackageSettings;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.connection.ConnectionManager;
import com.vivo.unionsdk.connection.PluginConnector;
import com.vivo.unionsdk.connection.BaseConnector;
import com.vivo.unionsdk.activitytrack.ActivityStateListener;
import com.vivo.unionsdk.activitytrack.ActivityStateManager;
import com.vivo.unionsdk.launch.LaunchTracker;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UnionSdkManager {
    /**
     * The one shared instance. It is created on the first getInstance call and kept for the
     * process; release clears only the context, not this reference.
     */
    private static UnionSdkManager sInstance;
    /**
     * Static counter behind nextTransNo. It starts at 0 and is shared by every caller in the
     * process.
     */
    private static int sTransNoCounter;
    private FillRealNameCallback fillRealNameCallback;
    private Context appContext;
    private Handler mainHandler;
    private ConnectionManager connectionManager;
    private String packageName;
    /**
     * Account listeners. registerAccountCallback creates this set lazily on the main thread, so it
     * stays null until the first registration, and notifyAccountCallbacks skips its loop while it
     * is null.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    /**
     * Integration type read from the config in init2. Types 0 and 1 get the float view.
     * buildPayParams copies account data from the registry for type 1 and from the ext uid for
     * type 2. requestLogout sends a command only for types other than 0 and 2.
     */
    private int appType;
    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private PayLauncher payLauncher;
    /**
     * Cached x and y of the assist view. showAssistView loads it lazily from PackageSettings, and
     * updateAssistViewPosition overwrites and persists it.
     */
    private int[] assistViewPosition;
    private FloatViewManager floatViewManager;
    /**
     * Pay info held while disconnected, read again when onLaunchResult replays action 1 or 2.
     */
    private VivoPayInfo pendingPayInfo;
    /**
     * The current loading dialog; each showLoadingDialog call replaces it.
     */
    private ProgressDialog progressDialog;
    /**
     * Counts assist-view retries after remote disconnects. This class only ever increments it, so
     * at most five retries happen for the instance.
     */
    private int reconnectCount;
    /**
     * Activity of the parked request. onLaunchResult also uses it to dismiss the loading dialog
     * before replaying.
     */
    private Activity pendingActivity;
    private VivoRechargeInfo pendingRechargeInfo;
    private VivoPayCallback pendingPayCallback;
    private SignPayInfo pendingSignPayInfo;
    private int pendingPayType;
    private SignPayResultCallback pendingSignPayCallback;
    /**
     * Account values kept for action 4 until the next successful launch replays registerLogin.
     */
    private String registerAccountId;
    private String registerToken;
    private MessageListener messageListener;
    /**
     * Set by doRegisterMissOrderHandler. Cleared when the support check fails. queryMissOrders and
     * completeMissOrders only log while it is false.
     */
    private boolean missOrderRegistered;
    private String registerAccountName;
    private String registerAccountExtra;
    private MissOrderHelper missOrderHelper;
    private MissOrderEventHandler missOrderEventHandler;
    private VibrateStatusCallback vibrateStatusCallback;
    private SecretaryHandler secretaryHandler;
    private PayInfoCallback payInfoCallback;
    private boolean assistViewEnabled = true;
    /**
     * Defaults to true and is replaced by the config value in init2; isSelfCheck exposes it.
     */
    private boolean selfCheck = true;
    /**
     * Thread run at process shutdown that asks the service to hide the assist view. onLaunchResult
     * creates it once.
     */
    private Thread shutdownHook = null;
    /**
     * Pay callbacks waiting for a result. Pay requests store them under the pay info's callback
     * key; recharge stores them under the generated trans number. An entry leaves on success,
     * failure, cancel or remote disconnect.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();
    /**
     * Sign-pay callbacks keyed by cp agreement number. onSignPayResult removes each one on its
     * first result, so a second result for the same number finds nothing.
     */
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<>();
    /**
     * Generic callbacks keyed by function name. A second invokeCallback with the same name
     * replaces the first before any reply arrives.
     */
    private Map<String, VivoCallback> vivoCallbacks = new HashMap<>();
    // Action to resume once the remote service is connected; -1 means none.
    private int pendingAction = -1;
    /**
     * Set by doRegisterSecretary. dispatchMessageCountChanged ignores counts until it is true.
     */
    private boolean secretaryRegistered = false;
    /**
     * Handles the broadcasts registered in registerPackageReceiver. A reconnect is scheduled only
     * when the broadcast's data names one fixed package and its action is one of two fixed values.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri data = intent.getData();
            String schemeSpecificPart;
            // A broadcast without data leaves the part null, and a non-null string never equals
            // null, so such broadcasts return below.
            if (data != null) {
                schemeSpecificPart = data.getSchemeSpecificPart();
            } else {
                schemeSpecificPart = null;
            }
            String message = AltStringDecoder.decode(new byte[]{}, 109) + action
                    + AltStringDecoder.decode(new byte[]{}, 117)
                    + schemeSpecificPart;
            LOG.i(StringDecoder.decryptToString(new byte[]{}, 86),
                    message);
            if (!StringDecoder.decryptToString(new byte[]{}, 62).equals(schemeSpecificPart)) {
                return;
            }
            if (StringDecoder.decryptToString(new byte[]{}, 155).equals(action)) {
                // Removing before posting debounces the reconnect. A burst of broadcasts within
                // 500 ms leaves one pending reconnect, which runs 500 ms after the last broadcast.
                // Both action branches do the same thing.
                UnionSdkManager.this.mainHandler.removeCallbacks(UnionSdkManager.this.reconnectRunnable);
                UnionSdkManager.this.mainHandler.postDelayed(UnionSdkManager.this.reconnectRunnable, 500L);
            } else if (StringDecoder.decryptToString(new byte[]{}, 68).equals(action)) {
                UnionSdkManager.this.mainHandler.removeCallbacks(UnionSdkManager.this.reconnectRunnable);
                UnionSdkManager.this.mainHandler.postDelayed(UnionSdkManager.this.reconnectRunnable, 500L);
            }
        }
    };
    /**
     * Restarts the connection and then tells the pay launcher to clear its pending state. The
     * package receiver posts this runnable.
     */
    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            UnionSdkManager.this.connectionManager.start();
            if (UnionSdkManager.this.payLauncher != null) {
                UnionSdkManager.this.payLauncher.clearPending();
            }
        }
    };

    /**
     * Private, so the only instance comes from getInstance.
     */
    private UnionSdkManager() {}

    /**
     * Needs appContext and packageReceiver, so it runs from init2 after the context is set. The
     * data scheme on the filter limits delivery to broadcasts whose URI has that scheme.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("");
        filter.addAction("");
        filter.addDataScheme(StringDecoder.decryptToString(new byte[]{}, 250));
        this.appContext.registerReceiver(this.packageReceiver, filter);
    }

    private void reportPayInvoke() {
        Context context = this.appContext;
        String[] ss = {};
        ReportHelper.reportEvent(context, AltStringDecoder.decode(new byte[]{}, 223), ss);
    }

    /**
     * Sends the registration command, then builds a fresh MissOrderHelper bound to the current
     * missOrderEventHandler. Each call replaces any earlier helper. It is reached directly from
     * registerMissOrderEventHandler or through action 6 in onLaunchResult.
     */
    private void doRegisterMissOrderHandler() {
        MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), command);
        this.missOrderHelper = new MissOrderHelper(this.appContext, this.missOrderEventHandler);
        this.missOrderRegistered = true;
    }

    /**
     * Sends the secretary registration and marks it done without waiting for a reply.
     */
    private void doRegisterSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), command);
        this.secretaryRegistered = true;
    }

    /**
     * Hooks activity-state changes and configuration changes; init2 installs these once. Activity
     * states 4 to 7 are handled and all others are ignored.
     */
    private void registerLifecycleCallbacks() {
        ActivityStateManager.getInstance().addListener(new ActivityStateListener() {
            @Override
            public void onStateChanged(int state) {
                // The nested ifs act as a switch. State 4 runs in the outer else, 5 in the middle
                // else, 6 in the inner else and 7 in the innermost if.
                if (state != 4) {
                    if (state != 5) {
                        if (state != 6) {
                            if (state == 7) {
                                // State 7 hides the assist view at once with delay 0. For type 0
                                // it also tells the float view that the app went to the
                                // background.
                                hideAssistView(0L,
                                        AltStringDecoder.decode(new byte[]{}, 55));
                                if (UnionSdkManager.this.appType == 0) {
                                    UnionSdkManager.this.floatViewManager.onBackground();
                                }
                            }
                        } else {
                            // State 6 waits 200 ms and reads the state again, so a pass through 6
                            // that is already over does nothing. If the state is still 6, it
                            // requests logout with reason 20001 and shows the float view for types
                            // 0 and 1 when it is hidden.
                            UnionSdkManager.this.mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (ActivityStateManager.getInstance().getState() == 6) {
                                        requestLogout(20001);
                                        if ((UnionSdkManager.this.appType == 0 || UnionSdkManager.this.appType == 1)
                                                && !UnionSdkManager.this.floatViewManager.isShowing()) {
                                            UnionSdkManager.this.floatViewManager.show();
                                        }
                                    }
                                }
                            }, 200L);
                        }
                    } else {
                        // State 5 hands a 200 ms delay to the service, unlike the immediate hide
                        // for state 7.
                        hideAssistView(200L,
                                StringDecoder.decryptToString(new byte[]{}, 21));
                        if (UnionSdkManager.this.appType == 0) {
                            UnionSdkManager.this.floatViewManager.onBackground();
                        }
                    }
                } else {
                    // State 4 swaps the float view for the assist view. The float view is hidden
                    // if it is showing, then showAssistView runs; showAssistView acts only in
                    // state 4.
                    if ((UnionSdkManager.this.appType == 0 || UnionSdkManager.this.appType == 1)
                            && UnionSdkManager.this.floatViewManager.isShowing()) {
                        UnionSdkManager.this.floatViewManager.hide();
                    }
                    showAssistView(
                            StringDecoder.decryptToString(new byte[]{}, 72));
                    if (UnionSdkManager.this.appType == 0) {
                        UnionSdkManager.this.floatViewManager.onForeground();
                    }
                }
            }
        });
        this.appContext.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                // Configuration changes are forwarded only while connected. checkConnection(false)
                // shows no toast, but it may still post a restart for an unusual state.
                if (checkConnection(false)) {
                    CommandClient.getInstance()
                            .sendCommandToServer(UnionSdkManager.this.appContext.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {}
        });
    }

    /**
     * Runs when the remote link drops. Every waiting pay callback gets result -100, with only its
     * key as the trans number. The map is then emptied, so later results for those orders find no
     * callback.
     */
    public void onRemoteDisconnected() {
        boolean hasActivity;
        if (ActivityStateManager.getInstance().getForegroundActivity() != null) {
            hasActivity = true;
        } else {
            hasActivity = false;
        }
        String message = StringDecoder.decryptToString(new byte[]{},
                200) + hasActivity;
        LOG.i(StringDecoder.decryptToString(new byte[]{}, 53), message);
        try {
            for (Map.Entry<String, VivoPayCallback> entry : this.payCallbacks.entrySet()) {
                String key = entry.getKey();
                VivoPayCallback value = entry.getValue();
                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(key).build(), value);
            }
            this.payCallbacks.clear();
            BaseConnector session = this.connectionManager.getSession();
            // A retry of the assist view needs a plugin session of version 620 or newer and a
            // foreground activity, and reconnectCount caps it at five. Example: on the sixth
            // qualifying disconnect the count is already 5, the check fails and nothing is shown.
            if (session instanceof PluginConnector && hasActivity && !((PluginConnector) session).isOlderThan620()) {
                int count = this.reconnectCount;
                if (count < 5) {
                    this.reconnectCount = count + 1;
                    LOG.d(StringDecoder.decryptToString(new byte[]{}, 85),
                            StringDecoder.decryptToString(new byte[]{}, 213));
                    showAssistView(AltStringDecoder.decode(new byte[]{}, 124));
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown from a game's pay callback, is logged here and
            // not passed on to the caller.
            String errorMessage = AltStringDecoder.decode(new byte[]{},
                    225) + e;
            LOG.e(StringDecoder.decryptToString(new byte[]{}, 55),
                    errorMessage);
        }
    }

    /**
     * Only clears the context; the handler, connection manager and receivers stay. Afterwards
     * init2 may run again, and checkConnection throws until it does.
     */
    public void release() {
        this.appContext = null;
    }

    /**
     * Lazy singleton. Because the method is synchronized, concurrent first calls still create one
     * instance.
     */
    public static synchronized UnionSdkManager getInstance() {
        if (sInstance == null) {
            sInstance = new UnionSdkManager();
        }
        return sInstance;
    }

    /**
     * Removing a key that is absent does nothing, so a repeated result for one order does no harm
     * here.
     */
    private void removePayCallback(String orderNo) {
        String message = AltStringDecoder.decode(new byte[]{}, 245) + orderNo;
        LOG.d(StringDecoder.decryptToString(new byte[]{}, 190),
                message);
        this.payCallbacks.remove(orderNo);
    }

    /**
     * Chooses the forum route from the version code of one fixed package and from whether a plugin
     * record exists for this package.
     */
    private void jumpToForum() {
        int appVersionCode = Helpers.getAppVersionCode(this.appContext,
                StringDecoder.decryptToString(new byte[]{}, 44));
        boolean hasPlugin;
        if (PluginRegistry.getInstance().findPluginByPackage(this.packageName) != null) {
            hasPlugin = true;
        } else {
            hasPlugin = false;
        }
        // With a record: version 1540 or higher sends JumpIndirectCommand. Example: version 900
        // builds a URL with the host package substituted into it and jumps there.
        if (hasPlugin && appVersionCode >= 600) {
            if (appVersionCode >= 1540) {
                JumpIndirectCommand command = new JumpIndirectCommand();
                command.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(this.packageName, command);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put(AltStringDecoder.decode(new byte[]{}, 111),
                        StringDecoder.decryptToString(new byte[]{}, 74));
                params.put(StringDecoder.decryptToString(new byte[]{}, 200), AltStringDecoder.decode(new byte[]{}, 240));
                String hostPackage = this.packageName;
                String url = AltStringDecoder.decode(new byte[]{}, 182)
                        .replace(StringDecoder.decryptToString(new byte[]{}, 48), hostPackage);
                JumpUtils.jumpTo(getTopActivity(), url, this.packageName, params);
            }
        } else if (!hasPlugin && appVersionCode >= 1500) {
            // No record but version 1500 or higher jumps to target 2 with one flag set to true.
            HashMap<String, String> params = new HashMap<>();
            String value = String.valueOf(true);
            params.put(AltStringDecoder.decode(new byte[]{}, 242), value);
            JumpUtils.jumpTo(getTopActivity(), 2, this.packageName, params);
        } else {
            // The remaining cases open a client activity with jump type 26: a record with a
            // version below 600, or no record with a version below 1500.
            HashMap<String, String> params = new HashMap<>();
            String jumpType = String.valueOf(26);
            params.put(StringDecoder.decryptToString(new byte[]{}, 154), jumpType);
            String value = String.valueOf(true);
            params.put(AltStringDecoder.decode(new byte[]{}, 31), value);
            Activity activity = getTopActivity();
            String hostPackage = this.appContext.getPackageName();
            JumpUtils.jumpToClientActivity(activity,
                    AltStringDecoder.decode(new byte[]{}, 5), hostPackage, params);
        }
    }

    /**
     * Withhold pay needs a cp agreement number. Without one, or with null info, the callback gets
     * -1 and nothing is sent. Otherwise payBySdk also requires a cp order number.
     */
    public void payWithhold(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        if (info != null && !TextUtils.isEmpty(info.getCpAgreementNo())) {
            info.setWithHoldPay(true);
            payBySdk(activity, info, callback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
        }
    }

    /**
     * Runs when a launch attempt finishes; result 0 means success. After logging, it continues
     * only when the initializer is enabled, the result is 0 and the context is still set.
     */
    public void onLaunchResult(int result) {
        String resultLabel = StringDecoder.decryptToString(new byte[]{}, 39);
        String sessionLabel = StringDecoder.decryptToString(new byte[]{},
                45);
        String session = String.valueOf(this.connectionManager.getSession());
        String appTypeLabel = StringDecoder.decryptToString(new byte[]{},
                203);
        Context context = this.appContext;
        String message = resultLabel + result + sessionLabel + session + appTypeLabel + getAppType(context, context.getPackageName())
                + AltStringDecoder.decode(new byte[]{}, 100)
                + "4771" + AltStringDecoder.decode(new byte[]{}, 46)
                + AltStringDecoder.decode(new byte[]{}, 182)
                + AltStringDecoder.decode(new byte[]{}, 27)
                + this.appContext.getPackageName();
        LOG.i(AltStringDecoder.decode(new byte[]{}, 171), message);
        // With the initializer disabled, the result code is handed to SdkInitializer and nothing
        // else happens; parked requests stay parked.
        if (!SdkInitializer.getInstance().isEnabled()) {
            LOG.i(AltStringDecoder.decode(new byte[]{}, 115),
                    StringDecoder.decryptToString(new byte[]{}, 252));
            SdkInitializer.getInstance().setReportCode(result);
            return;
        }
        if (result != 0) {
            return;
        }
        if (this.appContext == null) {
            return;
        }
        // The registry and CommandClient are initialized and pointed at the current session before
        // any command below is sent.
        PluginRegistry.getInstance().init(this.appContext);
        CommandClient.getInstance().init(this.appContext);
        CommandClient.getInstance().onInvokerChanged(this.connectionManager.getSession());
        ClientLaunchCommand command = new ClientLaunchCommand();
        command.setParams(LaunchTracker.getInstance().getLaunchId(), Helpers.formatPackageVersion(this.appContext));
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), command);
        // The launch info goes first, then a reconnect notice, then, if a login record exists, a
        // restore of that login state.
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), new ClientReconnectRemoteCommand());
        PayParams record = PluginRegistry.getInstance().findPluginByPackage(this.appContext.getPackageName());
        if (record != null) {
            String recordMessage = StringDecoder.decryptToString(new byte[]{}, 109) + record.getOpenId();
            LOG.d(AltStringDecoder.decode(new byte[]{}, 90), recordMessage);
            RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
            restoreCommand.setCommandPrams(record);
            // A child record also carries its parent's data when the parent is still registered; a
            // missing parent is simply left out.
            if (record.hasParent()) {
                PayParams parentRecord = PluginRegistry.getInstance().getPluginInfo(record.getParentKey());
                if (parentRecord != null) {
                    String parentMessage = StringDecoder.decryptToString(new byte[]{}, 63) + parentRecord.getOpenId();
                    LOG.d(StringDecoder.decryptToString(new byte[]{}, 224), parentMessage);
                    restoreCommand.addParentParam(parentRecord);
                }
            }
            CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), restoreCommand);
        }
        // Runs on every successful launch, so each reconnect resumes the pay launcher and clears
        // the report cookies again.
        this.payLauncher.onResume();
        ReportHelper.clearCookies(this.appContext);
        int currentAppType = this.appType;
        if (currentAppType == 0 || currentAppType == 1) {
            this.floatViewManager.init();
        }
        // The hook thread is built once, but addShutdownHook runs on every successful launch.
        // Runtime rejects a thread that is already registered with IllegalArgumentException, and
        // the catch below logs it.
        if (this.shutdownHook == null) {
            this.shutdownHook = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(AltStringDecoder.decode(new byte[]{}, 89),
                            StringDecoder.decryptToString(new byte[]{}, 158));
                    sendHideAssistView(UnionSdkManager.this.packageName, 0L,
                            AltStringDecoder.decode(new byte[]{}, 158));
                }
            });
        }
        try {
            Runtime.getRuntime().addShutdownHook(this.shutdownHook);
        } catch (Exception e) {
            LOG.e(AltStringDecoder.decode(new byte[]{}, 224),
                    StringDecoder.decryptToString(new byte[]{}, 161), e);
        }
        // Shown before any replay, so the assist view is refreshed even when nothing is parked.
        showAssistView(StringDecoder.decryptToString(new byte[]{}, 220));
        // Replays the request parked while disconnected. For actions 0 to 5, the replayed method
        // resets pendingAction to -1 once it finds the link up. Action 6 calls
        // doRegisterMissOrderHandler, which leaves pendingAction as it is.
        int action = this.pendingAction;
        if (action == 0) {
            dismissLoadingDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                login(activity);
            }
        } else if (action == 1) {
            // Action 1 replays pay.
            dismissLoadingDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                VivoPayInfo info = this.pendingPayInfo;
                if (info != null) {
                    VivoPayCallback callback = this.pendingPayCallback;
                    if (callback != null) {
                        pay(activity, info, callback);
                        // pay has already captured its arguments as finals for its posted task, so
                        // clearing these fields does not affect the replay.
                        this.pendingActivity = null;
                        this.pendingPayInfo = null;
                        this.pendingPayCallback = null;
                    }
                }
            }
        } else if (action == 2) {
            // Action 2 replays payWithPayType with the stored pay type.
            dismissLoadingDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                VivoPayInfo info = this.pendingPayInfo;
                if (info != null) {
                    VivoPayCallback callback = this.pendingPayCallback;
                    if (callback != null) {
                        payWithPayType(activity, info, callback, this.pendingPayType);
                    }
                }
            }
        } else if (action == 3) {
            // Action 3 replays recharge with the stored recharge info and callback.
            dismissLoadingDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                VivoRechargeInfo info = this.pendingRechargeInfo;
                if (info != null) {
                    VivoPayCallback callback = this.pendingPayCallback;
                    if (callback != null) {
                        recharge(activity, info, callback);
                    }
                }
            }
        } else if (action == 4) {
            // Action 4 needs a stored account id. The token, name and extra are passed even when
            // null.
            dismissLoadingDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                String accountId = this.registerAccountId;
                if (accountId != null) {
                    registerLogin(activity, accountId, this.registerToken, this.registerAccountName, this.registerAccountExtra);
                }
            }
        } else if (action == 5) {
            // Action 5 replays signPay and then clears its three stored fields, as action 1 does.
            dismissLoadingDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                SignPayInfo info = this.pendingSignPayInfo;
                if (info != null) {
                    SignPayResultCallback callback = this.pendingSignPayCallback;
                    if (callback != null) {
                        signPay(activity, info, callback);
                        this.pendingActivity = null;
                        this.pendingSignPayInfo = null;
                        this.pendingSignPayCallback = null;
                    }
                }
            }
        } else if (action == 6) {
            // Action 6 registers the miss-order handler directly, without a connection check,
            // using the handler that registerMissOrderEventHandler stored.
            doRegisterMissOrderHandler();
        }
    }

    /**
     * Needs an earlier successful registration; calls before it only log. If registration happened
     * but no helper exists, it throws. The query runs later on the main thread, while the event
     * report is sent at once.
     */
    public void queryMissOrders(String reason) {
        if (!this.missOrderRegistered) {
            LOG.e(AltStringDecoder.decode(new byte[]{}, 109),
                    StringDecoder.decryptToString(new byte[]{}, 151));
            return;
        }
        if (this.missOrderHelper == null) {
            throw new RuntimeException(AltStringDecoder.decode(new byte[]{}, 28));
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.this.missOrderHelper.queryOrders();
            }
        });
        Context context = this.appContext;
        String[] ss = {};
        ReportHelper.reportEvent(context, StringDecoder.decryptToString(new byte[]{}, 68), ss);
    }

    /**
     * For types other than 0 and 2, the service is asked to log out with the given reason. Types 0
     * and 2 only clear the pay launcher's pending state.
     */
    public void requestLogout(int reason) {
        int currentAppType = this.appType;
        if (currentAppType != 0 && currentAppType != 2) {
            if (this.appContext == null) {
                return;
            }
            boolean hasPlugin;
            if (PluginRegistry.getInstance().findPluginByPackage(this.appContext.getPackageName()) != null) {
                hasPlugin = true;
            } else {
                hasPlugin = false;
            }
            String message = StringDecoder.decryptToString(new byte[]{}, 56) + reason
                    + AltStringDecoder.decode(new byte[]{}, 131)
                    + hasPlugin;
            LOG.i(StringDecoder.decryptToString(new byte[]{},
                    240), message);
            // A client below version 1500 is told only when a plugin record exists. Example:
            // version 1400 with no record returns silently; version 1400 with a record still
            // sends.
            if (1500 > Helpers.getAppVersionCode(this.appContext,
                    StringDecoder.decryptToString(new byte[]{}, 73)) && !hasPlugin) {
                return;
            }
            ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
            command.setCommandParams(reason);
            CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), command);
            return;
        }
        PayLauncher launcher = this.payLauncher;
        if (launcher != null) {
            launcher.clearPending();
        }
    }

    /**
     * Null before init2; afterwards, whatever session the connection manager holds.
     */
    public BaseConnector getCurrentState() {
        ConnectionManager manager = this.connectionManager;
        return manager == null ? null : manager.getSession();
    }

    public Activity getTopActivity() {
        return ActivityStateManager.getInstance().getForegroundActivity();
    }

    public void reconnect() {
        ConnectionManager manager = this.connectionManager;
        if (manager != null) {
            // State 0 is the state checkConnection treats as connected, so a live link is not
            // restarted. Before init2 the manager is null and nothing happens.
            if (manager.getState() == 0) {
                LOG.d(AltStringDecoder.decode(new byte[]{}, 13),
                        StringDecoder.decryptToString(new byte[]{}, 128));
                return;
            }
            this.connectionManager.start();
        }
    }

    public boolean isSelfCheck() {
        return this.selfCheck;
    }

    /**
     * Posted and silent: a missing link shows no toast, and nothing is sent without jump ability.
     */
    public void showSecretary() {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (checkConnection(false)) {
                    if (!UnionSdkManager.this.payLauncher.hasJumpAbility()) {
                        return;
                    }
                    ShowSecretaryCommand command = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.packageName, command);
                }
            }
        });
    }

    /**
     * Uses reason 20002, distinct from 20001 on the background state check and 20000 on exit
     * confirmation.
     */
    public void logout() {
        requestLogout(20002);
    }

    public void requestShowAssistView() {
        showAssistView(StringDecoder.decryptToString(new byte[]{}, 50));
    }

    public void refreshAssistView() {
        showAssistView(StringDecoder.decryptToString(new byte[]{}, 32));
    }

    private int getAppType() {
        return this.appType;
    }

    /**
     * Marks the pay info as pushed by the SDK before paying. A missing cp order number, or null
     * info, reports -1 instead.
     */
    public void payBySdk(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        if (info != null && !TextUtils.isEmpty(info.getCpOrderNo())) {
            info.setPushBySdk(true);
            pay(activity, info, callback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
        }
    }

    /**
     * Needs the pay launcher's order ability; without it, only a warning is logged.
     */
    public void showCoolLight(final int level) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (checkConnectionWithToast()) {
                    if (!UnionSdkManager.this.payLauncher.hasOrderAbility()) {
                        LOG.w(AltStringDecoder.decode(new byte[]{},
                                188),
                                StringDecoder.decryptToString(new byte[]{}, 39));
                        return;
                    }
                    ShowCoolLightCommand command = new ShowCoolLightCommand();
                    command.setLevel(level);
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.appContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * A null activity is dropped without any callback.
     */
    public void login(final Activity activity) {
        if (activity == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                // When connected, pendingAction is reset so an older parked request is not
                // replayed. The jump happens only when the pay launcher allows it for this app
                // type.
                if (checkConnectionWithToast()) {
                    LaunchTracker.getInstance().onLoginStart();
                    UnionSdkManager.this.pendingAction = -1;
                    if (UnionSdkManager.this.payLauncher.launchJump(activity, UnionSdkManager.this.appType)) {
                        HashMap<String, String> params = new HashMap<>();
                        String falseValue = String.valueOf(false);
                        params.put(StringDecoder.decryptToString(new byte[]{}, 230), falseValue);
                        String loginExtra = PackageSettings.getInstance(UnionSdkManager.this.appContext).getLoginExtra();
                        params.put(AltStringDecoder.decode(new byte[]{}, 3), loginExtra);
                        // A per-package boolean in AppSettings adds one more true flag to the jump
                        // parameters.
                        if (AppSettings.getInstance(activity).getBoolean(activity.getPackageName(), false)) {
                            LOG.i(AltStringDecoder.decode(new byte[]{}, 26),
                                    AltStringDecoder.decode(new byte[]{}, 31));
                            String trueValue = String.valueOf(true);
                            params.put(StringDecoder.decryptToString(new byte[]{}, 175), trueValue);
                        }
                        Context context = UnionSdkManager.this.appContext;
                        String[] ss = {AltStringDecoder.decode(new byte[]{}, 2)};
                        ReportHelper.reportEvent(context, AltStringDecoder.decode(new byte[]{}, 209), ss);
                        JumpCommand command = new JumpCommand(activity, 2, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {
                    // When disconnected, the login is parked as action 0 and a loading dialog is
                    // shown. onLaunchResult replays it after the next successful launch.
                    UnionSdkManager.this.pendingAction = 0;
                    UnionSdkManager.this.pendingActivity = activity;
                    showLoadingDialog(activity);
                    LOG.i(StringDecoder.decryptToString(new byte[]{}, 52),
                            AltStringDecoder.decode(new byte[]{}, 88));
                }
            }
        });
    }

    /**
     * Ignored until doRegisterSecretary has run. That call happens only in
     * registerSecretaryHandler, after a non-null handler is stored.
     */
    public void dispatchMessageCountChanged(int count) {
        if (!this.secretaryRegistered) {
            LOG.e(AltStringDecoder.decode(new byte[]{}, 224),
                    StringDecoder.decryptToString(new byte[]{}, 65));
            return;
        }
        this.secretaryHandler.onMessageCountChanged(count);
    }

    /**
     * Same path as payBySdk.
     */
    public void payOrder(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        payBySdk(activity, info, callback);
    }

    /**
     * Reply to the exit flow started by exit. With a stored exit callback, it logs out with reason
     * 20000, confirms, and then drops the callback, so a repeated confirmation does nothing. The
     * pay launcher is cleared in every case.
     */
    public void onExitConfirm(String reason) {
        String message = AltStringDecoder.decode(new byte[]{},
                47) + reason;
        LOG.d(AltStringDecoder.decode(new byte[]{}, 33), message);
        if (this.exitCallback != null) {
            requestLogout(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }
        PayLauncher launcher = this.payLauncher;
        if (launcher != null) {
            launcher.clearPending();
        }
    }

    /**
     * payBySdk variant that passes the chosen pay type on to payWithPayType.
     */
    public void payBySdkWithPayType(Activity activity, VivoPayInfo info, VivoPayCallback callback, int payType) {
        if (info != null && !TextUtils.isEmpty(info.getCpOrderNo())) {
            info.setPushBySdk(true);
            payWithPayType(activity, info, callback, payType);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(info), callback);
        }
    }

    /**
     * Changes info as well as returning its map. Type 1 with a record copies uid, open id and
     * token into info and puts the open id under one key. Type 2 copies the ext uid into uid, and
     * the key gets null. Other types log an error and the key also gets null.
     */
    private Map<String, String> buildPayParams(VivoPayInfo info) {
        int currentAppType = this.appType;
        String openId;
        if (currentAppType == 1) {
            PayParams record = PluginRegistry.getInstance().findPluginByPackage(this.packageName);
            if (record != null) {
                openId = record.getOpenId();
                info.setUid(record.getUid());
                info.setExtUid(record.getOpenId());
                info.setToken(record.getToken());
            } else {
                openId = null;
            }
        } else {
            if (currentAppType == 2) {
                info.setUid(info.getExtUid());
            } else {
                LOG.e(AltStringDecoder.decode(new byte[]{}, 152),
                        StringDecoder.decryptToString(new byte[]{}, 247));
            }
            openId = null;
        }
        Map<String, String> params = info.toMapParams();
        params.put(StringDecoder.decryptToString(new byte[]{}, 127), openId);
        return params;
    }

    private String getHostPackageName() {
        return this.packageName;
    }

    public void onAccountStateChanged(int state) {
        String message = StringDecoder.decryptToString(new byte[]{}, 108) + state;
        LOG.i(StringDecoder.decryptToString(new byte[]{}, 129),
                message);
        // States 0 and 1 reach account listeners as result 2, a logout that carries the state as
        // its reason. Other states only clear the pay launcher. The hide request follows in both
        // cases.
        if (state != 0 && state != 1) {
            PayLauncher launcher = this.payLauncher;
            if (launcher != null) {
                launcher.clearPending();
            }
        } else {
            notifyAccountCallbacks(2, null, state);
        }
        sendHideAssistView(this.appContext.getPackageName(), 0L,
                AltStringDecoder.decode(new byte[]{}, 174));
    }

    /**
     * Post-increment: the first call returns 0, then 1, 2 and so on. It is not synchronized, and
     * past Integer.MAX_VALUE it wraps to negative values.
     */
    public static int nextTransNo() {
        return sTransNoCounter++;
    }

    /**
     * An empty agreement number matches no callback and is ignored. The code defaults to -100 when
     * it is empty or not an integer: "0" gives 0, "x1" gives -100. Because the callback is
     * removed, it fires at most once.
     */
    public void onSignPayResult(String code, String message, String agreementNo) {
        String logMessage = AltStringDecoder.decode(new byte[]{}, 209) + code
                + StringDecoder.decryptToString(new byte[]{}, 89) + message + StringDecoder.decryptToString(new byte[]{}, 229) + agreementNo;
        LOG.d(AltStringDecoder.decode(new byte[]{}, 194), logMessage);
        if (!TextUtils.isEmpty(agreementNo)) {
            int resultCode = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    resultCode = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                String error = e.toString();
                LOG.i(AltStringDecoder.decode(new byte[]{}, 123), error);
            }
            SignPayResultCallback callback = this.signPayCallbacks.remove(agreementNo);
            if (callback != null) {
                callback.onSignPayResult(resultCode, message);
            }
        }
    }

    public String getUnionToken() {
        return AppSettings.getInstance(this.appContext).getUnionToken();
    }

    /**
     * One-shot: the stored callback fires once and is cleared, so a later status without a new
     * query is dropped.
     */
    public void onVibrateStatusReceived(int status) {
        VibrateStatusCallback callback = this.vibrateStatusCallback;
        if (callback != null) {
            callback.onReceivedVibrateStatus(status);
            this.vibrateStatusCallback = null;
        }
    }

    public void clearMessageListener() {
        this.messageListener = null;
    }

    /**
     * Variant of checkConnection that shows a toast when the link is not usable.
     */
    private boolean checkConnectionWithToast() {
        return checkConnection(true);
    }

    /**
     * Results that arrive before registration, while no helper exists, are dropped.
     */
    public void onMissOrderResult(String data) {
        MissOrderHelper helper = this.missOrderHelper;
        if (helper != null) {
            helper.processOrderResult(data);
        }
    }

    /**
     * Initializes only once: while a context is held, repeated calls just log. info must not be
     * null, because its fields are read directly.
     */
    public void init2(Context context, String appId, boolean debug, VivoConfigInfo info) {
        if (this.appContext != null) {
            LOG.w(AltStringDecoder.decode(new byte[]{}, 207),
                    AltStringDecoder.decode(new byte[]{}, 242));
            return;
        }
        this.appContext = context.getApplicationContext();
        this.assistViewEnabled = true;
        SdkConfig.getInstance().init(context, appId, info);
        this.selfCheck = info.isSelfCheck();
        this.appType = info.getAppType();
        this.packageName = this.appContext.getPackageName();
        String message = AltStringDecoder.decode(new byte[]{}, 53) + this.packageName;
        LOG.i(StringDecoder.decryptToString(new byte[]{},
                177), message);
        // Main-looper handler used by postToMain and by the package receiver; until it exists,
        // posted work is dropped.
        this.mainHandler = new Handler(this.appContext.getMainLooper());
        this.floatViewManager = new FloatViewManager(this.appContext, this.appType);
        registerPackageReceiver();
        // The pay launcher must exist before the connection starts, because onLaunchResult calls
        // payLauncher.onResume.
        this.payLauncher = new PayLauncher(this.appContext);
        this.connectionManager = new ConnectionManager(this.appContext, appId, this.appType);
        // The connection starts here only when the initializer is enabled. Otherwise reconnect or
        // a package broadcast can start it later.
        if (SdkInitializer.getInstance().isEnabled()) {
            this.connectionManager.start();
        }
        // Registered last, after floatViewManager and connectionManager exist, because the
        // listeners use both.
        registerLifecycleCallbacks();
    }

    /**
     * One-shot like onExitConfirm, but it neither logs out nor clears the pay launcher.
     */
    public void onExitCancel(String reason) {
        String message = StringDecoder.decryptToString(new byte[]{}, 45) + reason;
        LOG.d(AltStringDecoder.decode(new byte[]{}, 35), message);
        VivoExitCallback callback = this.exitCallback;
        if (callback != null) {
            callback.onExitCancel();
            this.exitCallback = null;
        }
    }

    private void logPayInfo(VivoPayInfo info) {
        String message = StringDecoder.decryptToString(new byte[]{}, 43) + info;
        LOG.d(StringDecoder.decryptToString(new byte[]{}, 70), message);
    }

    /**
     * With no handler, the flag is dropped.
     */
    public void dispatchSecretaryEnable(boolean enable, int reason) {
        SecretaryHandler handler = this.secretaryHandler;
        if (handler != null) {
            handler.onSecretaryEnable(enable, reason);
        }
    }

    /**
     * A null or finishing activity gets no dialog. Any earlier dialog is dismissed first, then a
     * non-cancelable one is shown, and a 3 second timer dismisses it. If the link is still not in
     * state 0 at that point, a toast is shown.
     */
    private void showLoadingDialog(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            dismissLoadingDialog(activity);
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage(ResourceStrings.getString(StringDecoder.decryptToString(new byte[]{}, 225)));
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog(activity);
                    if (UnionSdkManager.this.connectionManager != null && UnionSdkManager.this.connectionManager.getState() != 0) {
                        Toast.makeText(UnionSdkManager.this.appContext,
                                ResourceStrings.getString(StringDecoder.decryptToString(new byte[]{}, 92)), 0).show();
                    }
                }
            }, 3000L);
        }
    }

    /**
     * Vibration needs the pay launcher's pay ability; the effect id is passed through unchanged.
     */
    public void vibrate(final int effectId) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (checkConnectionWithToast()) {
                    if (!UnionSdkManager.this.payLauncher.hasPayAbility()) {
                        LOG.w(StringDecoder.decryptToString(new byte[]{}, 251),
                                AltStringDecoder.decode(new byte[]{}, 232));
                        return;
                    }
                    GameVibrateCommand command = new GameVibrateCommand();
                    command.setEffectID(effectId);
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.appContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Uses the same checks as vibrate and sends a cancel command.
     */
    public void cancelVibrate() {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (checkConnectionWithToast()) {
                    if (!UnionSdkManager.this.payLauncher.hasPayAbility()) {
                        LOG.w(StringDecoder.decryptToString(new byte[]{}, 209),
                                StringDecoder.decryptToString(new byte[]{}, 68));
                        return;
                    }
                    CancelVibrateCommand command = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.appContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Forwards to the listener set by executeCommand; without one, the event is dropped.
     */
    public void dispatchMessageEvent(int event) {
        MessageListener listener = this.messageListener;
        if (listener != null) {
            listener.onResult(event);
        }
    }

    /**
     * The support check runs first, so an unsupported client only reports and logs, before the
     * null checks below. Otherwise a missing context or handler throws.
     */
    public void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        if (!this.payLauncher.supportsNewPayFlow(context)) {
            Context reportContext = this.appContext;
            String[] ss = new String[0];
            ReportHelper.reportEvent(reportContext,
                    StringDecoder.decryptToString(new byte[]{}, 172), ss);
            this.missOrderRegistered = false;
            LOG.e(StringDecoder.decryptToString(new byte[]{},
                    158),
                    StringDecoder.decryptToString(new byte[]{}, 160));
            return;
        }
        if (this.appContext == null) {
            throw new RuntimeException(StringDecoder.decryptToString(new byte[]{}, 220));
        }
        if (handler == null) {
            throw new RuntimeException(AltStringDecoder.decode(new byte[]{}, 210));
        }
        // When connected, the first handler is kept and later ones are ignored, yet a new helper
        // is built each time. When disconnected, the handler is replaced and action 6 is parked.
        if (checkConnectionWithToast()) {
            this.pendingAction = -1;
            if (this.missOrderEventHandler == null) {
                this.missOrderEventHandler = handler;
            }
            doRegisterMissOrderHandler();
        } else {
            this.pendingAction = 6;
            this.missOrderEventHandler = handler;
            LOG.i(AltStringDecoder.decode(new byte[]{}, 146),
                    StringDecoder.decryptToString(new byte[]{}, 208));
        }
    }

    /**
     * A null or empty list only logs. Otherwise completion is posted to the main thread. The ids
     * are then joined with a fixed separator and reported, with a flag saying whether the helper
     * knows any of them. The join and the match run now, before the posted completion.
     */
    public void completeMissOrders(final List<String> orderIds) {
        if (orderIds != null && !orderIds.isEmpty()) {
            if (!this.missOrderRegistered) {
                LOG.e(StringDecoder.decryptToString(new byte[]{}, 47),
                        AltStringDecoder.decode(new byte[]{}, 134));
                return;
            }
            if (this.missOrderHelper == null) {
                throw new RuntimeException(StringDecoder.decryptToString(new byte[]{}, 214));
            }
            postToMain(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.this.missOrderHelper.sendCompleteOrder(orderIds);
                }
            });
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < orderIds.size(); i++) {
                builder.append(orderIds.get(i));
                if (i < orderIds.size() - 1) {
                    builder.append(StringDecoder.decryptToString(new byte[]{}, 78));
                }
            }
            boolean hasOrders = this.missOrderHelper.hasMatchingOrder(orderIds);
            // The report is skipped when the joined text is empty, as with a list holding one
            // empty id.
            if (!TextUtils.isEmpty(builder.toString())) {
                ReportHelper.reportEvent(this.appContext, AltStringDecoder.decode(new byte[]{}, 32),
                        hasOrders ? AltStringDecoder.decode(new byte[]{}, 25) : AltStringDecoder.decode(new byte[]{}, 37),
                        builder.toString());
            }
            return;
        }
        LOG.e(AltStringDecoder.decode(new byte[]{}, 153),
                AltStringDecoder.decode(new byte[]{}, 245));
    }

    /**
     * Passes result 1 to the listeners. notifyAccountCallbacks turns that into login cancel for
     * each listener and stores a false logged-in flag.
     */
    public void onLogoutNotified(String reason) {
        LOG.i(AltStringDecoder.decode(new byte[]{}, 146),
                StringDecoder.decryptToString(new byte[]{}, 201));
        notifyAccountCallbacks(1, null, -1);
        Context context = this.appContext;
        String[] ss = {};
        ReportHelper.reportEvent(context, AltStringDecoder.decode(new byte[]{}, 107), ss);
    }

    public void clearPayListener() {
        this.payInfoCallback = null;
    }

    /**
     * Exit runs on the main thread. Plugin sessions older than 600 and non-plugin sessions confirm
     * at once. Newer plugin sessions open jump target 31 and wait for onExitConfirm or
     * onExitCancel.
     */
    public void exit(final Activity activity, final VivoExitCallback callback) {
        if (activity == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.this.exitCallback = callback;
                BaseConnector session = UnionSdkManager.this.connectionManager.getSession();
                if (session instanceof PluginConnector) {
                    if (((PluginConnector) session).isOlderThan600()) {
                        UnionSdkManager.this.exitCallback.onExitConfirm();
                        UnionSdkManager.this.exitCallback = null;
                        return;
                    }
                    JumpCommand command = new JumpCommand(activity, 31, null);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    return;
                }
                UnionSdkManager.this.exitCallback.onExitConfirm();
                UnionSdkManager.this.exitCallback = null;
            }
        });
    }

    /**
     * Reports the status, calls the stored callback and drops it. The only caller,
     * onRealNameResult, checks that the callback is non-null first.
     */
    private void notifyRealNameStatus(int status) {
        Context context = this.appContext;
        String[] ss = {String.valueOf(status)};
        ReportHelper.reportEvent(context, StringDecoder.decryptToString(new byte[]{}, 206), ss);
        this.fillRealNameCallback.onRealNameStatus(status);
        this.fillRealNameCallback = null;
    }

    /**
     * The set is touched only on the main thread. Adding the same callback twice keeps one entry,
     * so that callback is notified once.
     */
    public void registerAccountCallback(Activity activity, final VivoAccountCallback callback) {
        if (callback == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (UnionSdkManager.this.accountCallbacks == null) {
                    UnionSdkManager.this.accountCallbacks = new HashSet<>();
                }
                UnionSdkManager.this.accountCallbacks.add(callback);
            }
        });
    }

    /**
     * Plugin sessions older than 620 get an immediate failed result with null data and message.
     * Otherwise the result arrives through dispatchCommunityResult.
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        if (this.appContext == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (checkConnectionWithToast()) {
                    UnionSdkManager.this.communityCallback = callback;
                    BaseConnector session = UnionSdkManager.this.connectionManager.getSession();
                    if (session instanceof PluginConnector && ((PluginConnector) session).isOlderThan620()) {
                        UnionSdkManager.this.communityCallback.onCommunityResult(false, null, null);
                        UnionSdkManager.this.communityCallback = null;
                        return;
                    }
                    RequestCommunityCommand command = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.appContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * One-shot: fires the stored callback once and clears it.
     */
    public void dispatchCommunityResult(boolean success, String data, String message) {
        VivoCommunityCallback callback = this.communityCallback;
        if (callback != null) {
            callback.onCommunityResult(success, data, message);
            this.communityCallback = null;
        }
    }

    /**
     * Sends the role info only when connected. A missing link shows a toast, and the info is
     * dropped.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (this.appContext == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (checkConnectionWithToast()) {
                    RoleInfoReportCommand command = new RoleInfoReportCommand();
                    command.setCommandParams(roleInfo);
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.appContext.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Null info or a null activity returns without a callback. For type 2, the ext uid is pushed
     * to the registry before the work is posted.
     */
    public void pay(final Activity activity, final VivoPayInfo info, final VivoPayCallback callback) {
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (this.appType == 2) {
            PluginRegistry.getInstance().updateExtUid(info.getExtUid());
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                boolean connected = checkConnectionWithToast();
                // Client slot used for clients below 1500. It stays 1 when appType is -1.
                int payAppType = 1;
                if (connected) {
                    UnionSdkManager.this.pendingAction = -1;
                    // Infos with a second number need jump support; without it, the request ends
                    // with no callback.
                    if (info.hasSecondNum() && !UnionSdkManager.this.payLauncher.isSupportedJump(activity)) {
                        return;
                    }
                    if (UnionSdkManager.this.payLauncher.startPay(activity, info, callback, UnionSdkManager.this.appType)) {
                        reportPayInvoke();
                        // The callback is stored before the command is sent, so a reply that
                        // arrives quickly finds it.
                        UnionSdkManager.this.payCallbacks.put(info.getCallbackKey(), callback);
                        JumpCommand command = null;
                        int appVersionCode = Helpers.getAppVersionCode(UnionSdkManager.this.appContext,
                                StringDecoder.decryptToString(new byte[]{}, 109));
                        // Command choice: withhold pay uses 45. With no ext uid and no access open
                        // id, clients below 1500 get 27 after unit conversion and all others get
                        // 39. Otherwise 3 is used, with params from buildPayParams. Example: ext
                        // uid set and version 1600 gives 3 with no client registration.
                        if (info.isWithHoldPay()) {
                            command = new JumpCommand(activity, 45, buildPayParams(info));
                        } else if (TextUtils.isEmpty(info.getExtUid())
                                && TextUtils.isEmpty(info.getAccessOpenid())) {
                            // Clients below 1500 get amounts converted and the client registered
                            // at slot 0 on a plugin session.
                            if (appVersionCode < 1500) {
                                info.unitConvert();
                                BaseConnector session = UnionSdkManager.this.connectionManager.getSession();
                                if (session instanceof PluginConnector) {
                                    ((PluginConnector) session).registerClientAt(0);
                                    command = new JumpCommand(activity, 27, info.toMapParams());
                                }
                            } else {
                                command = new JumpCommand(activity, 39, info.toMapParams());
                            }
                        } else {
                            // Below 1500, the client is registered at the app type's slot, or at
                            // slot 1 when the type is -1.
                            if (appVersionCode < 1500) {
                                if (UnionSdkManager.this.appType != -1) {
                                    payAppType = UnionSdkManager.this.appType;
                                }
                                BaseConnector session = UnionSdkManager.this.connectionManager.getSession();
                                if (session instanceof PluginConnector) {
                                    ((PluginConnector) session).registerClientAt(payAppType);
                                }
                            }
                            Map<String, String> params = buildPayParams(info);
                            command = new JumpCommand(activity, 3, params);
                        }
                        logPayInfo(info);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        ReportHelper.reportPayInfo(activity, info);
                    }
                } else {
                    // Parked as action 1 with the activity, info and callback until the next
                    // successful launch.
                    UnionSdkManager.this.pendingAction = 1;
                    UnionSdkManager.this.pendingActivity = activity;
                    UnionSdkManager.this.pendingPayInfo = info;
                    UnionSdkManager.this.pendingPayCallback = callback;
                    showLoadingDialog(activity);
                }
            }
        });
    }

    /**
     * Like pay, but the pay type goes into the parameters. The targets are 27 or 39 without an ext
     * uid or access open id, and 40 with one. Unlike pay, there is no withhold branch and no
     * registry update for type 2.
     */
    public void payWithPayType(final Activity activity, final VivoPayInfo info, final VivoPayCallback callback, final int payType) {
        if (info == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (checkConnectionWithToast()) {
                    UnionSdkManager.this.pendingAction = -1;
                    // Computed before the second-number check and passed to startPayViaClient.
                    boolean hasExtUid = !TextUtils.isEmpty(info.getExtUid());
                    if (info.hasSecondNum() && !UnionSdkManager.this.payLauncher.isSupportedJump(activity)) {
                        return;
                    }
                    if (UnionSdkManager.this.payLauncher.startPayViaClient(activity, info, callback, payType, UnionSdkManager.this.appType, hasExtUid)) {
                        reportPayInvoke();
                        UnionSdkManager.this.payCallbacks.put(info.getCallbackKey(), callback);
                        JumpCommand command = null;
                        if (TextUtils.isEmpty(info.getExtUid()) && TextUtils.isEmpty(info.getAccessOpenid())) {
                            if (Helpers.getAppVersionCode(UnionSdkManager.this.appContext,
                                    StringDecoder.decryptToString(new byte[]{}, 176)) < 1500) {
                                info.unitConvert();
                                Map<String, String> params = info.toMapParams();
                                String payTypeValue = String.valueOf(payType);
                                params.put(StringDecoder.decryptToString(new byte[]{}, 199), payTypeValue);
                                BaseConnector session = UnionSdkManager.this.connectionManager.getSession();
                                if (session instanceof PluginConnector) {
                                    ((PluginConnector) session).registerClientAt(0);
                                    command = new JumpCommand(activity, 27, params);
                                }
                            } else {
                                Map<String, String> params = info.toMapParams();
                                String payTypeValue = String.valueOf(payType);
                                params.put(StringDecoder.decryptToString(new byte[]{}, 127), payTypeValue);
                                command = new JumpCommand(activity, 39, params);
                            }
                        } else {
                            // With an ext uid or access open id, buildPayParams fills the params,
                            // and target 40 is built only for plugin sessions.
                            BaseConnector session = UnionSdkManager.this.connectionManager.getSession();
                            Map<String, String> params = buildPayParams(info);
                            String payTypeValue = String.valueOf(payType);
                            params.put(StringDecoder.decryptToString(new byte[]{}, 39), payTypeValue);
                            if (session instanceof PluginConnector) {
                                command = new JumpCommand(activity, 40, params);
                            }
                        }
                        logPayInfo(info);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        ReportHelper.reportPayInfo(activity, info);
                    }
                } else {
                    // Parked as action 2, with the pay type stored as well.
                    UnionSdkManager.this.pendingAction = 2;
                    UnionSdkManager.this.pendingActivity = activity;
                    UnionSdkManager.this.pendingPayInfo = info;
                    UnionSdkManager.this.pendingPayCallback = callback;
                    UnionSdkManager.this.pendingPayType = payType;
                    showLoadingDialog(activity);
                }
            }
        });
    }

    /**
     * Without a callback nothing happens. Null info gets -3 at once. A null activity returns
     * silently.
     */
    public void signPay(final Activity activity, final SignPayInfo info, final SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (info == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (checkConnectionWithToast()) {
                    UnionSdkManager.this.pendingAction = -1;
                    // Failing validation gives -3 and an unsupported pay version gives -1. Both
                    // answers are given on the main thread before anything is sent.
                    if (!info.check()) {
                        String infoText = info.toString();
                        LOG.d(AltStringDecoder.decode(new byte[]{}, 56), infoText);
                        callback.onSignPayResult(-3, null);
                        return;
                    }
                    if (!UnionSdkManager.this.payLauncher.checkPayVersion(activity)) {
                        callback.onSignPayResult(-1, null);
                        return;
                    }
                    // Keyed by agreement number to match the lookup in onSignPayResult. A second
                    // sign pay with the same number replaces the first callback.
                    UnionSdkManager.this.signPayCallbacks.put(info.getCpAgreementNo(), callback);
                    // An empty uid is filled from this package's registry record when one exists.
                    if (TextUtils.isEmpty(info.getUid())) {
                        PayParams record = PluginRegistry.getInstance().findPluginByPackage(UnionSdkManager.this.packageName);
                        if (record != null) {
                            info.setUid(record.getUid());
                        }
                    }
                    JumpCommand command = new JumpCommand(activity, 49, info.toMapParams());
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                } else {
                    // Parked as action 5 with the activity, info and callback.
                    UnionSdkManager.this.pendingAction = 5;
                    UnionSdkManager.this.pendingActivity = activity;
                    UnionSdkManager.this.pendingSignPayInfo = info;
                    UnionSdkManager.this.pendingSignPayCallback = callback;
                    showLoadingDialog(activity);
                }
            }
        });
    }

    /**
     * Only the activity is checked here; info is first used inside the posted task.
     */
    public void recharge(final Activity activity, final VivoRechargeInfo info, final VivoPayCallback callback) {
        if (activity == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (checkConnectionWithToast()) {
                    UnionSdkManager.this.pendingAction = -1;
                    // Each recharge gets a fresh trans number from the shared counter, and the
                    // callback is stored under that number.
                    info.setTransNo(String.valueOf(nextTransNo()));
                    Map<String, String> params = info.toMapParams();
                    UnionSdkManager.this.payCallbacks.put(info.getTransNo(), callback);
                    String trueValue = String.valueOf(true);
                    params.put(AltStringDecoder.decode(new byte[]{}, 240), trueValue);
                    // A version below 622 answers -1 at once and removes the callback again.
                    // Example: version 600 gives -1 with that trans number, and nothing is sent.
                    if (Helpers.getAppVersionCode(activity,
                            AltStringDecoder.decode(new byte[]{}, 197)) < 622) {
                        String transNo = info.getTransNo();
                        OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                        notifyPayResult(-1, resultInfo, UnionSdkManager.this.payCallbacks.get(transNo));
                        UnionSdkManager.this.payCallbacks.remove(transNo);
                        return;
                    }
                    JumpCommand command = new JumpCommand(activity, 13, params);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                } else {
                    // Parked as action 3 with the recharge info and callback.
                    UnionSdkManager.this.pendingAction = 3;
                    UnionSdkManager.this.pendingActivity = activity;
                    UnionSdkManager.this.pendingRechargeInfo = info;
                    UnionSdkManager.this.pendingPayCallback = callback;
                    showLoadingDialog(activity);
                }
            }
        });
    }

    /**
     * Uses the silent check; nothing is sent while not connected.
     */
    private void sendShowAssistView(String targetPackage, int x, int y, boolean fullScreen, String reason) {
        if (checkConnection(false)) {
            ShowAssitViewCommand command = new ShowAssitViewCommand();
            command.setCommandParams(x, y, fullScreen, reason);
            CommandClient.getInstance().sendCommandToServer(targetPackage, command);
        }
    }

    /**
     * Also used by the shutdown hook and onAccountStateChanged. Nothing is sent while not
     * connected, and no toast is shown.
     */
    private void sendHideAssistView(String targetPackage, long delay, String reason) {
        if (checkConnection(false)) {
            HideAssitViewCommand command = new HideAssitViewCommand();
            command.setCommandParams(delay, reason);
            CommandClient.getInstance().sendCommandToServer(targetPackage, command);
        }
    }

    /**
     * Checked twice before sending. Without a plugin record, the view is skipped when the client
     * version is below 1500 or the view is disabled. It is also sent only while the activity state
     * is 4. Example: a record with version 1400 is allowed; no record, version 1600 and enabled is
     * allowed.
     */
    private void showAssistView(String reason) {
        LOG.d(StringDecoder.decryptToString(new byte[]{}, 197),
                StringDecoder.decryptToString(new byte[]{}, 8));
        boolean loggedIn;
        if (PluginRegistry.getInstance().findPluginByPackage(this.appContext.getPackageName()) != null) {
            loggedIn = true;
        } else {
            loggedIn = false;
        }
        boolean oldClient;
        if (Helpers.getAppVersionCode(this.appContext,
                AltStringDecoder.decode(new byte[]{},
                59)) < 1500) {
            oldClient = true;
        } else {
            oldClient = false;
        }
        if (!loggedIn && (oldClient || !this.assistViewEnabled)) {
            String message = StringDecoder.decryptToString(new byte[]{}, 179) + loggedIn + StringDecoder.decryptToString(new byte[]{}, 169) + oldClient
                    + StringDecoder.decryptToString(new byte[]{}, 104) + this.assistViewEnabled;
            LOG.i(StringDecoder.decryptToString(new byte[]{},
                    49), message);
            return;
        }
        if (ActivityStateManager.getInstance().getState() == 4) {
            // Loaded once from settings; later changes come through updateAssistViewPosition.
            if (this.assistViewPosition == null) {
                this.assistViewPosition = PackageSettings.getInstance(this.appContext).getAssistViewPosition();
            }
            Activity activity = getTopActivity();
            // When there is no top activity, the screen counts as full screen.
            boolean fullScreen = activity != null ? Helpers.isFullScreen(activity) : true;
            String hostPackage = this.appContext.getPackageName();
            int[] position = this.assistViewPosition;
            sendShowAssistView(hostPackage, position[0], position[1], fullScreen, reason);
        }
    }

    private void hideAssistView(long delay, String reason) {
        String message = StringDecoder.decryptToString(new byte[]{}, 88) + reason;
        LOG.d(AltStringDecoder.decode(new byte[]{}, 170), message);
        // In state 4 nothing is sent, because that is the state in which showAssistView acts.
        if (ActivityStateManager.getInstance().getState() != 4) {
            sendHideAssistView(this.appContext.getPackageName(), delay, reason);
        }
    }

    /**
     * Returns true only for state 0. It throws if the context is missing or its package differs
     * from the one stored in init2. States other than 0 and 2 log a warning with a stack trace,
     * and a toast is shown when asked. States other than 0, 1 and 2 also post a restart. Example:
     * state 1 gives a toast, a log and false; state 2 gives a quiet false; state 3 gives a toast,
     * a log, a restart and false.
     */
    private boolean checkConnection(boolean showToast) {
        if (this.appContext == null) {
            throw new IllegalArgumentException(StringDecoder.decryptToString(new byte[]{}, 193));
        }
        final int state = this.connectionManager.getState();
        if (state != 2 && state != 0) {
            if (showToast) {
                Toast.makeText(this.appContext,
                        ResourceStrings.getString(AltStringDecoder.decode(new byte[]{}, 234)), 0).show();
            }
            String message = StringDecoder.decryptToString(new byte[]{}, 51) + state;
            Throwable trace = new Throwable();
            LOG.w(AltStringDecoder.decode(new byte[]{}, 137), message,
                    trace);
        }
        if (!isHostContext(this.appContext)) {
            throw new IllegalArgumentException(StringDecoder.decryptToString(new byte[]{}, 236));
        }
        if (state != 0 && state != 2 && state != 1) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    String message = StringDecoder.decryptToString(new byte[]{}, 113) + state;
                    LOG.i(StringDecoder.decryptToString(new byte[]{}, 176), message);
                    UnionSdkManager.this.connectionManager.start();
                }
            });
        }
        // Evaluated from the state read at the top, so a restart posted above does not change this
        // result.
        return state == 0;
    }

    /**
     * Before init2 creates the handler, the runnable is dropped and callers get no callback.
     */
    private void postToMain(Runnable runnable) {
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Non-silent login with a fixed reason string.
     */
    public void onLoginSuccess(PayParams record) {
        onLogin(record, false, StringDecoder.decryptToString(new byte[]{}, 227));
    }

    /**
     * Every login shows the assist view and sends the stored login info to the service. Only a
     * non-silent login notifies account listeners and reports an event.
     */
    public void onLogin(PayParams record, boolean silent, String reason) {
        String message = StringDecoder.decryptToString(new byte[]{}, 74) + silent;
        LOG.i(StringDecoder.decryptToString(new byte[]{},
                184), message);
        if (this.appContext == null) {
            return;
        }
        showAssistView(AltStringDecoder.decode(new byte[]{}, 253));
        ClientLoginCommand command = new ClientLoginCommand();
        command.setCommandParams(PackageSettings.getInstance(this.appContext).getLoginInfo(), silent);
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), command);
        if (!silent) {
            notifyAccountCallbacks(0, record, -1);
            Context context = this.appContext;
            String[] ss = {};
            ReportHelper.reportEvent(context, StringDecoder.decryptToString(new byte[]{}, 225), ss);
        }
    }

    public void onPaySuccess(OrderResultInfo info, boolean useCpOrderNumber) {
        String message = AltStringDecoder.decode(new byte[]{}, 29)
                + info.toString();
        LOG.d(StringDecoder.decryptToString(new byte[]{}, 141),
                message);
        String cpOrderNumber;
        // The key is the cp order number when asked for, otherwise the trans number. Result 0 goes
        // to the stored callback, which is then removed.
        if (useCpOrderNumber) {
            cpOrderNumber = info.getCpOrderNumber();
        } else {
            cpOrderNumber = info.getTransNo();
        }
        notifyPayResult(0, info, this.payCallbacks.get(cpOrderNumber));
        removePayCallback(cpOrderNumber);
    }

    /**
     * The code string is parsed as in onSignPayResult, giving -100 when it is empty or not
     * numeric. The entry is removed even when no callback was found.
     */
    public void onPayFailed(OrderResultInfo info, String code, boolean useCpOrderNumber) {
        String message = StringDecoder.decryptToString(new byte[]{}, 229) + info.toString() + AltStringDecoder.decode(new byte[]{}, 157) + code;
        LOG.d(AltStringDecoder.decode(new byte[]{}, 194), message);
        String cpOrderNumber;
        if (useCpOrderNumber) {
            cpOrderNumber = info.getCpOrderNumber();
        } else {
            cpOrderNumber = info.getTransNo();
        }
        VivoPayCallback callback = this.payCallbacks.get(cpOrderNumber);
        if (callback != null) {
            int resultCode = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    resultCode = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                String error = e.toString();
                LOG.i(StringDecoder.decryptToString(new byte[]{},
                        202), error);
            }
            notifyPayResult(resultCode, info, callback);
        }
        removePayCallback(cpOrderNumber);
    }

    /**
     * A cancel reports -1 whatever the cancelled flag says; the flag is only logged.
     */
    public void onPayCancel(OrderResultInfo info, boolean cancelled, boolean useCpOrderNumber) {
        String message = AltStringDecoder.decode(new byte[]{}, 118)
                + info.toString()
                + StringDecoder.decryptToString(new byte[]{}, 46)
                + cancelled;
        LOG.d(AltStringDecoder.decode(new byte[]{}, 47), message);
        String cpOrderNumber;
        if (useCpOrderNumber) {
            cpOrderNumber = info.getCpOrderNumber();
        } else {
            cpOrderNumber = info.getTransNo();
        }
        notifyPayResult(-1, info, this.payCallbacks.get(cpOrderNumber));
        removePayCallback(cpOrderNumber);
    }

    /**
     * Creates the array on first use, updates it and persists it, so the next showAssistView in
     * state 4 uses the new position.
     */
    public void updateAssistViewPosition(int x, int y) {
        if (this.assistViewPosition == null) {
            this.assistViewPosition = new int[2];
        }
        int[] position = this.assistViewPosition;
        position[0] = x;
        position[1] = y;
        PackageSettings.getInstance(this.appContext).saveAssistViewPosition(x, y);
    }

    public void handleFinish(int code, boolean finished) {
        this.payLauncher.handleFinish(code, finished);
    }

    public void onPayStateChanged(boolean first, boolean second, int state) {
        this.payLauncher.onPayStateChanged(first, second, state);
    }

    /**
     * Acts only when a fill-real-name callback is set. isReal "true" in any letter case gives 1;
     * anything else, null included, gives 2. status is only logged.
     */
    public void onRealNameResult(String status, String isReal) {
        String message = StringDecoder.decryptToString(new byte[]{}, 51) + status
                + StringDecoder.decryptToString(new byte[]{}, 199) + isReal;
        LOG.d(AltStringDecoder.decode(new byte[]{}, 175), message);
        if (this.fillRealNameCallback != null) {
            if (isReal != null) {
                if (Boolean.parseBoolean(isReal)) {
                    notifyRealNameStatus(1);
                } else {
                    notifyRealNameStatus(2);
                }
            } else {
                notifyRealNameStatus(2);
            }
        }
    }

    /**
     * Skips silently when info or callback is null. After the callback runs, an event is reported
     * with a null first value, the result code and the trans number.
     */
    public void notifyPayResult(int resultCode, OrderResultInfo info, VivoPayCallback callback) {
        if (info != null && callback != null) {
            callback.onVivoPayResult(resultCode, info);
            Context context = this.appContext;
            String[] ss = {null, String.valueOf(resultCode), info.getTransNo()};
            ReportHelper.reportEvent(context, AltStringDecoder.decode(new byte[]{}, 63), ss);
        }
    }

    /**
     * Stores a logged-in flag that is true only for result 0 with a record. commit writes it
     * before the listeners run, and a record also stores its uid. Each listener then gets login
     * for 0, logout with logoutReason for 2, or login cancel for any other code.
     */
    private void notifyAccountCallbacks(int resultCode, PayParams record, int logoutReason) {
        Context context = this.appContext;
        if (context != null) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean loggedIn = resultCode == 0 && record != null;
            defaultSharedPreferences.edit()
                    .putBoolean(StringDecoder.decryptToString(new byte[]{}, 117), loggedIn).commit();
            if (record != null) {
                PackageSettings.getInstance(this.appContext).saveUid(record.getUid());
            }
        }
        HashSet<VivoAccountCallback> callbacks = this.accountCallbacks;
        if (callbacks != null) {
            for (VivoAccountCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                String message = StringDecoder.decryptToString(new byte[]{}, 160) + callback.toString();
                LOG.d(StringDecoder.decryptToString(new byte[]{}, 152), message);
                if (resultCode == 0) {
                    String authToken = record.getAuthToken();
                    // An empty auth token falls back to the access token. The user name is masked
                    // before it is handed to the listener.
                    if (TextUtils.isEmpty(authToken)) {
                        LOG.i(StringDecoder.decryptToString(new byte[]{}, 157),
                                StringDecoder.decryptToString(new byte[]{}, 17));
                        authToken = record.getAccessToken();
                    }
                    callback.onVivoAccountLogin(DataMasker.mask(record.getUserName()), record.getOpenId(), authToken);
                    AccountManager.getInstance().setAccountInfo(record);
                    continue;
                }
                if (resultCode == 2) {
                    callback.onVivoAccountLogout(logoutReason);
                    continue;
                }
                callback.onVivoAccountLoginCancel();
            }
        }
    }

    /**
     * A host context uses this instance's type. Any other package asks CommandServer for the type
     * it holds for that package.
     */
    public static int getAppType(Context context, String packageName) {
        if (isHostContext(context)) {
            return getInstance().getAppType();
        }
        return CommandServer.getInstance(context).getAppType(packageName);
    }

    /**
     * Returns false before init2 sets packageName, because an empty host name never matches.
     */
    private static boolean isHostContext(Context context) {
        String hostPackage = getInstance().getHostPackageName();
        return !TextUtils.isEmpty(hostPackage) && hostPackage.equals(context.getPackageName());
    }

    /**
     * Versions 1 to 639 fail at once. Version 640 and up, and a version of 0 or less, send the
     * query. Example: 630 fails and 0 sends.
     */
    public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (checkConnectionWithToast()) {
                    UnionSdkManager.this.realNameInfoCallback = callback;
                    int appVersionCode = Helpers.getAppVersionCode(activity,
                            AltStringDecoder.decode(new byte[]{}, 244));
                    if (appVersionCode > 0 && appVersionCode < 640) {
                        if (UnionSdkManager.this.realNameInfoCallback != null) {
                            UnionSdkManager.this.realNameInfoCallback.onGetRealNameInfoFailed();
                            UnionSdkManager.this.realNameInfoCallback = null;
                        }
                    } else {
                        GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                }
            }
        });
    }

    /**
     * Age -1 means failure; any other age is a success with that age. One-shot.
     */
    public void onRealNameInfoReceived(boolean isRealName, int age) {
        VivoRealNameInfoCallback callback = this.realNameInfoCallback;
        if (callback != null) {
            if (age == -1) {
                callback.onGetRealNameInfoFailed();
            } else {
                callback.onGetRealNameInfoSucc(isRealName, age);
            }
            this.realNameInfoCallback = null;
        }
    }

    /**
     * Versions up to 640 answer immediately with a fixed code and empty data. Newer ones store the
     * callback by function name and send the call, and dispatchCallbackResult delivers the reply.
     */
    public void invokeCallback(final Context context, final String functionName, final String params, final VivoCallback callback) {
        String message = StringDecoder.decryptToString(new byte[]{}, 174) + functionName;
        LOG.d(StringDecoder.decryptToString(new byte[]{}, 42),
                message);
        if (context == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (checkConnectionWithToast()) {
                    if (Helpers.getAppVersionCode(context,
                            StringDecoder.decryptToString(new byte[]{}, 231)) <= 640) {
                        callback.onCallbackResult(functionName, StringDecoder.decryptToString(new byte[]{}, 18), "");
                        return;
                    }
                    UnionSdkManager.this.vivoCallbacks.put(functionName, callback);
                    VivoUnionCommand command = new VivoUnionCommand();
                    command.setCommandParams(functionName, params);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * The entry is removed even when no callback was found, so each stored callback fires at most
     * once.
     */
    public void dispatchCallbackResult(String functionName, String code, String data) {
        VivoCallback callback = this.vivoCallbacks.get(functionName);
        if (callback != null) {
            callback.onCallbackResult(functionName, code, data);
        }
        this.vivoCallbacks.remove(functionName);
    }

    /**
     * A null or finishing activity leaves any dialog showing.
     */
    private void dismissLoadingDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            ProgressDialog dialog = this.progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Unlike most requests, the connection check runs on the calling thread; only the registration
     * and the command are posted. When disconnected, it parks action 4 with all four account
     * values.
     */
    public void registerLogin(Activity activity, final String accountId, final String token, final String accountName, final String accountExtra) {
        if (this.appContext == null) {
            return;
        }
        if (checkConnectionWithToast()) {
            this.pendingAction = -1;
            final PayParams record = new PayParams();
            record.setOpenId(accountId);
            record.setToken(token);
            record.setUserName(accountName);
            record.setExtra(accountExtra);
            // Registers the built record for this package first, then sends the command carrying
            // the same values.
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PluginRegistry.getInstance().registerPlugin(UnionSdkManager.this.appContext.getPackageName(), record, null);
                    RegisterLoginCommand command = new RegisterLoginCommand();
                    command.setCommandParams(accountId, token, accountName, accountExtra);
                    CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.appContext.getPackageName(), command);
                }
            });
        } else {
            this.pendingAction = 4;
            showLoadingDialog(activity);
            this.registerAccountId = accountId;
            this.pendingActivity = activity;
            this.registerToken = token;
            this.registerAccountName = accountName;
            this.registerAccountExtra = accountExtra;
        }
    }

    /**
     * A null type or a missing context only logs. FORUM and SECRETARY are handled; other types do
     * nothing.
     */
    public void jumpTo(VivoConstants.JumpType type) {
        if (type == null) {
            LOG.e(AltStringDecoder.decode(new byte[]{}, 70),
                    StringDecoder.decryptToString(new byte[]{}, 168));
            return;
        }
        if (this.appContext == null) {
            LOG.e(AltStringDecoder.decode(new byte[]{}, 11),
                    StringDecoder.decryptToString(new byte[]{}, 24));
            return;
        }
        switch (type) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    /**
     * A null handler throws. Otherwise the handler is stored and answered at once: not connected
     * gives (false, 1) and no jump ability gives (false, 2). In the remaining case, registration
     * is sent.
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(AltStringDecoder.decode(new byte[]{}, 134));
        }
        this.secretaryHandler = handler;
        if (checkConnection(false)) {
            if (!this.payLauncher.hasJumpAbility()) {
                this.secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            doRegisterSecretary();
        } else {
            this.secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * The callback is stored first so onVibrateStatusReceived can answer it: 1 when not connected,
     * 2 without pay ability. Otherwise the command is sent and the reply arrives later.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.this.vibrateStatusCallback = callback;
                if (!checkConnectionWithToast()) {
                    onVibrateStatusReceived(1);
                    return;
                }
                if (!UnionSdkManager.this.payLauncher.hasPayAbility()) {
                    onVibrateStatusReceived(2);
                    return;
                }
                QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(UnionSdkManager.this.appContext.getPackageName(), command);
            }
        });
    }

    /**
     * Replaces any earlier listener, then sends the command to the package named by key.
     */
    public void executeCommand(BaseCommand command, MessageListener listener, String key) {
        this.messageListener = listener;
        CommandClient.getInstance().sendCommandToServer(key, command);
    }

    /**
     * Replaces any earlier pay info callback, then sends the command to the package named by key.
     */
    public void executePayCommand(BaseCommand command, PayInfoCallback callback, String key) {
        this.payInfoCallback = callback;
        CommandClient.getInstance().sendCommandToServer(key, command);
    }

    /**
     * Without a callback from executePayCommand, the info is dropped.
     */
    public void dispatchPayInfo(VivoPayInfo info) {
        PayInfoCallback callback = this.payInfoCallback;
        if (callback != null) {
            callback.onPayInfo(info);
        }
    }

    /**
     * Client events are ignored.
     */
    public void onClientEvent(String event) {}
}

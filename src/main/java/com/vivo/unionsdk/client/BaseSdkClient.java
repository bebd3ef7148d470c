/*
 * Base implementation of the SDK client interface, centred on initSdk. initSdk reads the config
 * map, checks that the call runs on the main thread with a non-empty openId in the configured
 * process, and stops early in any other process. Otherwise it starts the channel manager and the
 * config cache, fetches config for the device flag and installs a hook whose task loads modules
 * and reports that init has finished. ActivityStateManager moves to 1 when init starts, to 2 after
 * modules load, and to 3 then 4 on login registration. Several interface methods have empty bodies
 * here.
 */
package com.vivo.unionsdk.client;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.PackageSettings;
import com.vivo.unionsdk.config2.SdkBootstrap;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.activitytrack.ActivityStateManager;
import com.vivo.unionsdk.call.handlers.CallHandlerFactory;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cache.ConfigCacheManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.AuthSession;
import com.vivo.unionsdk.core.SdkInitializer;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.HostClientProvider;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.startup.ModuleLoader;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSdkClient implements ISdkClient {
    /**
     * Filled from the ext map in initSdk; validateProcess may also set its app type.
     */
    public VivoConfigInfo configInfo;
    /**
     * Set by validateProcess when the current process is not the target one; nothing here resets
     * it, so later initSdk calls on the same object also return early.
     */
    public boolean skipInit;

    public BaseSdkClient() {
        configInfo = new VivoConfigInfo();
    }

    @Override
    public void initSdk(final Context context, final String openId, final Map<String, String> ext, final SdkInitCallback sdkInitCallback,
                        InitCallback initCallback) {
        configInfo.fromMap(ext);
        configInfo.setInitCallback(initCallback);
        SdkInitializer.getInstance().setState(configInfo.isPassPrivacy(), configInfo.getAppType());
        // Throws IllegalArgumentException off the main thread or with an empty openId; the result
        // is ignored and the outcome is carried by skipInit.
        validateProcess(context, openId, configInfo);
        if (skipInit) {
            return;
        }
        Wave.init();
        SdkBootstrap.startDynamicEnvCheck(context);
        // 初始化渠道信息管理器
        ChannelInfoManager.getInstance().init(context);
        // Must come before recordDeviceType, whose fetchConfig needs the store, listener list and
        // handler that init creates.
        ConfigCacheManager.getInstance().init(context);
        recordDeviceType(context);
        AuthSession.getInstance().setPendingData(openId);
        // State 1 marks init started; the hook task below moves it to 2.
        ActivityStateManager.getInstance().setState(1);
        // sdkInitCallback is reached only through this task, so a process that returned early
        // above never gets onInitFinished.
        HookInstaller.install(context, ext.get(StringDecryptor.decryptToString(new byte[]{}, 199)), new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(StringDecryptor.decryptToString(new byte[]{}, 232), ByteDecoder.decode(new byte[]{}, 2));
                ModuleLoader.loadModules(HostClientProvider.getContext(), ext);
                ActivityStateManager.getInstance().setState(2);
                sdkInitCallback.onInitFinished();
            }
        });
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {

    }

    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        // Relies on ChannelInfoManager having been initialised in initSdk.
        ChannelInfoManager.getInstance().addCallback(callback);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {

    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {

    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback payCallback) {

    }

    @Override
    public void sendCommand(Context context, String cmdId, String cmdParam, VivoCallback callback) {

    }

    @Override
    public void doAuthentication(AuthenticCallback authenticCallback, Activity activity, final String realName) {
        AuthSession.getInstance().startAuthentication(authenticCallback, activity, realName);
    }

    @Override
    public void jumpGameCenter(Activity activity) {
        HashMap<String, String> map = new HashMap();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 31), StringDecryptor.decryptToString(new byte[]{}, 75));
        // The caller's package name is sent under two keys and also passed directly to
        // jumpToGameCenter.
        map.put(ByteDecoder.decode(new byte[]{}, 225), activity.getPackageName());
        map.put(ByteDecoder.decode(new byte[]{}, 215), activity.getPackageName());
        map.put(ByteDecoder.decode(new byte[]{}, 22), ByteDecoder.decode(new byte[]{}, 254));
        map.put(StringDecryptor.decryptToString(new byte[]{}, 75), StringDecryptor.decryptToString(new byte[]{}, 166));
        JumpUtils.jumpToGameCenter(activity, ByteDecoder.decode(new byte[]{}, 114), activity.getPackageName(), map);
    }

    @Override
    public void gameVibrate(int times) {

    }

    @Override
    public void cancelVibrate() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void showCoolLight(int type) {

    }

    @Override
    public void registerLoginInfo(Activity activity, String gameOpenId, String gameToken, String userName, String userType) {
        // State moves forward only from 2 or lower; after init (state 2) one call goes to 3 then
        // 4, and a second call sees 4 and does nothing.
        if (ActivityStateManager.getInstance().getState() <= 2) {
            ActivityStateManager.getInstance().setState(3);
            ActivityStateManager.getInstance().setState(4);
        }
    }

    @Override
    public void onPrivacyAgreed(Context applicationContext) {
        SdkInitializer.getInstance().reportStartup(applicationContext);
    }

    @Override
    public String getVersion() {
        return ByteDecoder.decode(new byte[]{}, 198);
    }

    @Override
    public void onCrash(Throwable e) {
        CrashReporter.getInstance().report(e, true);
    }

    @Override
    public void doCall(SdkCall cal) {
        // The handler is chosen per call and receives this client, so it can use the methods
        // above.
        CallHandlerFactory.createHandler(cal).handleCall(this, cal);
    }

    /**
     * Checks run in order: main thread, openId, then process name. An unset process name defaults
     * to the package name, and an app type of -1 becomes 1. For example, package com.example.game
     * with no process name, running in com.example.game:remote, does not match, so skipInit is set
     * and false returned.
     */
    private boolean validateProcess(Context context, String openId, VivoConfigInfo configInfo) {
        // 判断是否是主线程
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecryptor.decryptToString(new byte[]{}, 155));
        }
        if (TextUtils.isEmpty(openId)) {
            throw new IllegalArgumentException(StringDecryptor.decryptToString(new byte[]{}, 60));
        }
        String targetProcessName = configInfo.getProcessName();
        if (TextUtils.isEmpty(targetProcessName)) {
            targetProcessName = context.getPackageName();
        }
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }
        String currentProcessName = Helpers.getCurrentProcessNameNew(context);
        LOG.d(ByteDecoder.decode(new byte[]{}, 67),
            ByteDecoder.decode(new byte[]{}, 26) + targetProcessName + ByteDecoder.decode(new byte[]{}, 99)
                + currentProcessName);
        if (!targetProcessName.equals(currentProcessName)) {
            skipInit = true;
            return false;
        }
        return true;
    }

    /**
     * The config key depends on Helpers.isVivoMobile(), and the same key is reused as the flag
     * name stored in PackageSettings.
     */
    private void recordDeviceType(final Context context) {
        final String key;
        if (Helpers.isVivoMobile()) {
            key = ByteDecoder.decode(new byte[]{}, 141);
        } else {
            key = ByteDecoder.decode(new byte[]{}, 255);
        }
        // The listener runs on the main thread once config is ready from the cache or after the
        // server request, even a failed one.
        ConfigCacheManager.getInstance().fetchConfig(context.getPackageName(), new ConfigCacheManager.Listener() {
            @Override
            public void onConfigReady() {
                String config = ConfigCacheManager.getInstance().getConfig(key, "");
                // An empty or missing entry gives false; otherwise the flag is true when the entry
                // contains either a fixed marker or this device's product name.
                boolean productMatched = !TextUtils.isEmpty(config) &&
                    (config.contains(ByteDecoder.decode(new byte[]{}, 192))
                        || config.contains(Device.getProductName()));
                PackageSettings.getInstance(context).setFlag(key, productMatched);
            }
        });
    }
}

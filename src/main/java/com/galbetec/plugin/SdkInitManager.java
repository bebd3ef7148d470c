/*
 * Coordinates one-time startup of the ad SDK, either through a helper class loaded from a LightApp
 * plugin or through the bundled GalbeTecHelper. init3 stores the application and start time and
 * initialises LightApp with an event reporter. It then wraps the caller's callback so that success
 * sets the initialized flag and flushes cached reports. Failure reports status and, in plugin
 * mode, retries through the bundled helper. setAgreePrivacyStrategy2 and initCore read the
 * application that init3 stores. One shared instance is created lazily by the nested holder class.
 */
package com.galbetec.plugin;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.datareporter.ReportManager2;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.vivo.mobilead.utils.SafeVInitCallback;
import com.galbetec.AdReporter;
import com.galbetec.PluginManager;
import com.galbetec.PluginUpdateAdapter;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * SDK 初始化管理器
 */
public class SdkInitManager {

    /**
     * The holder defers building the singleton until getInstance first touches it, and JVM class
     * initialisation makes that creation happen once across threads.
     */
    public static class InstanceHolder {
        private static final SdkInitManager INSTANCE = new SdkInitManager();

        public static SdkInitManager get() {
            return INSTANCE;
        }
    }

    private Application application;
    /**
     * Wall-clock start of the current init3 call; the durations reported on success and failure
     * are measured from it.
     */
    private long initTime;
    private int retryCount;

    /**
     * Volatile so that the unsynchronised first check in initCore sees a fully built adapter.
     */
    private volatile PluginUpdateAdapter coreSession;
    /**
     * Volatile so that report() and init3 see writes made by the init callbacks without locking.
     */
    private volatile boolean initialized;

    private void initLightApp(Application application) {
        LightApp.getInstance().setOpenSafetyCheck(true);
        LightApp.getInstance().init(application, new ReportManager2() {
            @Override
            public int getDataFrom() {
                return 6280;
            }

            @Override
            public void report(String eventName, HashMap<String, String> params) {
                VADLog.d(ByteDecoder.decode(new byte[]{}, 49), eventName + StringDecryptor.decryptToString(new byte[]{}, 29) + params);
                // 指定事件：已初始化则直接上报，否则先缓存
                if (TextUtils.equals(eventName, StringDecryptor.decryptToString(new byte[]{}, 20))) {
                    // Events arriving before init succeeds are cached, and suceess() sends them
                    // later through flushPendingReports.
                    if (initialized) {
                        AdReporter.getInstance().reportPluginEvent(application, eventName, params);
                    } else {
                        AdReporter.getInstance().cacheReport(eventName, params);
                    }
                }
            }
        });
        // When LightApp already holds a ready plugin, its load is reported with state 1. Its
        // PluginApplication, looked up by the plugin's priority, is then set up against the host
        // application. initialized is false here, since init3 returns early otherwise.
        DownloadInfo2 readyPlugin = LightApp.getInstance().getReadyPlugin();
        if (readyPlugin != null) {
            AdReporter.getInstance().reportLoadResult(application, "", initTime, 1, initialized);

            PluginApplication pluginApplication = LightApp.getInstance().getApplication(readyPlugin.priority);
            if (pluginApplication != null) {
                PluginManager.initPluginApplication(application, pluginApplication);
            }
        }
    }

    public static SdkInitManager getInstance() {
        return InstanceHolder.get();
    }

    public Application getApplication2() {
        return application;
    }

    private void initAdSdk(final Application application, final VAdConfig config, final VInitCallback callback, final int createState, String initType) {
        // 宿主直接初始化时禁用插件优先模式
        PluginManager.setPluginEnabled(false);
        GalbeTecHelper.from().applicationInit(application, config, callback);
        // Reported right after applicationInit returns, with the caller's createState (-1 from
        // every caller in this class) and initType.
        AdReporter.getInstance().reportLoadResult(application, initType, initTime, createState, true);
    }

    public void init3(final Application application, final VAdConfig config, String admodule, boolean debug, final VInitCallback callback) {
        // 已初始化过，避免重复初始化
        if (initialized) {
            if (callback != null) {
                try {
                    callback.suceess();
                } catch (Throwable t) {
                }
            }
            return;
        }
        // Stored first because setAgreePrivacyStrategy2 returns early while this is null, and
        // initCore passes it to the adapter.
        this.application = application;
        this.initTime = System.currentTimeMillis();

        // 初始化 LightApp SDK，设置事件补偿上报
        initLightApp(application);

        final VInitCallback safeCallback = new SafeVInitCallback(callback) {
            @Override
            public void failed(VivoAdError errorInfo) {
                initialized = false;
                // 初始化失败时上报失败状态，记录错误信息
                AdReporter.getInstance().reportPluginStatus(application, false, System.currentTimeMillis() - initTime, retryCount,
                        errorInfo != null ? errorInfo.toString() : ByteDecoder.decode(new byte[]{}, 60));
                // Status is reported before the increment, so the first failure reports 0 retries,
                // the second 1.
                retryCount++;
                if (PluginManager.shouldUsePlugin()) {
                    // Retries through the bundled helper with this same wrapper as callback, so a
                    // failure there re-enters this method. super.failed reaches the caller only
                    // when plugin mode is off at that point.
                    initAdSdk(application, config, this, -1, ByteDecoder.decode(new byte[]{}, 164));
                } else {
                    super.failed(errorInfo);
                }
            }

            @Override
            public void suceess() {
                // The caller is notified before the flag is set. Reporter events that arrive
                // during the caller's callback are still cached, then flushed just below.
                super.suceess();
                initialized = true;
                // 初始化成功后上报待上报队列中的事件
                AdReporter.getInstance().flushPendingReports(application);
                AdReporter.getInstance().reportPluginStatus(application, true, System.currentTimeMillis() - initTime, retryCount, null);
            }
        };

        if (PluginManager.shouldUsePlugin()) {
            try {
                Class<?> clsGalbeTecHelper = LightApp.getInstance().loadPluginClass(application, StringDecryptor.decryptToString(new byte[]{}, 251));
                // No helper class in the plugin: plugin mode is turned off and the bundled helper
                // initialises instead.
                if (clsGalbeTecHelper == null) {
                    PluginManager.setPluginEnabled(false);
                    initAdSdk(application, config, safeCallback, -1, StringDecryptor.decryptToString(new byte[]{}, 48));
                    return;
                }
                Method from = clsGalbeTecHelper.getMethod(StringDecryptor.decryptToString(new byte[]{}, 54));
                // A static no-argument factory on the loaded class supplies the helper object; a
                // null result also falls back to bundled init.
                Object galbeTecHelper = from.invoke(null);
                if (galbeTecHelper == null) {
                    VADLog.e(ByteDecoder.decode(new byte[]{}, 20), StringDecryptor.decryptToString(new byte[]{}, 5));
                    initAdSdk(application, config, safeCallback, -1, ByteDecoder.decode(new byte[]{}, 225));
                    return;
                }

                // admodule is forwarded only when non-empty; the debug flag is always forwarded.
                if (!TextUtils.isEmpty(admodule)) {
                    ReflectUtils.invokeMethod(galbeTecHelper, ByteDecoder.decode(new byte[]{}, 101), new Class[]{String.class}, new Object[]{admodule});
                }
                ReflectUtils.invokeMethod(galbeTecHelper, ByteDecoder.decode(new byte[]{}, 32), new Class[]{boolean.class}, new Object[]{debug});
                // The settings calls run before this init call, which receives safeCallback. Any
                // reflective failure among them jumps to the catch and falls back.
                ReflectUtils.invokeMethod(galbeTecHelper, ByteDecoder.decode(new byte[]{}, 37), new Class[]{Application.class, VAdConfig.class, VInitCallback.class}, new Object[]{application, config, safeCallback});
            } catch (Exception e) {
                VADLog.print(e);
                // e.getMessage() may be null and is passed on as initType unchanged.
                initAdSdk(application, config, safeCallback, -1, e.getMessage());
            }
        } else {
            // This path skips initAdSdk, so it neither reports a load result nor changes plugin
            // mode.
            GalbeTecHelper.from().applicationInit(application, config, safeCallback);
        }
    }

    public void setAgreePrivacyStrategy2(boolean agree) {
        // 设置是否同意隐私策略，前提条件：init接口已经被调用过
        if (application == null) {
            return;
        }
        try {
            if (!PluginManager.shouldUsePlugin()) {
                GalbeTecHelper.from().setAgreePrivacyStrategy(agree);
                return;
            }
            // The helper class is looked up again on every call, and a missing class or factory
            // result makes the call a no-op.
            Class<?> clsGalbeTecHelper = LightApp.getInstance().loadPluginClass(application, ByteDecoder.decode(new byte[]{}, 139));
            if (clsGalbeTecHelper == null) {
                return;
            }
            Method from = clsGalbeTecHelper.getMethod(StringDecryptor.decryptToString(new byte[]{}, 146));
            Object object = from.invoke(null);
            if (object == null) {
                return;
            }
            ReflectUtils.invokeMethod(object, ByteDecoder.decode(new byte[]{}, 67), new Class[]{boolean.class}, new Object[]{agree});
        } catch (Throwable t) {
            VADLog.print(t);
        }
    }

    public long getAdDuration() {
        // Returns 0 until initCore has created the session.
        return coreSession != null ? coreSession.getLastQueryTime() : 0L;
    }

    public void initCore() {
        // Double-checked creation: the lock is taken only while the session is still null. The
        // adapter receives whatever application init3 stored, which is null if init3 has not run.
        if (coreSession == null) {
            synchronized (this) {
                if (coreSession == null) {
                    coreSession = new PluginUpdateAdapter(application);
                }
            }
        }
        // The remote update check runs on every call, not only on the call that creates the
        // session.
        PluginManager.checkRemoteUpdate2(coreSession);
    }
}

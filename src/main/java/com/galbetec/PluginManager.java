/*
 * Decides whether plugin mode is active and, depending on that, creates implementation objects
 * from the plugin or by reflection. shouldUsePlugin is the shared gate: createPluginInstance,
 * initPluginApplication and AdReporter's caching choice all depend on it. syncLastUpdateTime
 * re-runs core SDK init when a time value from SdkInitManager changes and has already passed.
 */
package com.galbetec;

import android.app.Application;
import android.content.Context;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.manager.base.LoadCallback;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.plugin.SdkInitManager;

public class PluginManager {

    /**
     * Global switch checked first by shouldUsePlugin; turning it off forces the reflective
     * fallback everywhere.
     */
    public static volatile boolean ENABLE_PLUGIN = true;
    /**
     * Starts at -1 so the first sync call almost always proceeds.
     */
    public static long LAST_UPDATE_TIME = -1;

    public static void setPluginEnabled(boolean enabled) {
        ENABLE_PLUGIN = enabled;
    }

    /**
     * 插件模式下优先从插件加载实现类，否则通过反射创建默认实现
     */
    public static Object createPluginInstance(Application application) {
        try {
            Class<?> clazz = null;
            if (shouldUsePlugin()) {
                clazz = LightApp.getInstance().loadPluginClass(application, ByteDecoder.decode(new byte[]{}, 101));
            }
            // Covers both plugin mode being off and the plugin class failing to load.
            if (clazz == null) {
                return ReflectUtils.newInstance(ByteDecoder.decode(new byte[]{}, 110));
            }
            return clazz.newInstance();
        } catch (Throwable e) {
            VADLog.print(e);
            return null;
        }
    }

    public static void checkRemoteUpdate2(LoadCallback callback) {
        LightApp.getInstance().checkRemoteUpdate(callback);
    }

    @SuppressWarnings("all")
    public static void initPluginApplication(Application application, PluginApplication pluginApplication) {
        if (!shouldUsePlugin()) {
            return;
        }

        try {
            Class<?> clazz = LightApp.getInstance().loadPluginClass(application, StringDecryptor.decryptToString(new byte[]{}, 240));
            if (clazz == null) {
                return;
            }

            // The static method is called with no arguments to obtain the entry object.
            Object pluginEntry = ReflectUtils.invokeStaticMethod(clazz, ByteDecoder.decode(new byte[]{}, 15), null, null);
            if (pluginEntry == null) {
                return;
            }

            // The entry object's method receives the PluginApplication as its Context argument.
            ReflectUtils.invokeMethod(pluginEntry, StringDecryptor.decryptToString(new byte[]{}, 254), new Class[]{Context.class}, new Object[]{pluginApplication});
        } catch (Throwable e) {
            VADLog.print(e);
        }
    }

    public static boolean shouldUsePlugin() {
        if (!ENABLE_PLUGIN) {
            return false;
        }
        // The class check comes before asking about plugin mode, so the mode query runs only when
        // the class is present.
        if (!PluginChecker.isPluginLoaded()) {
            return false;
        }
        return LightApp.getInstance().isPluginMode();
    }

    /**
     * Synchronized so that two concurrent callers cannot both see a new value and both run
     * initCore.
     */
    public static synchronized void syncLastUpdateTime() {
        try {
            long lastUpdate = SdkInitManager.getInstance().getAdDuration();
            // Same value as last time: nothing to do.
            if (LAST_UPDATE_TIME == lastUpdate) {
                return;
            }
            // The value is recorded only once the current time has passed it: with -1 stored,
            // value 5000 and now 6000, 5000 is stored and initCore runs; if the value is still
            // ahead, nothing is stored and a later call checks again.
            if (System.currentTimeMillis() > lastUpdate) {
                LAST_UPDATE_TIME = lastUpdate;
                SdkInitManager.getInstance().initCore();
            }
        } catch (Exception e) {
            VADLog.print(e);
        }
    }
}

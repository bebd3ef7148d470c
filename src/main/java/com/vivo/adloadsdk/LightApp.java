package com.vivo.adloadsdk;

import android.app.Application;
import android.content.Context;

import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.datareporter.ReportManager2;
import com.vivo.adloadsdk.loader.PluginLoadInfo;
import com.vivo.adloadsdk.manager.PluginManager2;
import com.vivo.adloadsdk.manager.base.LoadCallback;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

/**
 * The plugin host's facade for the app: starts the host on the installed plugin, loads classes
 * from it, and looks for a newer one. With no plugin ready, callers use their bundled SDK.
 */
public class LightApp {
    /**
     * Created eagerly, so every caller shares one host state from the first call.
     */
    private static final LightApp INSTANCE = new LightApp();

    private ReportManager2 report;
    private boolean openSafetyCheck;
    private ClassLoadInterceptor classLoadInterceptor;

    /** May refuse a plugin class to its loader (see PluginClassLoader). */
    public interface ClassLoadInterceptor {
        boolean intercept(String className, int flags);
    }

    public static LightApp getInstance() {
        return INSTANCE;
    }

    /**
     * The report is kept before PluginManager2 starts, so nothing sent while it starts is dropped
     * by ErrorReporter, which skips sending while no report is set.
     */
    public void init(Application application, ReportManager2 report) {
        this.report = report;
        PluginManager2.getInstance().init(application, null);
    }

    public ReportManager2 getReport() {
        return report;
    }

    public void setOpenSafetyCheck(boolean openSafetyCheck) {
        this.openSafetyCheck = openSafetyCheck;
    }

    public boolean hasOpenSafetyCheck() {
        return openSafetyCheck;
    }

    public ClassLoadInterceptor getClassLoadInterceptor() {
        return classLoadInterceptor;
    }

    /**
     * False means no plugin was loaded, and callers fall back to their bundled SDK.
     */
    public boolean isPluginMode() {
        return getReadyPlugin() != null;
    }

    /** The plugin loaded at init, or null when there is none. */
    public DownloadInfo2 getReadyPlugin() {
        return PluginManager2.getInstance().getCurrentPlugin();
    }

    public PluginApplication getApplication(int pluginId) {
        return PluginManager2.getInstance().getPluginApplication(pluginId);
    }

    /** The class from the ready plugin, or null (no plugin, or the plugin lacks it). */
    public Class<?> loadPluginClass(Context context, String className) {
        PluginLoadInfo plugin = PluginManager2.getInstance().getCurrentPlugin();
        if (plugin == null) {
            return null;
        }
        try {
            return PluginManager2.getInstance().getOrCreateClassLoader(plugin, context).loadClass(className);
        } catch (Throwable t) {
            AdLog.error("LightApp", "no class " + className + " in plugin " + plugin.priority, t);
            return null;
        }
    }

    public void checkRemoteUpdate(LoadCallback callback) {
        // The callback is passed through; the check runs once PluginManager2 is ready.
        PluginManager2.getInstance().loadWhenReady(callback);
    }
}

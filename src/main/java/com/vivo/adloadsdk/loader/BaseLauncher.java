/*
 * Runs a plugin launch in fixed steps. launchById or launchDefault looks up a PluginLoadInfo, and
 * execute reports the start. It then builds a plugin Context, or falls back to a bare class loader
 * when none is returned, and creates the plugin's Application. Last it calls the subclass's launch
 * and reports success or failure with the elapsed time. The class loader is cached on
 * PluginLoadInfo.classLoader, so every launch for the same config reuses one loader.
 */
package com.vivo.adloadsdk.loader;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.activity.base.PluginContext;
import com.vivo.adloadsdk.datareporter.ErrorReporter;
import com.vivo.adloadsdk.manager.PluginManager2;

import java.util.Arrays;

/**
 * P is the argument handed to launch and R its result. A null R from launch is returned as is and
 * triggers no success report.
 */
public abstract class BaseLauncher<P, R> {

    public BaseLauncher() {

    }

    public R launchById(Context hostContext, P params, int partId, String targetName) {
        PluginLoadInfo pluginConfig = PluginManager2.getInstance().getPluginConfig(partId);
        return this.execute(hostContext, params, pluginConfig, targetName);
    }

    public R execute(Context hostContext, P params, PluginLoadInfo pluginConfig,
            String targetName) {
        // The start report (status 0) is sent before the null check, so pluginConfig may still be
        // null here.
        ErrorReporter.report(pluginConfig, targetName, 0, 0L,
                this.getClass().getSimpleName(), null);
        long startTime = System.currentTimeMillis();
        // A null config, from an unknown partId or no current plugin, is reported with status -1
        // and ends the launch with null.
        if (pluginConfig == null) {
            AdLog.error(StringDecryptor.decryptToString(new byte[]{}, 29),
                    StringDecryptor.decryptToString(new byte[]{}, 0) + targetName);
            ErrorReporter.report(pluginConfig, targetName, -1, 0L,
                    this.getClass().getSimpleName(),
                    new Exception(ByteDecoder.decode(new byte[]{}, 155)));
            return null;
        } else {
            Context pluginContext = this.createPluginContext(hostContext, pluginConfig);
            ClassLoader classLoader;
            // A subclass may return null from createPluginContext, as ContainerLauncher does. The
            // host context is then kept and only the class loader is built.
            if (pluginContext == null) {
                classLoader = this.createClassLoader(pluginConfig, hostContext);
            } else {
                classLoader = pluginContext.getClassLoader();
                // From here on launch receives the plugin context instead of the caller's host
                // context.
                hostContext = pluginContext;
            }

            PluginManager2.getInstance().createApplication(pluginConfig, classLoader);
            Object result = null;

            // Only LaunchException is caught. It is reported with status -1 and the elapsed time,
            // result stays null, and null is returned; other exceptions propagate to the caller.
            try {
                result = this.launch(hostContext, pluginConfig, targetName, params);
            } catch (LaunchException e) {
                AdLog.error(ByteDecoder.decode(new byte[]{}, 226),
                        StringDecryptor.decryptToString(new byte[]{}, 184) + e);
                ErrorReporter.report(pluginConfig, targetName, -1,
                        System.currentTimeMillis() - startTime,
                        this.getClass().getSimpleName(), e);
            }

            if (result != null) {
                ErrorReporter.report(pluginConfig, targetName, 1,
                        System.currentTimeMillis() - startTime,
                        this.getClass().getSimpleName(), null);
            }

            AdLog.info(StringDecryptor.decryptToString(new byte[]{}, 226),
                    StringDecryptor.decryptToString(new byte[]{}, 200) + result + StringDecryptor.decryptToString(new byte[]{}, 124) + (System.currentTimeMillis() - startTime));
            return (R) result;
        }
    }

    /**
     * The cast requires createClassLoader to return a PluginClassLoader. The base version does,
     * but an override must too.
     */
    public Context createPluginContext(Context hostContext, PluginLoadInfo pluginConfig) {
        PluginContext pluginContext = new PluginContext();
        pluginContext.init(pluginConfig, hostContext, (PluginClassLoader) this.createClassLoader(
                pluginConfig, hostContext));
        return pluginContext;
    }


    /**
     * The first call builds the loader over the plugin apk with the host's loader as parent and
     * records packageNames as allowed prefixes. It then stores the loader on pluginConfig, so
     * later calls return the same instance.
     */
    public ClassLoader createClassLoader(PluginLoadInfo pluginConfig, Context hostContext) {
        PluginClassLoader classLoader = pluginConfig.classLoader;
        if (classLoader == null) {
            classLoader = new PluginClassLoader(pluginConfig.getApkPath(), pluginConfig.pluginDir,
                    pluginConfig.libPath, hostContext.getClassLoader());
            AdLog.info(ByteDecoder.decode(new byte[]{}, 194),
                    StringDecryptor.decryptToString(new byte[]{}, 142) + pluginConfig.packageName);
            if (pluginConfig.packageNames != null) {
                classLoader.setAllowedPrefixes(Arrays.asList(pluginConfig.packageNames));
            }

            pluginConfig.classLoader = classLoader;
        }

        return classLoader;
    }

    public R launchDefault(Context hostContext, P params, String targetName) {
        PluginLoadInfo pluginConfig = PluginManager2.getInstance().getCurrentPlugin();
        return this.execute(hostContext, params, pluginConfig, targetName);
    }

    public abstract R launch(Context hostContext, PluginLoadInfo pluginConfig, String targetName, P params) throws LaunchException;
}

package com.vivo.adloadsdk.activity.base;

import android.content.Context;
import android.content.ContextWrapper;

import com.vivo.adloadsdk.loader.PluginClassLoader;
import com.vivo.adloadsdk.loader.PluginLoadInfo;

/** The host's context as a plugin sees it: classes come from the plugin's class loader. */
public class PluginContext extends ContextWrapper {
    private PluginClassLoader classLoader;

    public PluginContext() {
        // No base context until init; every Context call before init fails.
        super(null);
    }

    public void init(PluginLoadInfo config, Context hostContext, PluginClassLoader classLoader) {
        attachBaseContext(hostContext);
        this.classLoader = classLoader;
    }

    @Override
    public ClassLoader getClassLoader() {
        // A null loader falls back to the base context's loader, which also needs init to have
        // run.
        return classLoader != null ? classLoader : super.getClassLoader();
    }
}

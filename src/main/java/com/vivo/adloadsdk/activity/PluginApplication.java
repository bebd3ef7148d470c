package com.vivo.adloadsdk.activity;

import android.app.Application;

import com.vivo.adloadsdk.loader.PluginLoadInfo;

/** A plugin's own Application, living on the host's; its classes come from the plugin. */
public class PluginApplication extends Application {
    private ClassLoader classLoader;

    public PluginApplication(Application host, PluginLoadInfo config, ClassLoader classLoader) {
        // With the host as its base context, the plugin uses the host's resources and services;
        // only the class loader differs.
        attachBaseContext(host);
        this.classLoader = classLoader;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * getClassLoader returns whatever was set last.
     */
    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }
}

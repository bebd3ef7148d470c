package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.client.loader.PluginClassLoader;
import com.vivo.unionsdk.utils.Helpers;

/**
 * Whether the client in use came from a downloaded plugin.
 */
public class DynamicClientManager {
    private static final DynamicClientManager INSTANCE = new DynamicClientManager();

    public static DynamicClientManager getInstance() {
        return INSTANCE;
    }

    /** These classes run inside a plugin. */
    public boolean isDynamicLoaded() {
        return Helpers.isDynamicEnv();
    }

    /** The client in use was loaded from a plugin. */
    public boolean isAvailable() {
        // True only for a PluginClassLoader. A null loader counts as not loaded.
        return ActivityInfoRegistry.getInstance().getClientClassLoader() instanceof PluginClassLoader;
    }

    public String getClientId() {
        return isAvailable() ? "plugin" : "local";
    }
}

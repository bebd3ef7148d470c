package com.vivo.mobilead.bridge;

import android.content.ContentValues;

import com.vivo.mobilead.util.AdUtils;

/**
 * Gives the SDK its host: the host app's HostInterface when one loaded the SDK as a plugin
 * (AdUtils.getHostInterface), else the app itself, into which the SDK is built.
 */
public class AppModule {
    /**
     * A shared stateless fallback: no update check, not a plugin, and no plugin info.
     */
    private static final HostInterface BUILT_IN = new HostInterface() {
        @Override
        public void touchUpdatePlugin() {
        }

        @Override
        public boolean isPluginMode() {
            return false;
        }

        @Override
        public ContentValues getPluginInfo() {
            return null;
        }
    };

    /**
     * Never returns null, so callers can use the result directly.
     */
    public static HostInterface creeteHostInterface() {
        HostInterface host = AdUtils.getHostInterface();
        return host != null ? host : BUILT_IN;
    }
}

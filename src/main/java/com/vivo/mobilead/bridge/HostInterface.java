package com.vivo.mobilead.bridge;

/**
 * The host app's side of the plugin bridge, made by reflection in AdUtils.getHostInterface: a
 * loader asks it to check for a plugin update before each request. The host hands it in, so no
 * implementation is written.
 */
public interface HostInterface {
    /**
     * The built-in fallback in AppModule does nothing here.
     */
    void touchUpdatePlugin();

    /** Whether the SDK runs as a plugin the host loaded (else it is built into the app). */
    boolean isPluginMode();

    /** What the host knows of the loaded plugin, or null. */
    android.content.ContentValues getPluginInfo();
}

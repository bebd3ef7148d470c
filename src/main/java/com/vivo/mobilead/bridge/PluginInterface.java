package com.vivo.mobilead.bridge;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the loaded ad plugin offers the host: event reports, the check for a newer plugin and
 * its download. The plugin's entry class implements it; the plugin loader hands it in.
 */
public interface PluginInterface {
    /**
     * There are two forms of the event report: a bare parameter map, or an event name with its
     * parameters.
     */
    void reportPlugin(Map<String, String> params);

    void reportPlugin(String eventName, HashMap<String, String> params);

    /** Asks the server for a newer plugin of the type than the version; the listener hears the answer. */
    void queryNetWorkUpdate(int type, int versionCode, OnPluginUpdateListener listener);

    /**
     * Returns the file as well as reporting through the listener.
     */
    File downloadPlugin(Context context, String filePath, String key, List<Integer> codes, PluginDownloadListener listener);

    /** Hears the answer of a plugin update check: the new plugin's JSON, or why there is none. */
    interface OnPluginUpdateListener {
        void onSuccess(String plugin);

        void onFailure(String msg, int errorCode);
    }
}

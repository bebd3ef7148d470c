package com.vivo.adloadsdk.datareporter;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.util.HashMap;

/** Reports the steps of loading, installing and launching a plugin to the host's ReportManager2. */
public class ErrorReporter {
    public static void report(DownloadInfo2 plugin, String target, int status, long cost, String launcher, Exception e) {
        HashMap<String, String> params = params(plugin, status, e);
        params.put("target", target);
        params.put("launcher", launcher);
        params.put("cost", String.valueOf(cost));
        send("plugin_launch", params);
    }

    public static void reportDownloadStatus(DownloadInfo2 plugin, int status, long cost, Exception e) {
        HashMap<String, String> params = params(plugin, status, e);
        params.put("cost", String.valueOf(cost));
        send("plugin_load", params);
    }

    public static void reportPluginStatus(DownloadInfo2 plugin, int status, Exception e) {
        send("plugin_verify", params(plugin, status, e));
    }

    public static void reportInstallResult(DownloadInfo2 plugin, boolean success, int code) {
        // Status is 1 on success and 0 on failure; code carries the detail.
        HashMap<String, String> params = params(plugin, success ? 1 : 0, null);
        params.put("code", String.valueOf(code));
        send("plugin_install", params);
    }

    /**
     * plugin_id is the plugin's priority, the same number that names its folder and its database
     * row. A null plugin sends only the status.
     */
    private static HashMap<String, String> params(DownloadInfo2 plugin, int status, Exception e) {
        HashMap<String, String> params = new HashMap<>();
        if (plugin != null) {
            params.put("plugin_id", String.valueOf(plugin.priority));
            params.put("version_code", String.valueOf(plugin.versionCode));
        }
        params.put("status", String.valueOf(status));
        if (e != null) {
            // Only the exception's class and message are recorded, not its stack.
            params.put("error", String.valueOf(e));
        }
        return params;
    }

    private static void send(String eventName, HashMap<String, String> params) {
        ReportManager2 report = LightApp.getInstance().getReport();
        // Events are dropped silently until LightApp.init hands in a report manager.
        if (report != null) {
            report.report(eventName, params);
        }
    }
}

/*
 * Collects ad and plugin-load event data into string maps and hands them to a plugin-side
 * reporting interface. Each report method builds its map from the ready plugin's download info and
 * its own arguments, then either sends it at once through reportPluginEvent or reportToPlugin, or
 * parks it in cachedReports via cacheReport. Parked events are sent later by flushPendingReports,
 * so that call must follow the cacheReport calls for cached data to go out. The interface is
 * created fresh by PluginManager on every send, and all send failures are silently dropped.
 */
package com.galbetec;

import android.app.Application;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;
import com.vivo.mobilead.bridge.PluginInterface;
import com.galbetec.plugin.SdkInitManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报辅助类，统一处理插件事件上报
 */
public class AdReporter {

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built instance.
     */
    public static volatile AdReporter INSTANCE;
    /**
     * Pending reports keyed by event name; caching the same event name twice keeps only the newer
     * map.
     */
    public HashMap<String, HashMap<String, String>> cachedReports = new HashMap<>();

    public static AdReporter getInstance() {
        if (INSTANCE == null) {
            synchronized (AdReporter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdReporter();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 上报事件到插件
     *
     * @param map 上报参数
     */
    public void reportToPlugin(Map<String, String> map) {
        // Does nothing when SdkInitManager has no Application yet or when no reporting interface
        // can be created.
        try {
            Application application = SdkInitManager.getInstance().getApplication2();
            if (null != application) {
                PluginInterface pluginInterface = (PluginInterface) PluginManager.createPluginInstance(application);
                if (null != pluginInterface) {
                    pluginInterface.reportPlugin(map);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 上报加载结果
     */
    public void reportLoadResult(Application application, String appInfo, long costTime, int loadSuccess, boolean usingPlugin) {
        // Map keys come from the decoder calls; the values are the plugin download fields, the
        // timing, the result and, on failure, appInfo.
        HashMap<String, String> map = new HashMap<>();
        DownloadInfo2 downloadInfo = LightApp.getInstance().getReadyPlugin();
        
        if (downloadInfo != null) {
            map.put(StringDecryptor.decryptToString(new byte[]{}, 26), String.valueOf(downloadInfo.priority));
            map.put(ByteDecoder.decode(new byte[]{}, 46), String.valueOf(downloadInfo.title));
            map.put(ByteDecoder.decode(new byte[]{}, 172), String.valueOf(downloadInfo.versionCode));
            map.put(ByteDecoder.decode(new byte[]{}, 226), String.valueOf(downloadInfo.expireTime));
        }
        // appInfo is recorded only for the result code -1.
        if (loadSuccess == -1) {
            map.put(ByteDecoder.decode(new byte[]{}, 22), appInfo);
        }
        // costTime is treated as a start timestamp, so the elapsed time is computed here: started
        // at 1000 and now 1250 gives "250".
        map.put(ByteDecoder.decode(new byte[]{}, 43), String.valueOf(System.currentTimeMillis() - costTime));
        map.put(ByteDecoder.decode(new byte[]{}, 114), String.valueOf(loadSuccess));
        
        // When the plugin is already in use the result is sent now; otherwise it waits in the
        // cache until flushPendingReports.
        if (usingPlugin) {
            getInstance().reportPluginEvent(application, StringDecryptor.decryptToString(new byte[]{}, 212), map);
        } else {
            getInstance().cacheReport(StringDecryptor.decryptToString(new byte[]{}, 79), map);
        }
    }

    /**
     * 上报并清空缓存的上报数据
     */
    public void flushPendingReports(Application application) {
        try {
            // One report is sent per cached event name, each with its own map.
            if (!cachedReports.isEmpty()) {
                PluginInterface pluginInterface = (PluginInterface) PluginManager.createPluginInstance(application);
                for (String key : cachedReports.keySet()) {
                    // If no interface could be created the loop sends nothing, yet the cache is
                    // still cleared below and those events are lost.
                    if (null != pluginInterface) {
                        pluginInterface.reportPlugin(key, cachedReports.get(key));
                    }
                }
                // Cleared only after every key has been sent; an exception before this line leaves
                // the cache intact for a later flush.
                cachedReports.clear();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 缓存上报数据
     */
    public void cacheReport(String eventName, HashMap<String, String> params) {
        cachedReports.put(eventName, params);
    }

    /**
     * 直接上报插件事件
     */
    public void reportPluginEvent(Application application, String eventName, HashMap<String, String> params) {
        try {
            // A new interface instance is created for each call and is not kept.
            PluginInterface pluginInterface = (PluginInterface) PluginManager.createPluginInstance(application);
            if (null != pluginInterface) {
                pluginInterface.reportPlugin(eventName, params);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 上报插件状态
     */
    public void reportPluginStatus(Application application, boolean usingPlugin, long costTime, int resultCode, String errorMsg) {
        HashMap<String, String> map = new HashMap<>();
        DownloadInfo2 downloadInfo = LightApp.getInstance().getReadyPlugin();
        
        // Without a ready plugin the map carries only the result, mode, timing and error fields.
        if (downloadInfo != null) {
            map.put(StringDecryptor.decryptToString(new byte[]{}, 83), String.valueOf(downloadInfo.priority));
            map.put(StringDecryptor.decryptToString(new byte[]{}, 147), String.valueOf(downloadInfo.title));
            map.put(StringDecryptor.decryptToString(new byte[]{}, 196), String.valueOf(downloadInfo.versionCode));
        }
        
        map.put(StringDecryptor.decryptToString(new byte[]{}, 217), String.valueOf(resultCode));
        map.put(ByteDecoder.decode(new byte[]{}, 87), usingPlugin ? ByteDecoder.decode(new byte[]{}, 40) : ByteDecoder.decode(new byte[]{}, 18));
        // Unlike reportLoadResult, costTime is reported as given, not subtracted from the current
        // time.
        map.put(ByteDecoder.decode(new byte[]{}, 166), String.valueOf(costTime));
        if (!usingPlugin) {
            // The error message is added only when the plugin is not in use.
            map.put(ByteDecoder.decode(new byte[]{}, 105), errorMsg);
        }
        
        // Plugin expected but not yet used: the status is cached for a later flush; in every other
        // case it is sent now.
        if (!usingPlugin && PluginManager.shouldUsePlugin()) {
            getInstance().cacheReport(StringDecryptor.decryptToString(new byte[]{}, 87), map);
        } else {
            getInstance().reportPluginEvent(application, StringDecryptor.decryptToString(new byte[]{}, 112), map);
        }
    }

    /**
     * 构建事件上报参数并上报
     */
    public void reportAdEvent(String token, String position, String adType, int errCode, String errMsg, String costTime, boolean usingPlugin) {
        Map<String, String> reportParams = new HashMap<String, String>();
        reportParams.put(ByteDecoder.decode(new byte[]{}, 21), token);
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 136), position);
        reportParams.put(ByteDecoder.decode(new byte[]{}, 144), adType);
        reportParams.put(ByteDecoder.decode(new byte[]{}, 26), ByteDecoder.decode(new byte[]{}, 207));
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 237), String.valueOf(errCode));
        // errMsg goes into the map only when errCode is 0.
        if (errCode == 0) {
            reportParams.put(ByteDecoder.decode(new byte[]{}, 81), errMsg);
        }
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 220), String.valueOf(costTime));
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 73), usingPlugin
                ? StringDecryptor.decryptToString(new byte[]{86, 81, 61, 61, 10}, 100)
                : StringDecryptor.decryptToString(new byte[]{105, 81, 61, 61, 10}, 185));
        
        AdReporter.getInstance().reportToPlugin(reportParams);
    }
}

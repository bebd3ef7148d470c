/*
 * Keeps a locally stored key/value config and decides whether to use it as is or refresh it from a
 * server. init must run before the other methods, because it creates the store, the listener list
 * and the main-thread handler they use. fetchConfig queues a listener, then notifies listeners at
 * once when the cache is still fresh or the package appears in a stored list; otherwise it calls
 * requestFromServer. requestFromServer has ConfigParser turn the response into a map, saves it and
 * records the fetch time. Listeners always run on the main looper and are dropped after one
 * notification.
 */
package com.vivo.unionsdk.cache;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.PackageSettings;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.core.CookieSync;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ConfigCacheManager {
    private Context appContext;
    private boolean loading;
    private ConfigStore configStore;
    private Handler mainHandler;
    private List<Listener> listeners;
    /**
     * Refresh interval used when the store holds no interval entry; the value is multiplied by
     * millisPerSecond before use.
     */
    private static long defaultIntervalSeconds = 60;
    /**
     * The multiplier is 60 * 1000 = 60,000, so the default 60 becomes 3,600,000 ms.
     */
    private static long millisPerSecond = 60 * 1000;

    private ConfigCacheManager() {
    }

    /**
     * The nested class defers creating the instance until getInstance is first called, and the JVM
     * runs static initialisation only once.
     */
    public static class Holder {
        private static final ConfigCacheManager INSTANCE = new ConfigCacheManager();

        public static ConfigCacheManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigCacheManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Calling init again replaces the store and the listener list, so listeners still queued from
     * an earlier fetchConfig are lost.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        configStore = new ConfigStore(appContext);
        listeners = new Vector<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public String getConfig(String key, String defValue) {
        return configStore.getString(key, defValue);
    }

    /**
     * Queued listeners hear once, on the main thread, either from the cache right away or after
     * the server request ends.
     */
    public void fetchConfig(final String pkgName, Listener listener) {
        LOG.i(ByteDecoder.decode(new byte[]{}, 166), ByteDecoder.decode(new byte[]{}, 230) + pkgName);
        if (listener != null) {
            listeners.add(listener);
        }
        String routeList = configStore.getString(ByteDecoder.decode(new byte[]{}, 147), "");
        boolean isInList = false;
        // contains is a substring test on the stored string, so any entry that contains pkgName
        // counts as a match.
        if (!TextUtils.isEmpty(pkgName) && routeList.contains(pkgName)) {
            LOG.i(StringDecryptor.decryptToString(new byte[]{}, 153), StringDecryptor.decryptToString(new byte[]{}, 151));
            isInList = true;
        }
        final long lastTimeStamp = PackageSettings.getInstance(appContext).getLastFetchTime();
        // true while the cached config is still within its refresh interval
        boolean loadCache;
        try {
            // The stored interval is parsed as an int and scaled to milliseconds; e.g. "60" gives
            // 60 * 60,000 = 3,600,000 ms.
            long interval = Integer.parseInt(configStore.getString(StringDecryptor.decryptToString(new byte[]{}, 230), String.valueOf(defaultIntervalSeconds))) * millisPerSecond;
            LOG.i(StringDecryptor.decryptToString(new byte[]{}, 23), ByteDecoder.decode(new byte[]{}, 171) + interval);
            LOG.i(StringDecryptor.decryptToString(new byte[]{}, 44), ByteDecoder.decode(new byte[]{}, 220) + lastTimeStamp);
            LOG.i(ByteDecoder.decode(new byte[]{}, 196), ByteDecoder.decode(new byte[]{}, 180) + System.currentTimeMillis());
            // Fresh while now is before lastTimeStamp plus the interval; with lastTimeStamp 1,000
            // and interval 3,600,000 the cache holds until 3,601,000.
            loadCache = interval + lastTimeStamp > System.currentTimeMillis();
        } catch (Exception e) {
            // An unparsable stored interval counts as stale, so a server request follows.
            loadCache = false;
            LOG.e(ByteDecoder.decode(new byte[]{}, 207), ByteDecoder.decode(new byte[]{}, 30) + e);
        }
        if (!loadCache) {
            // A package found in the stored list keeps using the cache even when the interval has
            // passed.
            loadCache = isInList;
        }
        if (!loadCache) {
            // With a nonzero timestamp, listeners are notified from the cache at once and the
            // request still runs; the posted run clears the list, so later notifications reach
            // only listeners added afterwards.
            if (lastTimeStamp != 0) {
                notifyListeners();
            }
            requestFromServer(pkgName);
            return;
        }
        notifyListeners();
    }

    private void notifyListeners() {
        // Posting keeps listener calls on the main thread whatever thread fetchConfig or the
        // network callback runs on.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onConfigReady();
                }
                // 通知过后清空监听器列表，防止重复通知
                listeners.clear();
            }
        });
    }

    public interface Listener {
        public void onConfigReady();
    }

    /**
     * Both outcomes notify listeners, so callers waiting on fetchConfig are released even when the
     * request fails.
     */
    private void requestFromServer(final String pkgName) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 149), ByteDecoder.decode(new byte[]{}, 19));
        params.put(ByteDecoder.decode(new byte[]{}, 213), pkgName);
        params.put(ByteDecoder.decode(new byte[]{}, 48), StringDecryptor.decryptToString(new byte[]{}, 195));
        // The extra stored value is only sent on API level 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            String gaId = new ConfigStore(appContext).getString(StringDecryptor.decryptToString(new byte[]{}, 170), "");
            params.put(ByteDecoder.decode(new byte[]{}, 93), gaId);
        }
        String accountId = CookieSync.getInstance(appContext).getLastAccount();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 74), accountId);
        DataLoader.load(ResourceStrings.configUrl, params, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                // The fetch time is not updated on failure, so a stale cache stays stale and the
                // next fetchConfig requests again.
                LOG.i(StringDecryptor.decryptToString(new byte[]{}, 42), ByteDecoder.decode(new byte[]{}, 193) + error.toString());
                notifyListeners();
                loading = false;
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // The cast relies on ConfigParser placing a Map<String, String> in the result.
                Map<String, String> keyValues = (Map<String, String>) result.getData();
                if (keyValues != null) {
                    // A null map saves nothing, yet listeners are still notified and the fetch
                    // time is still refreshed.
                    configStore.saveAll(keyValues);
                }
                notifyListeners();
                // 保存拉去时间戳
                PackageSettings.getInstance(appContext).setLastFetchTime(System.currentTimeMillis());
                loading = false;
            }
        }, new ConfigParser(appContext));
    }
}

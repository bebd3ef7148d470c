package ads.bidding.core.sdk.internal.runtime;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.bidding.helper.Logger;

/**
 * The ad helpers' runtime, one for the process: the application context and the settings
 * that the helpers read (values that the ad server's configuration sets, their defaults
 * otherwise).
 */
public class AppCacheHolder {
    /**
     * Built at class load, so every accessor works before init; getContext is null until init
     * runs.
     */
    private static final AppCacheHolder INSTANCE = new AppCacheHolder();

    /**
     * Volatile so a context set by init on one thread is seen by the others.
     */
    private volatile Context context;
    private final Config config = new Config();

    /**
     * getInstance, getRuntime and getAppRuntime all return this same instance.
     */
    public static AppCacheHolder getInstance() {
        return INSTANCE;
    }

    public static AppCacheHolder getRuntime() {
        return INSTANCE;
    }

    public static AppCacheHolder getAppRuntime() {
        return INSTANCE;
    }

    public static void init(Context context) {
        // The application context is kept when there is one, so no activity is held for the life
        // of the process.
        Context app = context.getApplicationContext();
        INSTANCE.context = app != null ? app : context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * This and the getters below return the one Config, so a value put through one is read through
     * any.
     */
    public Config getConfig() {
        return config;
    }

    public Config getSettings() {
        return config;
    }

    public Config getStorage() {
        return config;
    }

    public Config getSwitchConfig() {
        return config;
    }

    public Config getReporter() {
        return config;
    }

    public Config getTracker() {
        return config;
    }

    public Config getEngine() {
        return config;
    }

    public Config getService() {
        return config;
    }

    public Config getRequestManager() {
        return config;
    }

    /**
     * 0 unless screen_config was stored as an Integer.
     */
    public int getScreenConfig() {
        return config.getInt("screen_config", 0);
    }

    /** Named settings with the defaults their readers give; reports and requests are logged. */
    public static class Config {
        /**
         * A concurrent map takes no null keys or values, so the accessors guard null keys
         * themselves.
         */
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        public int getInt(String key, int defValue) {
            Object value = key == null ? null : values.get(key);
            // A value of another type, such as the String "5", gives the default rather than being
            // converted.
            return value instanceof Integer ? (Integer) value : defValue;
        }

        public String getString(String key, String defValue) {
            Object value = key == null ? null : values.get(key);
            return value instanceof String ? (String) value : defValue;
        }

        public void putInt(String key, int value) {
            // A null key is dropped, since the map would reject it.
            if (key != null) {
                values.put(key, value);
            }
        }

        public void setValue(String key, int value) {
            putInt(key, value);
        }

        public int getValue(String key, int defValue) {
            return getInt(key, defValue);
        }

        public int getIntForMedia(String key, String mediaId, int defValue) {
            // The media key is key followed by mediaId: "limit" and "42" read "limit42", then the
            // plain "limit", then defValue.
            return getInt(key + mediaId, getInt(key, defValue));
        }

        /**
         * percent is only the default: the switch is on when the stored or default value is above
         * 0.
         */
        public boolean isSwitchOn(String key, int percent) {
            return getInt(key, percent) > 0;
        }

        public int report(String key, int defValue) {
            return getInt(key, defValue);
        }

        public String reportDetail(String key, String defValue) {
            return getString(key, defValue);
        }

        public int record(String key, int defValue) {
            return getInt(key, defValue);
        }

        /**
         * sub is appended to key as in getIntForMedia, but there is no fallback to the plain key.
         */
        public String log(String key, String sub, String defValue) {
            return getString(key + sub, defValue);
        }

        public int parse(String key, int defValue) {
            return getInt(key, defValue);
        }

        public String getConfigValue(String key) {
            return getString(key, null);
        }

        /**
         * Does nothing; put values take effect at once.
         */
        public void apply() {
        }

        /**
         * Only logs; nothing is sent.
         */
        public void sendReport(Object report, Map<String, String> params) {
            Logger.logFormatted("AppCacheHolder", "report %s %s", report, params);
        }

        public void sendEvent(String event, Map<String, String> params, int flags) {
            Logger.logFormatted("AppCacheHolder", "event %s %s %d", event, params, flags);
        }

        public void enqueue(String type, String key, int priority) {
            Logger.logFormatted("AppCacheHolder", "request %s %s %d", type, key, priority);
        }
    }
}

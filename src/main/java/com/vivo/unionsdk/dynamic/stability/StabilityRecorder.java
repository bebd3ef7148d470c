package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/**
 * Records how client loads and plugin installs went.
 */
public class StabilityRecorder {
    private static final String TAG = "StabilityRecorder";

    /** How long each step of init took, in milliseconds. */
    public static class InitTiming {
        /**
         * Durations in milliseconds, 0 until set.
         */
        public long initCallDuration;
        public long loadDuration;
        public long initDoneDuration;

        @Override
        public String toString() {
            // Logged as e.g. InitTiming{call=12, load=80, done=5}.
            return "InitTiming{call=" + initCallDuration + ", load=" + loadDuration + ", done=" + initDoneDuration + "}";
        }
    }

    public static void record(Context context, int loadResult, String pluginId, int source) {
        // These methods only log; context is not used.
        LOG.i(TAG, "plugin " + pluginId + " load result " + loadResult + " source " + source);
    }

    public static void record(Context context, int loadType, InitTiming timing) {
        LOG.i(TAG, "client load type " + loadType + " " + timing);
    }

    public static void recordStart(Context context, String version) {
        LOG.i(TAG, "install start " + version);
    }

    public static void recordResult(Context context, int result, int code, String version) {
        LOG.i(TAG, "install " + version + " result " + result + " code " + code);
    }
}

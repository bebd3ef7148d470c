package com.vivo.mobilead.stats;

import android.content.Context;

/**
 * Reads the phone's OAID, VAID and id status through {@link StatsReporter}, where the phone
 * supports its id provider; null elsewhere.
 */
public final class SystemIdReader {
    private SystemIdReader() {
    }

    public static String getOaid(Context context) {
        // Each call asks StatsReporter again. When getIfSupported gives null, the id is null.
        StatsReporter reporter = StatsReporter.getIfSupported(context);
        // Per the class doc: type 0 is the OAID, type 1 the VAID and type 4 the status.
        return reporter == null ? null : reporter.fetchType0Value();
    }

    public static String getVaid(Context context) {
        StatsReporter reporter = StatsReporter.getIfSupported(context);
        return reporter == null ? null : reporter.fetchType1Value();
    }

    public static String getStatus(Context context) {
        StatsReporter reporter = StatsReporter.getIfSupported(context);
        return reporter == null ? null : reporter.fetchType4Value();
    }
}

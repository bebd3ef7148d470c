package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/**
 * The application context the anti-fraud SDK was created with, and the id its server handed
 * out in this run.
 */
public final class AppContextHolder {
    /**
     * Both are null until set; readers such as FileUtil.hasPermission check for that.
     */
    public static Context context;
    public static String serverId;

    private AppContextHolder() {
    }
}

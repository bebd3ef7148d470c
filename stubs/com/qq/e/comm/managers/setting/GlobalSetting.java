/*
 * Stand-in for the GDT ad SDK's global settings (outside code, not in the first commit): keeps
 * what the callers set.
 */
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    private static Map<String, Boolean> convOptimizeInfo;
    private static boolean agreePrivacyStrategy;
    private static boolean collectAppInstallStatus;

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        convOptimizeInfo = info;
    }

    public static void setAgreePrivacyStrategy(boolean agreed) {
        agreePrivacyStrategy = agreed;
    }

    public static void setEnableCollectAppInstallStatus(boolean enabled) {
        collectAppInstallStatus = enabled;
    }
}

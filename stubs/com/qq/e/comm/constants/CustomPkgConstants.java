/*
 * Stand-in for the GDT ad SDK's custom component names (outside code, not in the first
 * commit): no custom names are set, so callers use their own defaults.
 */
package com.qq.e.comm.constants;

public class CustomPkgConstants {
    public static String getADActivityName() {
        return null;
    }

    public static String getPortraitADActivityName() {
        return null;
    }

    public static String getDownLoadServiceName() {
        return null;
    }
}

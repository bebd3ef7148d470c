/*
 * Stand-in for the GDT ad SDK's status (outside code, not in the first commit): no SDK, no
 * version.
 */
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getSDKVersion() {
        return "";
    }
}

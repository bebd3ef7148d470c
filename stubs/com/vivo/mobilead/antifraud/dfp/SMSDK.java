/*
 * Stand-in for the anti-fraud SDK's native library SMSDK (its native code is not in the first
 * commit): it computes nothing and hands back an empty string.
 */
package com.vivo.mobilead.antifraud.dfp;

public final class SMSDK {
    private SMSDK() {
    }

    public static String xx6(String data, String key) {
        return "";
    }
}

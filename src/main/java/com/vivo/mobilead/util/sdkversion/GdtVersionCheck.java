/*
 * Returns true only when the version string from SDKStatus.getSDKVersion exactly equals an
 * expected version produced by StringDecryptor.
 */
package com.vivo.mobilead.util.sdkversion;

import app.crypto.strings.StringDecryptor;

import com.qq.e.comm.managers.status.SDKStatus;

public class GdtVersionCheck {
    public static boolean isVersionMatched(){
        String gdtSdkVersion = SDKStatus.getSDKVersion();
        String legalGdtSdkVer = StringDecryptor.decryptToString(new byte[]{}, 24);
        // equals is called on the expected value, so a null reported version gives false instead
        // of throwing.
        if(legalGdtSdkVer.equals(gdtSdkVersion)) {
            return true;
        } else {
            return false;
        }
    }
}

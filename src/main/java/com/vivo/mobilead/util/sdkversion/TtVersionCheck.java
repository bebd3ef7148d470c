/*
 * Returns true only when the version from TTAdSdk's ad manager exactly equals an expected version
 * produced by StringDecryptor.
 */
package com.vivo.mobilead.util.sdkversion;

import app.crypto.strings.StringDecryptor;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtVersionCheck {
    public static boolean isVersionMatched(){
        String ttSdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        String legalTtSdkVer = StringDecryptor.decryptToString(new byte[]{}, 244);
        // equals is called on the expected value, so a null reported version gives false instead
        // of throwing.
        if(legalTtSdkVer.equals(ttSdkVersion)) {
            return true;
        } else {
            return false;
        }
    }
}

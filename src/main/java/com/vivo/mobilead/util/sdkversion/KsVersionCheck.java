/*
 * Returns true only when KsAdSDK.getSDKVersion exactly equals an expected version string produced
 * by ByteDecoder.
 */
package com.vivo.mobilead.util.sdkversion;

import app.crypto.strings.ByteDecoder;

import com.kwad.sdk.api.KsAdSDK;

public class KsVersionCheck {
    public static boolean isVersionMatched(){
        String ksSdkVersion = KsAdSDK.getSDKVersion();
        String legalKsSdkVer = ByteDecoder.decryptToString(new byte[]{}, 145);
        // equals is called on the expected value, so a null reported version gives false instead
        // of throwing.
        if(legalKsSdkVer.equals(ksSdkVersion)) {
            return true;
        } else {
            return false;
        }
    }
}

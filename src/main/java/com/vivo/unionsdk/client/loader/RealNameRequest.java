/*
 * Issues an SdkCall carrying the given Activity and converts the string map it gets back into a
 * success or failure call on the VivoRealNameInfoCallback.
 */
package com.vivo.unionsdk.client.loader;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameRequest {
    public static void requestRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> resultMap) {
                // A missing or unparsable success flag counts as false and leads to the failure
                // callback.
                boolean realNameSuccess = Helpers.stringToBoolean(resultMap.get(StringDecryptor.decryptToString(new byte[]{}, 49)), false);
                if (realNameSuccess) {
                    boolean popUpSuccessful = Helpers.stringToBoolean(resultMap.get(ByteDecoder.decode(new byte[]{}, 17)), false);
                    // Absent fields fall back to false and 0, so a success map without them still
                    // reports success.
                    int fcmMsgCode = Helpers.stringToInt(resultMap.get(StringDecryptor.decryptToString(new byte[]{}, 61)), 0);
                    callback.onGetRealNameInfoSucc(popUpSuccessful, fcmMsgCode);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };
        // The Activity travels as the call's context, and the result map comes back through
        // sdkCallback.
        SdkCall.newCall(ByteDecoder.decode(new byte[]{}, 48))
                .withContext(activity)
                .setCallback(sdkCallback)
                .call();
    }
}

/*
 * Answers a call by asking the SDK client for real-name info on the call's Activity. It then turns
 * the asynchronous callback into a string map that it hands to the call's own callback. Success
 * and failure produce different sets of entries.
 */
package com.vivo.unionsdk.call.handlers;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameCallHandler implements SdkCallHandler {
    @Override
    public void handleCall(ISdkClient sdkClient, final SdkCall call) {
        // The call's context must be an Activity; any other context type throws ClassCastException
        // here.
        Activity activity = (Activity) call.getContext();
        final String REAL_NAME_SUCCESS = String.valueOf(true);
        sdkClient.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean popUpSuccessful, int fcmMsgCode) {
                Map<String, String> resultMap = new HashMap<>();
                // On success the map holds three entries, each as a string: a flag of "true", the
                // pop-up result and the message code.
                resultMap.put(ByteDecoder.decode(new byte[]{}, 42), REAL_NAME_SUCCESS);
                resultMap.put(StringDecryptor.decryptToString(new byte[]{}, 43), String.valueOf(popUpSuccessful));
                resultMap.put(StringDecryptor.decryptToString(new byte[]{}, 72), String.valueOf(fcmMsgCode));
                call.getCallback().onSdkResult(resultMap);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                final String REAL_NAME_FALSE = String.valueOf(false);
                Map<String, String> resultMap = new HashMap<>();
                // Failure sends only a single entry, whose value is "false".
                resultMap.put(StringDecryptor.decryptToString(new byte[]{}, 62), REAL_NAME_FALSE);
                call.getCallback().onSdkResult(resultMap);
            }
        });
    }
}

/*
 * Picks the handler for an SdkCall by its call name: one specific name gets the real-name handler,
 * and any other name is only logged.
 */
package com.vivo.unionsdk.call.handlers;

import app.crypto.strings.StringDecryptor;

import com.vivo.unionsdk.open.template.SdkCall;

public class CallHandlerFactory {
    public static SdkCallHandler createHandler(SdkCall call) {
        String callName = call.getCall();
        if (callName.equals(StringDecryptor.decryptToString(new byte[]{}, 31))) {
            return new RealNameCallHandler();
        }
        return new LogCallHandler();
    }
}

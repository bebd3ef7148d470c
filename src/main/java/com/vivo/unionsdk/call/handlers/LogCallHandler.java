/*
 * Fallback handler for calls with no dedicated handler; it writes an error log line made of a
 * fixed prefix followed by the call name.
 */
package com.vivo.unionsdk.call.handlers;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

public class LogCallHandler implements SdkCallHandler {

    @Override
    public void handleCall(ISdkClient sdkClient, SdkCall call) {
        String str = StringDecryptor.decryptToString(new byte[]{}, 73) + call.getCall();
        LOG.e(ByteDecoder.decode(new byte[]{}, 142), str);
    }

}

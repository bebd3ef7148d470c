package com.vivo.unionsdk.call.handlers;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

public interface SdkCallHandler {
    void handleCall(ISdkClient sdkClient, SdkCall call);
}

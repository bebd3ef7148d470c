package com.vivo.unionsdk.open.template;

import java.util.Map;

public interface SdkCallback {
    /**
     * Told the result of an SdkCall as string pairs.
     */
    void onSdkResult(Map<String, String> result);
}

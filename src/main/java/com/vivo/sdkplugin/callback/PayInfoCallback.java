package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * Hears the order that the service app sends back for a pay request (null when there is none).
 */
public interface PayInfoCallback {
    /**
     * Implementations must accept a null payInfo.
     */
    void onPayInfo(VivoPayInfo payInfo);
}

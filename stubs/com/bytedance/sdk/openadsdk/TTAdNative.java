/*
 * Stand-in for the Pangle ad SDK's ad loader (outside code, not in the first commit).
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
    int NO_AD = 20001;

    void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener);

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}

/*
 * Stand-in for the Pangle ad SDK's entry (outside code, not in the first commit): the SDK is not
 * present (no version); its ad loaders answer every request with "no ad".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public String getSDKVersion() {
            return "";
        }

        @Override
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative() {
                @Override
                public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                    if (listener != null) {
                        // This fails at once with 20001, while the real SDK requests ads over the
                        // network.
                        listener.onError(NO_AD, "no ad");
                    }
                }
            };
        }
    };

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}

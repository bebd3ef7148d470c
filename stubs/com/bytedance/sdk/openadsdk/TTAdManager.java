/*
 * Stand-in for the Pangle ad SDK's manager (outside code, not in the first commit); TTAdSdk
 * hands out the one instance.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    String getSDKVersion();

    TTAdNative createAdNative(Context context);
}

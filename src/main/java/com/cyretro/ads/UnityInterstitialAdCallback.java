package com.cyretro.ads;

/** The engine's interstitial callback (implemented on the engine side). */
public interface UnityInterstitialAdCallback {
    /**
     * Reports loaded, then shown, then dismissed, in the ad's order.
     */
    void onInterstitialAdLoaded();

    void onAdShowedFullScreenContent();

    void onAdDismissedFullScreenContent();
}

package com.cyretro.ads;

/** The engine's interstitial listener (implemented on the engine side). */
public interface UnityAdListener {
    /**
     * Load, open and close, in the order an interstitial goes through them.
     */
    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();
}

package com.cyretro.ads;

/** The engine's app-open ad callback (implemented on the engine side). */
public interface UnityAppOpenAdCallback {
    /**
     * Reports that the app-open ad now covers the screen.
     */
    void onAdShowedFullScreenContent();
}

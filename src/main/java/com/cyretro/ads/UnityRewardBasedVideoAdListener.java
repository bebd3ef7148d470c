package com.cyretro.ads;

/** The engine's reward-based video listener (implemented on the engine side). */
public interface UnityRewardBasedVideoAdListener {
    void onAdLoaded();

    void onAdStarted();

    void onAdCompleted();

    /**
     * type and amount describe the reward the user was given.
     */
    void onAdRewarded(String type, float amount);

    void onAdClosed();
}

package com.cyretro.ads;

/** The engine's rewarded ad callback (implemented on the engine side). */
public interface UnityRewardedAdCallback {
    void onRewardedAdLoaded();

    /**
     * type and amount describe the reward the user earned.
     */
    void onUserEarnedReward(String type, float amount);

    void onAdImpression();

    void onAdDismissedFullScreenContent();
}

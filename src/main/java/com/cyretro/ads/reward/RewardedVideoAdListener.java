package com.cyretro.ads.reward;

/** Listener of a rewarded video ad; NoOpRewardedVideoAd only keeps it. */
public interface RewardedVideoAdListener {
}

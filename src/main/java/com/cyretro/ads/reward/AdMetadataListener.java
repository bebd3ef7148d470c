package com.cyretro.ads.reward;

/** Listener of a rewarded video ad's metadata; NoOpRewardedVideoAd ignores it. */
public interface AdMetadataListener {
}

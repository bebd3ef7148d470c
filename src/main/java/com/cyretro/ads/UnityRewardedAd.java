/*
 * Maps a rewarded-ad callback onto GameApi. Loading reports success at once without fetching,
 * isLoaded and show depend on GameApi's video readiness, and show forwards GameApi's reward result
 * as reward, impression and dismiss events. Events go through the static pCallback, which all
 * instances share, so building a new UnityRewardedAd redirects the loads and pending rewards of
 * every earlier instance.
 */
package com.cyretro.ads;

import android.app.Activity;

import celb.utils.MLog;

import gamelib.GameApi;
import gamelib.api.IRewardCall;

public class UnityRewardedAd {

    private Activity activity;
    /**
     * Assigned, but events are sent through the static pCallback instead.
     */
    private UnityRewardedAdCallback callback;

    public UnityRewardedAd(Activity act, UnityRewardedAdCallback callback) {
        activity = act;
        this.callback = callback;
        pCallback = callback;

    }

    public void create(String adUnit) {
        MLog.info(UnityRewardedAd.class.getSimpleName(), "create " + adUnit);
    }

    public boolean isLoaded() {
        return GameApi.isVideoReady();
    }


    public void loadAd(AdRequest req) {
        if (pCallback != null) {
            pCallback.onRewardedAdLoaded();
        }
    }

    public void loadAd(String adUnit, AdRequest req) {
        if (pCallback != null) {
            pCallback.onRewardedAdLoaded();
        }
    }

    public static UnityRewardedAdCallback pCallback;

    public void show() {
        MLog.info(UnityRewardedAd.class.getSimpleName(), "show");
        if (GameApi.isVideoReady()) {
            GameApi.postShowVideo(new IRewardCall() {
                @Override
                public void onReward(boolean reward, String msg) {
                    // The dismiss callback fires whether or not the reward was earned.
                    if (pCallback != null) {
                        if (reward) {
                            pCallback.onUserEarnedReward("Reward", 1.0F);
                            // onAdImpression is sent only with a reward, after onUserEarnedReward;
                            // an unrewarded view gets only the dismiss event.
                            pCallback.onAdImpression();
                        }
                        pCallback.onAdDismissedFullScreenContent();
                    }
                }
            }, "RewardBasedVideo");
        }

    }


}

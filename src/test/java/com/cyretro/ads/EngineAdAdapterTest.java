package com.cyretro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's calls on its ad adapters, answered through the mediation library's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EngineAdAdapterTest {
    private final List<String> calls = new ArrayList<>();

    @Test
    public void interstitialLoadsAndShowsToBothKindsOfListener() throws Exception {
        Interstitial withListener = new Interstitial(null, new UnityAdListener() {
            public void onAdLoaded() { calls.add("loaded"); }
            public void onAdOpened() { calls.add("opened"); }
            public void onAdClosed() { calls.add("closed"); }
        });
        Interstitial withCallback = new Interstitial(null, new UnityInterstitialAdCallback() {
            public void onInterstitialAdLoaded() { calls.add("cb loaded"); }
            public void onAdShowedFullScreenContent() { calls.add("cb showed"); }
            public void onAdDismissedFullScreenContent() { calls.add("cb dismissed"); }
        });

        // The listener-based interstitial reports loaded before any load call; the callback-based
        // one does not.
        assertTrue(withListener.isLoaded());
        assertFalse(withCallback.isLoaded());
        withListener.loadAd(new AdRequest());
        withCallback.loadAd("unit", new AdRequest());
        withListener.show();
        withCallback.show();

        // Events arrive synchronously in call order: each load reports at once, and each show
        // reports its open and close before the next show.
        assertEquals(List.of("loaded", "cb loaded", "opened", "closed", "cb showed", "cb dismissed"), calls);
    }

    @Test
    public void rewardedAdLoadsButShowsNothingWhileNoVideoIsReady() {
        // Although it is built with a null callback, the first ad still reports through the
        // callback the second ad installed.
        UnityRewardedAd first = new UnityRewardedAd(null, null);
        new UnityRewardedAd(null, new UnityRewardedAdCallback() {
            public void onRewardedAdLoaded() { calls.add("loaded"); }
            public void onUserEarnedReward(String type, float amount) { calls.add("reward"); }
            public void onAdImpression() { calls.add("impression"); }
            public void onAdDismissedFullScreenContent() { calls.add("dismissed"); }
        });

        // The callback is shared: the last constructed ad's callback hears the first ad's load.
        first.loadAd("unit", new AdRequest());
        // The load is reported, yet isLoaded stays false while no video is ready, so show yields
        // no impression, reward or dismissal.
        assertFalse(first.isLoaded());
        first.show();

        assertEquals(List.of("loaded"), calls);
    }
}

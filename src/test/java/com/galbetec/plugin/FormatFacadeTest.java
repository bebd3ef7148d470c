package com.galbetec.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galbetec.PluginManager;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's format facades, with no plugin: they load through the bundled ad classes, and with
 * no ad server their listeners get the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatFacadeTest {
    private final List<String> failures = new ArrayList<>();

    private void failed(String format, VivoAdError error) {
        synchronized (failures) {
            failures.add(format + " " + error.getCode());
        }
    }

    @Test
    public void withoutAPluginTheBannerAndRewardFacadesFailThroughTheBundledSdk() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AdParams params = new AdParams.Builder("position").build();
        assertEquals(false, PluginManager.shouldUsePlugin());

        new BannerAdWrapper(activity, params, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdFailed(VivoAdError error) {
                failed("banner", error);
            }
        }).loadAd();
        new UnifiedVivoRewardVideoAd(activity, params, new UnifiedVivoRewardVideoAdListener() {
            public void onAdReady() { }
            public void onAdShow() { }
            public void onAdClick() { }
            public void onAdClose() { }
            public void onRewardVerify() { }

            @Override
            public void onAdFailed(VivoAdError error) {
                failed("reward", error);
            }
        }).loadAd();

        for (int i = 0; i < 200 && failures.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        failures.sort(null);
        assertEquals("[banner 40216, reward 40216]", failures.toString());
    }
}

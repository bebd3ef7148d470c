package com.vivo.mobilead.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The picture ad's simulated player: its position advances a second a tick up to the duration
 * that the ad's policy gives (its keys are hidden strings, "" here: one second).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    private static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void playbackWithoutACallbackRunsToTheDurationAndStops() throws Exception {
        AdInfo ad = new AdInfo();
        ad.setPolicy(new AdConfig(new JSONObject().put("", 1), 0, false));
        VideoPlayerView player = new VideoPlayerView(RuntimeEnvironment.getApplication());
        player.bindAdData(ad);
        assertEquals(1000, player.getDuration());

        player.startProgressTimer();
        idleFor(2500);
        assertEquals(1000, player.getCurrentPosition());
        idleFor(1200);
        assertEquals(1000, player.getCurrentPosition());
    }
}

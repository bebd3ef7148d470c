package app.video.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.render.container.status.AdLoadStatus;
import ad.render.container.util.AdCounters;
import ad.render.container.view.AdContainerView;
import ads.bidding.model.AdData;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * The status always reports loaded, not expired and no delay; only requestEnabled varies, and
     * it decides whether the ticker seeks.
     */
    private static VideoPlayer build(final boolean requestEnabled) {
        AdData ad = new AdData();
        ad.videoAd = true;
        AdLoadStatus status = new AdLoadStatus() {
            @Override public int getDelaySeconds() { return 0; }
            @Override public boolean isLoaded() { return true; }
            @Override public boolean isExpired() { return false; }
            @Override public boolean isRequestEnabled() { return requestEnabled; }
        };
        AdContainerView container = new AdContainerView(RuntimeEnvironment.getApplication(), ad, status);
        VideoPlayer player = (VideoPlayer) container.getContentView();
        // The controller is the container's native ad view itself, so hiding the controller hides
        // the ad view.
        assertSame(player.controller, container.getNativeAdView());
        return player;
    }

    /**
     * endSeconds is static, so resetting it after each test keeps one test's limit from leaking
     * into the next.
     */
    @After
    public void resetCounters() {
        AdCounters.endSeconds = 0;
    }

    @Test
    public void playbackEventsAreTrackedAndClosingHidesTheAdView() {
        VideoPlayer player = build(false);
        player.eventListener.onVideoStart();
        player.eventListener.onVideoPause();
        assertTrue(player.paused);
        player.eventListener.onVideoResume();
        // The error is recorded with code 5003 whatever code is passed in; the expected event list
        // pins this.
        player.eventListener.onError(1, new IllegalStateException());
        player.eventListener.onVideoComplete();
        assertEquals(Arrays.asList("start", "pause", "resume", "error 5003", "complete"), player.player.events);
        // Resume clears the paused flag that the earlier pause set.
        assertFalse(player.paused);
        assertEquals(View.VISIBLE, player.controller.getVisibility());

        // Closing with false hides the controller with GONE, not INVISIBLE.
        player.handleComplete(false);
        assertEquals(View.GONE, player.controller.getVisibility());
    }

    @Test
    public void theTickerSeeksAtTheSkipLimitOnlyWhenRequestsAreEnabled() {
        // With a 5 s limit, a tick at 4000 ms leaves the position at 0, and a tick at 5000 ms
        // seeks to 5000.
        AdCounters.endSeconds = 5;
        VideoPlayer player = build(true);
        player.progressTimer.tick(4000);
        assertEquals(0, player.player.getControls().position);
        player.progressTimer.tick(5000);
        assertEquals(5000, player.player.getControls().position);

        // With requests disabled, even 60000 ms never seeks.
        VideoPlayer unlimited = build(false);
        unlimited.progressTimer.tick(60000);
        assertEquals(0, unlimited.player.getControls().position);
    }
}

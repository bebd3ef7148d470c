/*
 * Covers ZkRewardVideoView's reward flow: when the reward is granted (the countdown in play mode
 * 1, the end of the video in play mode 0), what the close control does before and after the
 * reward, and how a template click reaches the listener. The @Before step attaches the view to a
 * live activity and binds an ad whose template page cannot load, so every test starts from a
 * bound, attached view. Events records each callback as a short string, letting tests check both
 * the order and the count of callbacks. Time moves only through idleFor and idle on the main
 * looper, never through real waiting.
 */
package com.vivo.mobilead.unified.base.adcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdStatus;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.wrapper.ZkViewSDK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ZkRewardVideoViewTest {
    /** The test's own reward and media listener: records what it is told. */
    static class Events implements UnifiedVivoRewardVideoAdListener, MediaListener {
        /**
         * Filled in callback order. Tests either compare the whole list or search it, and error
         * entries carry the VivoAdError code.
         */
        final List<String> list = new ArrayList<>();
        @Override public void onAdReady() { list.add("ready"); }
        @Override public void onAdFailed(VivoAdError error) { list.add("failed"); }
        @Override public void onAdShow() { list.add("show"); }
        @Override public void onAdClick() { list.add("click"); }
        @Override public void onAdClose() { list.add("close"); }
        @Override public void onRewardVerify() { list.add("reward"); }
        @Override public void onVideoStart() { list.add("start"); }
        @Override public void onVideoPlay() { list.add("play"); }
        @Override public void onVideoPause() { list.add("pause"); }
        @Override public void onVideoCompletion() { list.add("complete"); }
        @Override public void onVideoError(VivoAdError error) { list.add("error " + error.getCode()); }
        @Override public void onVideoCached() { list.add("cached"); }
    }

    private Activity activity;
    private ZkRewardVideoView view;
    /**
     * JUnit builds a new instance for every test, so each test gets an empty recorder.
     */
    private final Events events = new Events();

    @Before
    public void bind() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageCache.getInstance().initCaches(activity); // the SDK's page cache, as its start opens it
        view = new ZkRewardVideoView(activity);
        // Unlike the RewardVideoView tests, this view is set as the activity's content, so it sits
        // in a window.
        activity.setContentView(view);
        AdInfo ad = new AdInfo();
        ad.setPolicy(new AdConfig(new JSONObject(), 9, false));
        ad.setPositionId("pos");
        // the template end card's page (its cache URL); the stand-in renderer fails to load any
        ReflectionHelpers.setField(ad, "rewardInfo", new AdStatus(new JSONObject()));
        view.setRewardVideoAdListener(events);
        view.setMediaListener(events);
        view.bindCardAd(ad, null, "tag", 0, 0, false);
    }

    /**
     * closeButton holds the top bar as its last child, and the bar's last child is the clickable
     * close. The lookup runs afresh on each call, so a later call sees whatever bar closeButton
     * holds at that moment.
     */
    private View closeControl() {
        ViewGroup topBar = (ViewGroup) view.closeButton.getChildAt(view.closeButton.getChildCount() - 1);
        return topBar.getChildAt(topBar.getChildCount() - 1);
    }

    @Test
    public void countdownEndGrantsRewardThenCloseFinishes() {
        // Mode 1 grants the reward when the countdown ends; the video-end test uses mode 0.
        view.playMode = 1;
        view.startPlay();
        // Moves time to one second short of rewardSeconds. For example, if rewardSeconds were 30,
        // the looper would advance 29 s and the reward must not have fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(view.rewardSeconds - 1));
        assertFalse(events.list.contains("reward"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The count must be exactly one: reaching the end of the countdown grants the reward only
        // once.
        assertEquals(1, events.list.stream().filter("reward"::equals).count());
        // After the reward, the close control switches to its rewarded icon.
        assertEquals(EndCardView.ICON_REWARDED, view.closeButton.getIconStatus());

        // the first close opens the template end card: the renderer fails, the fallback reports it
        assertTrue(closeControl().performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.list.contains("error 402140"));
        assertTrue(events.list.contains("error 402129"));
        // After the fallback reports its errors, the close control is still visible, so the player
        // can click it again.
        assertEquals(View.VISIBLE, closeControl().getVisibility());
        // This second click is the one that reports close and finishes the activity.
        assertTrue(closeControl().performClick());
        assertTrue(events.list.contains("close"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeBeforeRewardShowsRetainDialog() {
        view.playMode = 1;
        view.startPlay();
        // Three seconds in, before the reward, a close click opens the retain dialog instead of
        // closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(closeControl().performClick());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(events.list.contains("close"));
        // paused while the dialog shows: no reward however long it stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(events.list.contains("reward"));

        // The negative button leaves the page: it reports close with no reward and finishes the
        // activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.list.contains("close"));
        assertFalse(events.list.contains("reward"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoEndGrantsRewardInPlayModeZeroAndCloseFinishes() {
        view.playMode = 0;
        view.startPlay();
        // Calls the video view's completion hook directly, in place of real playback reaching its
        // end.
        view.videoView.onPlaybackComplete();
        shadowOf(Looper.getMainLooper()).idle();
        // Exact order: completion, then the reward, then the two template error codes from opening
        // the end card. Any reordering fails this check.
        assertEquals(List.of("complete", "reward", "error 402129", "error 402140"), events.list);
        assertTrue(closeControl().performClick());
        // The close comes after everything else, as the last entry.
        assertEquals("close", events.list.get(events.list.size() - 1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClickOnTheTemplatesAdIsToldToTheListener() {
        // zkViewListener is the view's private template listener. Its doAdClick, given empty
        // arguments, must still reach onAdClick.
        ReflectionHelpers.<ZkViewSDK.ZkViewListener>getField(view, "zkViewListener")
                .doAdClick(null, null, null, 0, null, 0, null);
        assertTrue(events.list.contains("click"));
    }
}

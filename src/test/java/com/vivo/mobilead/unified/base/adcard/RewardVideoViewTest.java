/*
 * Exercises RewardVideoView under Robolectric: how a failed template load is reported, how the
 * close control ends the page, how a template click is reported, and how destroyView stops the
 * reward countdown. Each test builds a real Activity and an AdInfo whose AdConfig comes from an
 * empty JSONObject, binds it with bindCardAd, and reads the Events recorder from
 * ZkRewardVideoViewTest, which serves as both reward and media listener. The tests reach private
 * fields (loadCallback, handler, timerTask) through ReflectionHelpers, so renaming any of them
 * breaks these tests. Work the view posts to the main looper runs only when a test idles that
 * looper.
 */
package com.vivo.mobilead.unified.base.adcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdStatus;
import com.vivo.mobilead.cache2.PageCache;
import com.wrapper.ZkViewSDK;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest {
    @Test
    public void templateLoadFailureReportsErrorAndCloseEndsWithoutRetain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cache is opened before binding because this ad carries a template page in
        // rewardInfo; the click test below, whose ad has none, skips it.
        PageCache.getInstance().initCaches(activity);
        // left out of the window: its show report reads the view's place through a native method
        RewardVideoView view = new RewardVideoView(activity);
        AdStatus template = new AdStatus(new JSONObject());
        // The template address is a loopback URL, so loading it never reaches an outside server.
        ReflectionHelpers.setField(template, "message", "http://127.0.0.1/template.zip");
        AdInfo ad = new AdInfo();
        ad.setPolicy(new AdConfig(new JSONObject(), 9, false));
        ReflectionHelpers.setField(ad, "rewardInfo", template);
        ZkRewardVideoViewTest.Events events = new ZkRewardVideoViewTest.Events();
        view.setRewardVideoAdListener(events);
        view.setMediaListener(events);
        view.bindCardAd(ad, null, "pos", 9, 1, false);
        // Runs the work bindCardAd posted to the main looper, so both error reports are in the
        // list before the assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // the stand-in renderer fails: both the load error and the missing view are told
        assertEquals(List.of("error 402129", "error 402135"), events.list);

        // The close control is found by position: the view's last child is the overlay, its last
        // child is the top bar, and the bar's last child is the close button. Any change to that
        // child order breaks this lookup.
        ViewGroup overlay = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
        ViewGroup topBar = (ViewGroup) overlay.getChildAt(overlay.getChildCount() - 1);
        View close = topBar.getChildAt(topBar.getChildCount() - 1);
        assertEquals(View.VISIBLE, close.getVisibility());
        // No reward has been granted and the template failed, yet the click closes at once: the
        // third entry is close and the activity finishes, with no retain step in between.
        assertTrue(close.performClick());
        assertEquals("close", events.list.get(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClickOnTheTemplatesAdIsToldToTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoView view = new RewardVideoView(activity);
        AdInfo ad = new AdInfo();
        ad.setPolicy(new AdConfig(new JSONObject(), 9, false));
        ZkRewardVideoViewTest.Events events = new ZkRewardVideoViewTest.Events();
        view.setRewardVideoAdListener(events);
        view.bindCardAd(ad, null, "pos", 9, 1, false);

        // loadCallback is the view's private ZkViewSDK listener. Calling its doAdClick directly,
        // with every argument empty or zero, acts as a click coming from inside the template.
        ReflectionHelpers.<ZkViewSDK.ZkViewListener>getField(view, "loadCallback")
                .doAdClick(null, null, null, 0, null, 0, null);
        // Only the reward listener is set in this test, so the list holds nothing but the click.
        assertEquals(List.of("click"), events.list);
    }

    @Test
    public void destroyingTheViewStopsItsRewardCountdown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoView view = new RewardVideoView(activity);
        Handler handler = ReflectionHelpers.getField(view, "handler");
        // The same Runnable instance is needed for the check, because hasCallbacks matches by
        // identity.
        Runnable countdown = ReflectionHelpers.getField(view, "timerTask");
        // resumePlay posts the countdown to the view's handler.
        view.resumePlay();
        assertTrue(handler.hasCallbacks(countdown));

        // destroyView must take that queued runnable off the handler; otherwise it would still be
        // pending after the view is gone.
        view.destroyView();
        assertFalse(handler.hasCallbacks(countdown));
    }
}

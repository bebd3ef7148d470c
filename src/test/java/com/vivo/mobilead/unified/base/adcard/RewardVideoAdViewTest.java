/*
 * Drives RewardVideoAdView the way the reward activity uses it, with a listener from
 * ZkRewardVideoViewTest.Events that records callbacks as strings in events.list. bind() builds an
 * activity and an ad whose video config points at a temporary local HTML page, then binds the
 * view. The tests move the embedded web player through page load and playback, reach the close
 * control inside the end card overlay, and check reward, click, close and mute. The last test also
 * follows the app-download path through DownloadUtils, DownloadManager and DownloadTaskManager.
 */
package com.vivo.mobilead.unified.base.adcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdBrandInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.download.DownloadTask;
import com.vivo.mobilead.download.DownloadTaskManager;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.webbridge.VideoPlayListener;
import com.vivo.mobilead.unified.base.widget.VideoPlayerView;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdViewTest {
    /**
     * Finds the close control by its place in the layout: the first EndCardView child, that
     * overlay's last child as the top bar, and the bar's last child. Any change to the end card's
     * child order breaks this lookup; it returns null when no EndCardView is attached.
     */
    private static View closeControl(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof EndCardView) {
                ViewGroup overlay = (ViewGroup) view.getChildAt(i);
                ViewGroup topBar = (ViewGroup) overlay.getChildAt(overlay.getChildCount() - 1);
                return topBar.getChildAt(topBar.getChildCount() - 1);
            }
        }
        return null;
    }

    /**
     * Set by bind() and read by the tests later, for example to check activity.isFinishing or to
     * patch fields of the ad.
     */
    private Activity activity;
    private AdInfo ad;
    /**
     * The listener shared with the other test class; its list holds event names such as "reward",
     * "click" and "close" in the order they arrive.
     */
    private final ZkRewardVideoViewTest.Events events = new ZkRewardVideoViewTest.Events();

    /** A reward video ad whose video page is a local file; the view as the reward activity binds it. */
    private RewardVideoAdView bind() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // left out of the window: its show report reads the view's place through a native method
        RewardVideoAdView view = new RewardVideoAdView(activity);
        // A real temporary HTML file gives the web player a local page to load; it is deleted when
        // the JVM exits.
        File page = File.createTempFile("video", ".html");
        page.deleteOnExit();
        AdBrandInfo video = new AdBrandInfo(new JSONObject());
        // actionUrl is set by reflection because the JSON constructor was given an empty object.
        ReflectionHelpers.setField(video, "actionUrl", page.toURI().toString());
        ad = new AdInfo();
        ad.setPolicy(new AdConfig(new JSONObject(), 9, false));
        ad.setVideoConfig(video);
        ad.setPositionId("pos");
        view.setRewardVideoAdListener(events);
        view.setMediaListener(events);
        view.bindCardAd(ad, null, "pos", 9, 1, false);
        return view;
    }

    @Test
    public void pagePlaysCountsDownToRewardThenCloses() throws Exception {
        RewardVideoAdView view = bind();
        VideoPlayerView player = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof VideoPlayerView) {
                player = (VideoPlayerView) view.getChildAt(i);
            }
        }
        // Robolectric's WebView does not render pages, so the page-finished event is fired by hand
        // on the player's WebViewClient before playback resumes.
        shadowOf(player).getWebViewClient().onPageFinished(player, player.getUrl());
        view.resumePlay();
        // Nothing is reported after 29 s of looper time, and the reward arrives in the 30th
        // second, so the reward point lies between 29 and 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(events.list.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("reward"), events.list);

        // Once the reward is granted, the close control gives one close event and finishes the
        // activity, with no retain dialog.
        assertTrue(closeControl(view).performClick());
        assertEquals(List.of("reward", "close"), events.list);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePolicysMuteHoldsOnResumeAndTheSwitchTurnsItOff() throws Exception {
        // Built without bind(): there is no video page, only a policy.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoAdView view = new RewardVideoAdView(activity);
        ad = new AdInfo();
        ad.setPolicy(new AdConfig(new JSONObject(), 9, false));
        // A mutedFlag of 1 in the policy is set by reflection, and the player is expected to stay
        // muted after resumePlay.
        ReflectionHelpers.setField(ad.getPolicy(), "mutedFlag", 1);
        view.bindCardAd(ad, null, "pos", 9, 1, false);
        // The field named webView holds the VideoPlayerView.
        VideoPlayerView player = ReflectionHelpers.getField(view, "webView");

        view.resumePlay();
        assertTrue(ReflectionHelpers.<Boolean>getField(player, "muted"));
        // Calling the retain listener's mute switch directly turns the player's mute off.
        ReflectionHelpers.<VideoPlayListener>getField(view, "retainListener").onMuteSwitch();
        assertFalse(ReflectionHelpers.<Boolean>getField(player, "muted"));
    }

    @Test
    public void iconClickAndRetainDialogViewReportClickAndRewardAndStartTheAppsDownload() throws Exception {
        RewardVideoAdView view = bind();
        // an app ad: its download address (every field of the detail is read from the hidden key "")
        String url = new File(activity.getCacheDir(), "app.apk").toURI().toString();
        ReflectionHelpers.setField(ad, "downloadInfo", new AdDetailInfo(new JSONObject().put("", url), 0));
        // The downloader is set up before the engine singleton is read; records holds the row
        // count before the click, so the new row can be told apart.
        DownloadUtils.initDownloader(activity);
        DownloadManager engine = DownloadManager.getInstance();
        int records = engine.queryDownloads(null, null, null).size();

        // the corner icon's click: its click info comes from the card view itself (a ClickableView)
        view.clickListener.onWidgetClick(new View(activity), new AdModel());
        assertEquals(List.of("click"), events.list);
        DownloadTask task = DownloadTaskManager.getInstance().getTask(url);
        // The download row shows up asynchronously, so the test polls up to 100 times at 50 ms,
        // about 5 s, for the count to rise by one.
        for (int i = 0; i < 100 && engine.queryDownloads(null, null, null).size() == records; i++) {
            Thread.sleep(50);
        }
        assertEquals(records + 1, engine.queryDownloads(null, null, null).size());

        // close before the reward: the retain dialog; its "view" choice opens the ad and grants the reward
        assertTrue(closeControl(view).performClick());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button is the one pressed here; idling the main looper afterwards lets its
        // posted work deliver the reward.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("click", "reward"), events.list);
        // Looking the task up by the ad gives the same object as looking it up by URL after the
        // click, so opening the ad from the dialog reused the click's task instead of making
        // another.
        assertSame(task, DownloadTaskManager.getInstance().getTask(ad));

        // the engine's end of a download of that address reaches the task (a file address: it fails)
        ContentValues values = new ContentValues();
        // The row carries only the URI column; the engine's outcome reaches the task through this
        // address.
        values.put(Downloads.Impl.COLUMN_URI, url);
        engine.resume(engine.start(values));
        // Polls up to about 5 s until the task is no longer idle, which shows the engine's end of
        // the download reached it.
        for (int i = 0; i < 100 && task.isIdle(); i++) {
            Thread.sleep(50);
        }
        assertFalse(task.isIdle());
    }
}

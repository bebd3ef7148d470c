package com.vivo.mobilead.unified.base.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdDownloadInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.view.listener.AdInteractListener;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * AdWebView loading an ad's H5 page from a file, and the page's calls of the JS bridge that the
 * view adds (Robolectric's WebView runs no script: the test calls the bridge object as the page
 * would). The ad's and the messages' JSON keys are hidden strings (""), so every field of the ad
 * and of a message is read from the "" key; the page's URL, whose key no parse knows, is set on the
 * interact info as its parser would.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Callbacks from any thread land here in the order they fire. next() reads them one at a time.
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    private AdWebView webView;
    private JsBridge bridge;
    private String pageUrl;
    private ActivityController<Activity> activity;

    @Before
    public void loadPage() throws Exception {
        File page = folder.newFile("ad.html");
        Files.write(page.toPath(), "<html><body>ad</body></html>".getBytes(StandardCharsets.UTF_8));
        pageUrl = page.toURI().toString();
        // The title is a marker: the getAdsData test looks for it in the script that is evaluated.
        AdInfo ad = new AdInfo(new JSONObject().put("", new JSONObject().put("title", "ad-data-1")));
        // The URL field is private, so reflection sets it on the interact info. This is the
        // address loadWebAd opens.
        Field url = AdDownloadInfo.class.getDeclaredField("url");
        url.setAccessible(true);
        url.set(ad.getInteractInfo(), pageUrl);

        activity = Robolectric.buildActivity(Activity.class).setup();
        webView = new AdWebView(activity.get(), false);
        webView.setOnAdsConvertListener(state -> heard.add("convert " + state));
        webView.setJSVideoBridge(new AdWebView.VideoBridge() {
            public void onVideoStarted() {
                heard.add("started");
            }

            public void onVideoProgress(int progress) {
                heard.add("progress " + progress);
            }

            public void onVideoStopped() {
                heard.add("stopped");
            }

            public void release() {
                heard.add("released");
            }
        });
        webView.loadWebAd(ad, new FrameLayout(activity.get()), "req-1");
        // The bridge is registered under the name "". The test calls it directly, as the page
        // would.
        bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("");
    }

    /**
     * Returns null after 5 s, so a callback that never comes fails as a mismatch instead of
     * hanging the test.
     */
    private String next() throws InterruptedException {
        return heard.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void theFilesPageIsLoadedAndItsBridgeCallsReachTheListeners() throws Exception {
        assertEquals(pageUrl, shadowOf(webView).getLastLoadedUrl());

        // A convert message carrying 0 is heard as "convert true".
        bridge.adsConvert("{\"\":{\"\":0}}");
        assertEquals("convert true", next());
        // Video state 1 reports started and 0 reports stopped. A reducePlayTime of 7 reaches the
        // bridge as progress 7.
        bridge.setVideoState("{\"\":{\"\":1}}");
        assertEquals("started", next());
        bridge.setVideoState("{\"\":{\"\":0}}");
        assertEquals("stopped", next());
        bridge.reducePlayTime("{\"\":{\"\":7}}");
        assertEquals("progress 7", next());
        // Closing the web view releases the video bridge.
        bridge.closeWebview("{}");
        assertEquals("released", next());
    }

    @Test
    public void thePageIsReadyOnceLoadedAndHandedTheAdsData() throws Exception {
        assertFalse(webView.isPageReady());
        // The ad data goes back as evaluated script on the main looper. Handing the data over does
        // not make the page ready; only onPageFinished does.
        bridge.getAdsData("{\"\":\"cb-1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("ad-data-1"));
        assertFalse(webView.isPageReady());

        shadowOf(webView).getWebViewClient().onPageFinished(webView, pageUrl);
        assertTrue(webView.isPageReady());
        assertFalse(webView.isLoadFailed());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void aPageThatCannotLoadIsMarkedFailed() {
        // The deprecated four-argument onReceivedError, given code -2, marks the load as failed.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "no page", pageUrl);
        assertTrue(webView.isLoadFailed());
    }

    @Test
    public void aPageThatRegisteredForVideoStateHearsThePlayersProgress() {
        // No callback is registered yet, so progress evaluates no script.
        webView.onProgress(1500, 3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        // Once cb-9 is registered, each progress call evaluates a script naming that callback and
        // the position, 1500.
        bridge.registerVideoStateChange("{\"\":\"cb-9\"}");
        webView.onProgress(1500, 3000);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("cb-9") && script.contains("1500"));
    }

    @Test
    public void aDetachedViewHearsTheBridgeNoMore() throws Exception {
        // After detach, bridge calls reach no listener. Waiting 300 ms shows that nothing arrives.
        webView.detach();
        bridge.adsConvert("{\"\":{\"\":0}}");
        bridge.closeWebview("{}");
        assertNull(heard.poll(300, TimeUnit.MILLISECONDS));
    }

    /** The shake view (a Lottie view, an AppCompat image view) needs the AARs' R classes to build. */
    @Test
    public void aPageThatAsksForShakingHearsAShakeOfThePhone() throws Exception {
        // Robolectric's sensor manager has no accelerometer until one is added.
        SensorManager sensors = (SensorManager) activity.get().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        webView.setInteractionListener(new AdInteractListener() {
            public void onAdViewCreated(View view, AdModel model) {
            }

            public void onAdInteract(AdModel model) {
                heard.add("shaken " + model.getView().getClass().getSimpleName());
            }
        });
        // The view goes into the activity's window and is made visible and focused before the
        // observer starts.
        activity.get().setContentView(webView);
        webView.getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        activity.windowFocusChanged(true);

        bridge.startWobbleObserver("{}");
        // Five readings 50 ms apart. x is +20 at 0, 100 and 200 ms and -20 at 50 and 150 ms.
        // Timestamps are in nanoseconds.
        for (long ms = 0; ms <= 200; ms += 50) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{ms % 100 == 0 ? 20f : -20f, 0f, 0f})
                    .setTimestamp(ms * 1000000L).build());
        }
        // The model handed to the interact listener carries the Lottie shake view.
        assertEquals("shaken LottieAdAnimationView", next());
    }
}

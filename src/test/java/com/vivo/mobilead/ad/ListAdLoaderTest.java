package com.vivo.mobilead.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.mobilead.net.AdLoadRequest;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdPlugin;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;

import com.vivo.mobilead.manager.PluginManager;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The public ad classes load through ListAdLoader; with no ad server to answer, each listener
 * gets the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdLoaderTest {
    /**
     * A TreeMap keeps the keys in name order, which the assertion below compares as one string.
     * Listeners may be called off the test thread, hence the lock.
     */
    private final Map<String, VivoAdError> failures = new TreeMap<>();

    /** A listener of the given type that keeps the failure under the format's name. */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type, final String format) {
        // The proxy answers every listener method. Only onAdFailed is recorded, and a second
        // failure for the same format replaces the first.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("onAdFailed")) {
                synchronized (failures) {
                    failures.put(format, (VivoAdError) args[0]);
                }
            }
            // Null is a valid return only for void methods: a listener method with a primitive
            // return type would throw NullPointerException here.
            return null;
        });
    }

    @Test
    public void eachFormatsRequestFailsToItsListenerWithoutAnAdServer() throws Exception {
        // Port 0 picks a free port. Closing the socket leaves a port nothing listens on, so a
        // connect there is refused rather than left waiting.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close(); // nothing listens there: no ad server
        // serverUrl is static, so every request made until it is reset goes to the refused port.
        AdLoadRequest.serverUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AdParams params = new AdParams.Builder("position").build();
        new UnifiedVivoBannerAdPlugin(activity, params, listener(UnifiedVivoBannerAdListener.class, "banner")).loadAd();
        new UnifiedVivoInterstitialAdPlugin(activity, params, listener(UnifiedVivoInterstitialAdListener.class, "interstitial")).loadAd();
        new UnifiedVivoRewardVideoAdPlugin(activity, params, listener(UnifiedVivoRewardVideoAdListener.class, "reward")).loadAd();
        new UnifiedVivoNativeExpressAdPlugin(activity, params, listener(UnifiedVivoNativeExpressAdListener.class, "express")).loadAd();

        // Up to 200 rounds of 25 ms (about 5 s). Each round runs what was posted to the main
        // looper, where the callbacks may land, and the loop stops once all four formats have
        // failed.
        for (int i = 0; i < 200 && failures.size() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        AdLoadRequest.serverUrl = "";
        assertEquals("[banner, express, interstitial, reward]", failures.keySet().toString());
        for (VivoAdError error : failures.values()) {
            assertEquals(40216, error.getCode()); // the request's own failure, not a later "no ad"
        }
    }

    @Test
    public void aPositionWhoseStrategyLeavesOutTheSdksOwnSourceFailsAtOnce() throws Exception {
        // the strategy gives the position only a GDT source (id 2): no request of the SDK's own ads is made
        PluginManager.getInstance().parsePluginInfo(new JSONObject(
                "{\"status\":1,\"positions\":[{\"id\":7,\"name\":\"gdt_only\"}],"
                        + "\"configs\":{\"gdt_only\":[{\"type\":2,\"name\":\"g1\",\"score\":1,\"ratio\":1,\"status\":1}]}}"));
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).create().get();
            new UnifiedVivoBannerAdPlugin(activity, new AdParams.Builder("gdt_only").build(),
                    listener(UnifiedVivoBannerAdListener.class, "banner")).loadAd();
            // Read straight after loadAd with no looper idling, so the failure has to be delivered
            // within the call.
            assertEquals(40212, failures.get("banner").getCode());
        } finally {
            // Replaces the strategy on the shared PluginManager singleton even when the assertion
            // fails.
            PluginManager.getInstance().parsePluginInfo(new JSONObject("{\"status\":0}"));
        }
    }
}

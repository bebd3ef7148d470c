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

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.TreeMap;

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
    private final Map<String, VivoAdError> failures = new TreeMap<>();

    /** A listener of the given type that keeps the failure under the format's name. */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type, final String format) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("onAdFailed")) {
                synchronized (failures) {
                    failures.put(format, (VivoAdError) args[0]);
                }
            }
            return null;
        });
    }

    @Test
    public void eachFormatsRequestFailsToItsListenerWithoutAnAdServer() throws Exception {
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close(); // nothing listens there: no ad server
        AdLoadRequest.serverUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AdParams params = new AdParams.Builder("position").build();
        new UnifiedVivoBannerAdPlugin(activity, params, listener(UnifiedVivoBannerAdListener.class, "banner")).loadAd();
        new UnifiedVivoInterstitialAdPlugin(activity, params, listener(UnifiedVivoInterstitialAdListener.class, "interstitial")).loadAd();
        new UnifiedVivoRewardVideoAdPlugin(activity, params, listener(UnifiedVivoRewardVideoAdListener.class, "reward")).loadAd();
        new UnifiedVivoNativeExpressAdPlugin(activity, params, listener(UnifiedVivoNativeExpressAdListener.class, "express")).loadAd();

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
}

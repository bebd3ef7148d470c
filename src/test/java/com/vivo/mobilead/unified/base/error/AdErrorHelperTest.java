package com.vivo.mobilead.unified.base.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.exitFloat.ExitFloatAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdErrorHelperTest {
    /**
     * Collects every onAdFailed argument in the order it arrives.
     */
    private final List<Object> failures = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("onAdFailed")) {
                failures.add(args[0]);
            }
            return null;
        });
    }

    @Test
    public void loadErrorCodesBecomeTheirSubCodes() {
        // Load code 4013 is stored as sub-code 3.
        AdError error = new AdError(0, null, "r", null);
        AdErrorHelper.fillErrorDetails(error, 4013);
        assertEquals(3, error.getSubCode());

        AdError typed = new AdError(0, null, "r", null);
        // Code 3 is already a sub-code, so it becomes both the error code and the sub-code.
        AdErrorHelper.fillErrorDetails(typed, 3);
        assertEquals(3, typed.getErrorCode());
        assertEquals(3, typed.getSubCode());

        AdError unknown = new AdError(7, null, "r", null);
        // An unmapped code (99) is kept as the sub-code as it is. The error code stays 7 and no
        // sub-message is set.
        AdErrorHelper.fillErrorDetails(unknown, 99);
        assertEquals(7, unknown.getErrorCode());
        assertEquals(99, unknown.getSubCode());
        assertNull(unknown.getSubMsg());
    }

    @Test
    public void eachAdTypesListenerGetsTheError() {
        VivoAdError error = new VivoAdError(402, "no ad");
        AdErrorHelper.notifyBannerAdFailed(listener(UnifiedVivoBannerAdListener.class), error);
        AdErrorHelper.notifyExitFloatAdFailed(listener(ExitFloatAdListener.class), error);
        AdErrorHelper.notifyFloatIconAdFailed(listener(UnifiedVivoFloatIconAdListener.class), error);
        AdErrorHelper.notifyInterstitialAdFailed(listener(UnifiedVivoInterstitialAdListener.class), error);
        AdErrorHelper.notifyNativeExpressAdFailed(listener(UnifiedVivoNativeExpressAdListener.class), error);
        AdErrorHelper.notifyRewardVideoAdFailed(listener(UnifiedVivoRewardVideoAdListener.class), error);
        // A null error notifies no one, so the count below is six, not seven.
        AdErrorHelper.notifyBannerAdFailed(listener(UnifiedVivoBannerAdListener.class), null);
        // Notifications may be posted to the main looper, so it is idled before counting.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(6, failures.size());
        for (Object got : failures) {
            // Each listener receives the same instance that was passed in.
            assertSame(error, got);
        }
    }
}

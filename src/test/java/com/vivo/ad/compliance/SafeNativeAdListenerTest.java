package com.vivo.ad.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SafeNativeAdListenerTest {

    /** Records each call, and throws as an app's faulty listener would. */
    private static class ThrowingListener implements NativeAdListener {
        final List<Object> calls = new ArrayList<>();

        private void fail(Object call) {
            calls.add(call);
            throw new IllegalStateException("app listener fault");
        }

        @Override public void onADLoaded(List<NativeResponse> list) { fail(list); }
        @Override public void onAdShow(NativeResponse adItem) { fail("show"); }
        @Override public void onNoAD(AdError error) { fail(error); }
        @Override public void onClick(NativeResponse adItem) { fail("click"); }
        @Override public void onAdClose() { fail("close"); }
    }

    @Test
    public void callbacksReachTheAppListenerAndItsFaultsStayThere() {
        ThrowingListener app = new ThrowingListener();
        SafeNativeAdListener safe = new SafeNativeAdListener(app);
        List<NativeResponse> ads = Collections.emptyList();

        safe.onADLoaded(ads);
        safe.onAdShow(null);
        safe.onClick(null);
        safe.onAdClose();
        safe.onNoAD(null);

        assertEquals(5, app.calls.size());
        assertSame(ads, app.calls.get(0));
        assertEquals("close", app.calls.get(3));
    }
}

package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A quick-app request of an ad. The phone's quick-app platform is a stand-in that is never
 * installed, so the request fails and the user is told in a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridRequestTaskTest {

    @Test
    public void aQuickAppRequestWithoutThePlatformEndsInAToast() throws Exception {
        AdInfo adInfo = new AdInfo(new JSONObject().put("", new JSONObject().put("", new JSONObject())));

        // run() executes on the test thread. The toast is posted to the main looper, hence the
        // idle.
        new HybridRequestTask(adInfo, RuntimeEnvironment.getApplication(), 1, 1).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ShadowToast.shownToastCount());
    }
}

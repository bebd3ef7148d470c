package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.receiver.VivoCheckReceiver;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.PrivacyInfoManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * The SDK's start-up through GalbeTecHelper.applicationInit, as com.galbetec.plugin.SdkInitManager
 * calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class GalbeTecHelperTest {

    /**
     * The outcome is read right after applicationInit, so a callback must run within the call. An
     * empty reference means neither callback ran.
     */
    private static AtomicReference<Object> init(VAdConfig config) {
        AtomicReference<Object> outcome = new AtomicReference<>();
        Application app = RuntimeEnvironment.getApplication();
        GalbeTecHelper.from().applicationInit(app, config, new VInitCallback() {
            @Override
            public void suceess() {
                outcome.set("ok");
            }

            @Override
            public void failed(VivoAdError error) {
                outcome.set(error);
            }
        });
        return outcome;
    }

    @Test
    public void startingWithAMediaIdGivesTheSdkItsContextDownloaderAndTheAppsPrivacyRules() {
        // The helper is shared across tests, so the flag is set back to false at the end of the
        // test.
        GalbeTecHelper.from().setAgreePrivacyStrategy(true);
        AtomicReference<Object> outcome = init(new VAdConfig.Builder().setMediaId("media-1")
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }
                }).build());

        assertEquals("ok", outcome.get());
        assertSame(RuntimeEnvironment.getApplication(), GalbeTecHelper.from().getContext());
        assertTrue(GalbeTecHelper.from().isSdkEnabled());
        assertTrue(DownloadManager.getInstance().isInit());
        assertTrue(AdConfigManager.getInstance().isReady());
        assertFalse(PrivacyInfoManager.getInstance().canUseLocation());
        GalbeTecHelper.from().setAgreePrivacyStrategy(false);
    }

    @Test
    public void startingOnAVivoPhoneRegistersTheLogSwitchReceiver() {
        // Robolectric resets ShadowBuild after each test, so the manufacturer applies to this test
        // only.
        ShadowBuild.setManufacturer("vivo");

        init(new VAdConfig.Builder().setMediaId("media-1").build());

        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof VivoCheckReceiver));
    }

    @Test
    public void startingWithoutAMediaIdFails() {
        AtomicReference<Object> outcome = init(new VAdConfig.Builder().build());

        // Without a media id, start-up ends in failed with this code, not suceess.
        assertEquals(402128, ((VivoAdError) outcome.get()).getCode());
    }
}

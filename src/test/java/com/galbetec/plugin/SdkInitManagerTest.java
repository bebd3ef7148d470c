package com.galbetec.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galbetec.AdReporter;
import com.galbetec.PluginManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkInitManagerTest {
    private final List<String> results = new ArrayList<>();

    private final VInitCallback callback = new VInitCallback() {
        @Override
        public void suceess() {
            results.add("success");
        }

        @Override
        public void failed(VivoAdError error) {
            results.add("failed " + error.getCode());
        }
    };

    /** One test: SdkInitManager is a singleton that stays initialized for the process. */
    @Test
    public void withoutAPluginTheBundledSdkStartsAndTheCachedReportsAreFlushed() {
        Application application = RuntimeEnvironment.getApplication();
        AdReporter.getInstance().cacheReport("load", new HashMap<String, String>());

        // no media id: the bundled SDK refuses; the failure reaches the host, the report stays
        SdkInitManager.getInstance().init3(application, new VAdConfig.Builder().build(), "", false, callback);
        assertFalse(PluginManager.shouldUsePlugin());
        assertEquals(1, AdReporter.getInstance().cachedReports.size());

        SdkInitManager.getInstance().init3(application, new VAdConfig.Builder().setMediaId("media").build(), "", false, callback);
        assertTrue(GalbeTecHelper.from().isSdkEnabled());
        assertTrue(AdReporter.getInstance().cachedReports.isEmpty());

        // already initialized: answered at once
        SdkInitManager.getInstance().init3(application, null, "", false, callback);
        assertEquals("[failed 402128, success, success]", results.toString());
    }
}

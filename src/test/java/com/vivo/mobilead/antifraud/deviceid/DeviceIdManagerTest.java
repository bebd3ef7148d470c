package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    // The server's answer carries the device's id: it is kept, handed to the registered
    // callback and given as the device id from then on; an answer without one is refused.
    @Test
    public void keepsTheServerIdAndTellsTheCallback() throws Exception {
        // Collects the ids in arrival order; the first success is read as ids.get(0).
        final List<String> ids = new ArrayList<>();
        // Registered before create and before the responses, so the success below reaches it.
        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String serverId) {
                ids.add(serverId);
            }

            @Override
            public void onError(int code) {
            }
        });
        VivoAntiFraud.VivoOption option = new VivoAntiFraud.VivoOption();
        option.setAppId("app-2");
        VivoAntiFraud.create(RuntimeEnvironment.getApplication(), option);
        AppContextHolder.serverId = null;
        DeviceIdManager manager = DeviceIdManager.getInstance();

        // An inner object without the id entry is refused. The same shape with a string under that
        // entry is accepted.
        assertFalse(manager.handleResponse(new JSONObject().put("", new JSONObject())));
        assertTrue(manager.handleResponse(new JSONObject().put("", new JSONObject().put("", "sid-9"))));

        assertEquals("sid-9", ids.get(0));
        assertEquals("sid-9", DeviceIdManager2.getInstance().getPackageFileId());
        assertTrue(manager.getDeviceId().endsWith("sid-9"));
        // Cleared again, as at the start, for the tests that share this JVM.
        AppContextHolder.serverId = null;
    }
}

package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.receiver.ReportTriggerReceiver;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;

/**
 * Event reports through ReportManager, and the connectivity receiver it registers while the
 * phone is offline. The SDK is started as the app starts it (GalbeTecHelper.applicationInit).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    private Application app;
    private ShadowConnectivityManager network;
    /**
     * Taken before any change, so the later test can put the network back online.
     */
    private android.net.NetworkInfo online;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Clears a receiver left registered by an earlier start, so the counts below come from
        // this test's start.
        ReportManager.getInstance().unregisterReceiver2();
    }

    private void startSdk() {
        // No callback: start-up's outcome is not checked here.
        GalbeTecHelper.from().applicationInit(app, new VAdConfig.Builder().setMediaId("media-1").build(), null);
    }

    private static long reportTriggers(ShadowApplication shadowApp) {
        return shadowApp.getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof ReportTriggerReceiver).count();
    }

    @Test
    public void aReportWhoseSendFailsIsSentOnceMoreAndKeptForRetry() throws Exception {
        startSdk();
        int port;
        // The socket is closed before the report is sent, so nothing listens on the port and the
        // send is refused.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        Map<String, String> values = new HashMap<>();
        values.put("event", "show");
        AdTrackInfo report = new AdTrackInfo(
                AdTrackInfo.fillReportUrl("http://127.0.0.1:" + port + "/report?a=1", values), "ad-1");

        ReportManager.getInstance().enqueueReport(report);

        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for the load state to leave 0. The extra 300 ms gives the second send
        // time to finish before the state is checked.
        while (report.getLoadState() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        assertEquals(1, report.getLoadState());
    }

    @Test
    public void offlineTheFlushWaitsForConnectivityAndTheBroadcastOnlineFlushes() {
        // Offline before start, so start-up registers the connectivity receiver.
        network.setActiveNetworkInfo(null);
        startSdk();
        ShadowApplication shadowApp = shadowOf(app);
        // Exactly one receiver: start-up registers no duplicates.
        assertEquals(1, reportTriggers(shadowApp));
        BroadcastReceiver receiver = shadowApp.getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof ReportTriggerReceiver)
                .findFirst().get().broadcastReceiver;

        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A broadcast while still offline leaves the receiver registered.
        assertEquals(1, reportTriggers(shadowApp));

        network.setActiveNetworkInfo(online);
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Once online, the broadcast flushes and the receiver unregisters itself.
        assertEquals(0, reportTriggers(shadowApp));
    }
}

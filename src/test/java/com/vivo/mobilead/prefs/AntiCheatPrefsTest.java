package com.vivo.mobilead.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.safecenter.anticheat.AntiCheatCallback;
import com.vivo.safecenter.anticheat.AntiCheatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AntiCheatPrefsTest {

    // The security center's service answers the callback: its token, uuid and app key are kept
    // and the next check waits for the cache interval.
    @Test
    public void checkAndBindKeepsTheSecurityCenterAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is started on this application before the prefs are used.
        GalbeTecHelper.from().applicationInit(app, new VAdConfig.Builder().setMediaId("media-1").build(), null);
        AntiCheatService.ServiceStub service = new AntiCheatService.ServiceStub() {
            {
                // The descriptor is "", so the stub's own local lookup returns this object and
                // calls go straight in without parcels.
                attachInterface(this, "");
            }

            @Override
            public android.os.IBinder asBinder() {
                return this;
            }

            @Override
            public void registerCallback(AntiCheatCallback cb) throws RemoteException {
                // The number 7 is kept as the token "7". The JSON's "" key holds the uuid.
                cb.encryptCallBack(7, "{\"\":\"uuid-1\"}");
            }
        };
        Intent intent = new Intent("").setPackage("");
        // Any bindService for this intent (action and package both "") is answered with the stub
        // above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName("", ""), service);
        AntiCheatPrefs prefs = AntiCheatPrefs.getInstance();
        // Fresh prefs start expired, so checkAndBind does bind.
        assertTrue(prefs.isExpired());

        prefs.checkAndBind();
        // The service connection is delivered through the main looper. Idling runs it before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("7", prefs.getToken());
        assertEquals("uuid-1", prefs.getUuid());
        assertFalse(prefs.isExpired());
    }
}

/*
 * Checks that ServiceBinderIdSource binds to the id service, reads the id from the binder's reply
 * and then unbinds. The service is a Binder registered with Robolectric that answers every
 * transaction with one string. readId runs on its own thread because the bind callback is
 * delivered only while the main looper is idled.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Parcel;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The id service's component names are hidden strings, empty here. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBinderIdSourceTest {
    @Test
    public void theIdIsReadAndTheServiceLetGo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The reply uses the usual AIDL layout: the no-exception header first, then the
                // result string.
                reply.writeNoException();
                reply.writeString("device-7");
                return true;
            }
        });
        AtomicReference<String> id = new AtomicReference<>();
        Thread reader = new Thread(() -> id.set(new ServiceBinderIdSource(app).readId()));
        reader.start();
        // The test thread switches between idling the main looper, so the connection callback can
        // run, and waiting up to 50 ms for the reader to end.
        while (reader.isAlive()) {
            ShadowLooper.idleMainLooper();
            reader.join(50);
        }

        assertEquals("device-7", id.get());
        // Exactly one connection was unbound, so the source releases the service after its read.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}

package com.vivo.ad.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With no stored session, getSessionId makes a new id and stores it. Keeping it until its time
 * runs out is not testable: every preference key is a hidden string ("" here), so the id and its
 * time are written under one key and the next read meets the time (see the notes).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionIdProviderTest {

    @Test
    public void noStoredSessionMakesAndStoresANewId() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("session-test", Context.MODE_PRIVATE);

        String id = SessionIdProvider.getSessionId(app, prefs);

        assertTrue(id, id.matches("\\d+"));
        assertFalse("saved", prefs.getAll().isEmpty());
    }
}

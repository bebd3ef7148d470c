package com.vivo.mobilead.util.dialogactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * PrivacyPermissionView's link route for a preloaded ad: the activity it launches. The view itself
 * cannot be built here (its constructor parses hidden colours), so the test starts at launch.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPermissionActivityTest {

    @Test
    public void launchStartsTheDeclaredActivityWithAnAdThatCrossesTheProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdInfo ad = new AdInfo(new JSONObject());
        // Launched from the application context, not from an activity.
        PrivacyPermissionActivity.launch(app, ad, "source-7", 2);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyPermissionActivity.class.getName(), started.getComponent().getClassName());
        // resolveActivity returns null when no manifest entry matches the intent.
        assertNotNull("declared in the manifest", app.getPackageManager().resolveActivity(started, 0));
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A started activity's intent is parcelled; the ad must survive it.
        Parcel parcel = Parcel.obtain();
        // Write the intent to a parcel, rewind to 0, then read it back. This is the same round
        // trip as across processes.
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The ad only survives if AdInfo and everything it holds is serializable.
        assertTrue(received.getSerializableExtra("adInfo") instanceof AdInfo);
        assertEquals("source-7", received.getStringExtra("sourceId"));
        assertEquals(2, received.getIntExtra("tab", 0));
    }
}

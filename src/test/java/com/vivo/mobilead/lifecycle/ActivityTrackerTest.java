package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.mobilead.manager.AdPlaybackManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * ActivityTracker registered on the Application as the SDK's start registers it: Robolectric
 * activities that start and stop make it report the app in the foreground or the background.
 * The tracker is a singleton that registers on the first Application only, and other tests start
 * the SDK (which registers it) on theirs: this class gets its own sandbox, so its tracker is
 * fresh, and the whole sequence is one test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vivo.mobilead.lifecycle")
public class ActivityTrackerTest {
    public static class FirstActivity extends Activity {
    }

    public static class SecondActivity extends Activity {
    }

    @Test
    public void reportsForegroundAndBackgroundAsActivitiesStartAndStop() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.register(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        tracker.addObserver(new ActivityLifecycleObserver() {
            @Override
            public void onActivityStopped(Activity activity) {
                events.add("stopped " + activity.getClass().getSimpleName());
            }

            @Override
            public void onAppBackground() {
                events.add("background");
            }
        });
        List<String> states = new ArrayList<>();
        tracker.setStateListener(new ActivityTracker.ActivityStateListener() {
            @Override
            public void onEnterForeground() {
                states.add("foreground");
            }

            @Override
            public void onEnterBackground() {
                states.add("background");
            }
        });

        ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
        assertFalse(tracker.isBackground());
        assertTrue(AdPlaybackManager.getInstance().isActive());
        assertEquals(first.get(), tracker.getCurrentActivity());

        // a second activity over the first (as in split screen): the first one pausing is no
        // trip to the background
        ActivityController<SecondActivity> second = Robolectric.buildActivity(SecondActivity.class).setup();
        first.pause().stop();
        assertFalse(tracker.isBackground());
        assertEquals("SecondActivity", tracker.getTopActivityName());
        assertEquals(List.of("stopped FirstActivity"), events);

        second.pause().stop();
        assertTrue(tracker.isBackground());
        assertFalse(AdPlaybackManager.getInstance().isActive());
        assertEquals(List.of("stopped FirstActivity", "stopped SecondActivity", "background"), events);
        assertEquals(List.of("foreground", "foreground", "background"), states);

        second.destroy();
        first.destroy();
        assertTrue(tracker.getActivityStack().isEmpty());

        // back in front from the background
        ActivityController<FirstActivity> again = Robolectric.buildActivity(FirstActivity.class).setup();
        assertFalse(tracker.isBackground());
        assertEquals("FirstActivity", tracker.getTopActivityName());

        // a second instance of the same activity: closing one leaves the other on the stack
        Robolectric.buildActivity(SecondActivity.class).setup();
        ActivityController<FirstActivity> onTop = Robolectric.buildActivity(FirstActivity.class).setup();
        assertTrue(tracker.isTopActivity(onTop.get()));
        onTop.pause().stop().destroy();
        assertEquals(List.of("FirstActivity", "SecondActivity"), tracker.getActivityStack());
        again.pause().stop().destroy();
        assertEquals(List.of("SecondActivity"), tracker.getActivityStack());
    }
}

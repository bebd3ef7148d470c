/*
 * Exercises LifecycleCallbacks and the TaskDispatcher it holds. Once the callbacks are registered
 * on the Application, activity lifecycle events set the dispatcher's foreground flag, current
 * activity and active id, and these events also drop finished tasks. The second test shows that a
 * task added from inside isFinished during removeFinished is kept and queued after the task being
 * checked.
 */
package ads.bidding.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LifecycleCallbacksTest {
    @Test
    public void followsTheForegroundActivityAndDropsFinishedTasks() {
        LifecycleCallbacks callbacks = new LifecycleCallbacks();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(callbacks);
        // The test reads the package-visible fields directly: dispatcher, pendingListeners,
        // currentActivity and activeActivityId.
        TaskDispatcher dispatcher = callbacks.dispatcher;
        TaskDispatcher.TaskItem finished = new TaskDispatcher.TaskItem() {
            public boolean isFinished() {
                return true;
            }

            public boolean isStopped() {
                return false;
            }
        };
        dispatcher.addTask(finished);
        ShadowLooper.idleMainLooper();
        // Adding a task does not prune anything: after the looper runs, the task that is already
        // finished is still pending.
        assertEquals(1, dispatcher.pendingListeners.size());

        // setup() drives the activity through create, start and resume. After these events the
        // finished task is gone, so the activity lifecycle is what triggers the cleanup.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(dispatcher.isForeground());
        assertSame(first.get(), dispatcher.currentActivity);
        // The active id is the activity's hashCode, and it goes back to 0 once the only activity
        // leaves the foreground.
        assertEquals(first.get().hashCode(), dispatcher.activeActivityId);
        assertEquals(0, dispatcher.pendingListeners.size());

        first.pause().stop();
        ShadowLooper.idleMainLooper();
        assertFalse(dispatcher.isForeground());
        assertEquals(0, dispatcher.activeActivityId);
    }

    @Test
    public void aTaskAddedWhileTheTasksAreCheckedWaitsForTheCheckToEnd() {
        final TaskDispatcher dispatcher = new TaskDispatcher();
        final TaskDispatcher.TaskItem later = new TaskDispatcher.TaskItem() {
            public boolean isFinished() {
                return false;
            }

            public boolean isStopped() {
                return false;
            }
        };
        dispatcher.addTask(new TaskDispatcher.TaskItem() {
            public boolean isFinished() {
                // This add happens while removeFinished is iterating the pending list.
                dispatcher.addTask(later);
                return false;
            }

            public boolean isStopped() {
                return false;
            }
        });
        dispatcher.removeFinished();
        ShadowLooper.idleMainLooper();

        // Neither task is finished, so nothing is removed. The add made during the check ends up
        // at index 1, behind the task that made it.
        assertEquals(2, dispatcher.pendingListeners.size());
        assertSame(later, dispatcher.pendingListeners.get(1));
    }
}

/*
 * Holds process-wide foreground state and a list of TaskItem listeners, driven by
 * LifecycleCallbacks through its static accessors. When the app comes to the foreground,
 * removeFinished marks the state RUNNING and posts a sweep that drops listeners reporting
 * isFinished. When the active activity stops, removeStopped marks it STOPPED and drops those
 * reporting isStopped. addTask and removeTask change the list through MainThreadHelper. inCallback
 * is raised during each sweep step, so changes requested from inside a listener's check take the
 * post2 route.
 */
package ads.bidding.helper;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskDispatcher {

    /**
     * The holder is initialized on the first getInstance call, which the JVM does once and
     * thread-safely, giving one shared dispatcher.
     */
    public static class SingletonHolder {
        public static final TaskDispatcher INSTANCE = new TaskDispatcher();

        public static TaskDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public static TaskDispatcher getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class TaskState {
        public static int NONE = -1;
        public static int RUNNING = 1;
        public static int STOPPED = 0;
    }

    /**
     * Starts at NONE and is resolved lazily by isForeground; the lifecycle flushes overwrite it
     * with RUNNING or STOPPED.
     */
    public volatile int state;

    public volatile Activity currentActivity;
    /**
     * -1 means undecided; LifecycleCallbacks sets 0 or 1 on the first resume whose activity has an
     * intent.
     */
    public volatile int launchFlag;
    /**
     * Hash code of the active activity, 0 when none; written from the lifecycle callbacks through
     * the static accessors.
     */
    public int activeActivityId;

    public Context appContext;

    public TaskDispatcher() {
        launchFlag = -1;
        state = TaskState.NONE;
    }

    public TaskDispatcher(LifecycleCallbacks callbacks) {
        this();
    }

    public static int getActiveActivityId(TaskDispatcher dispatcher) {
        return dispatcher.activeActivityId;
    }

    public static int setLaunchFlag(TaskDispatcher dispatcher, int flag) {
        dispatcher.launchFlag = flag;
        return flag;
    }

    public static Activity setCurrentActivity(TaskDispatcher dispatcher, Activity activity) {
        dispatcher.currentActivity = activity;
        return activity;
    }

    public static int setActiveActivityId(TaskDispatcher dispatcher, int id) {
        dispatcher.activeActivityId = id;
        return id;
    }

    public static boolean setInCallback(TaskDispatcher dispatcher, boolean inCallback) {
        dispatcher.inCallback = inCallback;
        return inCallback;
    }

    public static void logLifecycleEvent(TaskDispatcher dispatcher, String event, Activity activity) {
        dispatcher.logEvent(event, activity);
    }

    public static int getLaunchFlag(TaskDispatcher dispatcher) {
        return dispatcher.launchFlag;
    }

    public static Activity getCurrentActivity(TaskDispatcher dispatcher) {
        return dispatcher.currentActivity;
    }

    public static List getPendingListeners(TaskDispatcher dispatcher) {
        return dispatcher.pendingListeners;
    }

    public static void flushStopped(TaskDispatcher dispatcher) {
        dispatcher.removeStopped();
    }

    public static void flushFinished(TaskDispatcher dispatcher) {
        dispatcher.removeFinished();
    }


    public volatile boolean inCallback;
    public final List<TaskItem> pendingListeners = new ArrayList<>();

    public void addTask(final TaskItem task) {
        if (task == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The contains check keeps a listener from being added twice.
                if (!pendingListeners.contains(task)) {
                    pendingListeners.add(task);
                }
            }
        };
        // While a sweep is calling a listener, inCallback is true and the change goes through
        // post2, so it is not made through runOnMainThread in the middle of that iteration.
        if (inCallback) {
            MainThreadHelper.post2(runnable);
        } else {
            MainThreadHelper.runOnMainThread(runnable);
        }
    }

    public void removeTask(final TaskItem task) {
        if (task == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                pendingListeners.remove(task);
            }
        };
        if (inCallback) {
            MainThreadHelper.post2(runnable);
        } else {
            MainThreadHelper.runOnMainThread(runnable);
        }
    }

    public final void logEvent(String event, Activity activity) {
    }


    public final void removeFinished() {
        // The state changes at once, but removal happens later inside the posted runnable, through
        // the iterator so entries can be dropped during the walk.
        state = TaskState.RUNNING;
        MainThreadHelper.post2(new Runnable() {
            @Override
            public void run() {
                Iterator<TaskItem> iterator = pendingListeners.iterator();
                while (iterator.hasNext()) {
                    TaskItem task = iterator.next();
                    // Raised around each isFinished call so an addTask or removeTask made from
                    // inside it goes through post2.
                    inCallback = true;
                    if (task.isFinished()) {
                        iterator.remove();
                    }
                    inCallback = false;
                }
            }
        });
    }

    public final void removeStopped() {
        // Same sweep as removeFinished, with STOPPED and isStopped in place of RUNNING and
        // isFinished.
        state = TaskState.STOPPED;
        MainThreadHelper.post2(new Runnable() {
            @Override
            public void run() {
                Iterator<TaskItem> iterator = pendingListeners.iterator();
                while (iterator.hasNext()) {
                    TaskItem task = iterator.next();
                    inCallback = true;
                    if (task.isStopped()) {
                        iterator.remove();
                    }
                    inCallback = false;
                }
            }
        });
    }

    public boolean isForeground() {
        // Only a call made while the state is NONE consults ProcessChecker: the main process
        // counts as running and any other as stopped. The answer holds until a flush changes it.
        if (state == TaskState.NONE) {
            state = ProcessChecker.isMainProcess(appContext) ? TaskState.RUNNING : TaskState.STOPPED;
        }
        return state == TaskState.RUNNING;
    }

    /**
     * Polled by the sweeps; returning true from the check that matches the sweep removes the item
     * from pendingListeners.
     */
    public interface TaskItem {
        boolean isFinished();

        boolean isStopped();
    }

}

/*
 * Owns three executors with different concurrency and exposes native methods to submit
 * PriorityTasks, submit them with a priority, run plain Runnables and schedule delayed Runnables.
 * A holder class provides one shared instance.
 */
package app.net.executor;

import android.support.util.QyLhVLhmO;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    static {
        QyLhVLhmO.classes2Init0(236);
    }

    public static native ThreadPoolManager O0oOOO();

    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    /**
     * Threads come from three pools: fixed caps concurrency at two, cached grows and reuses
     * threads on demand, and single runs work strictly one at a time in submission order. All
     * three are created eagerly here.
     */
    public ThreadPoolManager() {
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }


    public native void OO0O0oo(PriorityTask task);

    public native void OO0O0(PriorityTask task, int priority);

    public native void OOooO0(Runnable r);

    public native void Oo0o0o(Runnable r, long delayMs);

    /**
     * INSTANCE is created when InstanceHolder is first initialized. JVM class-initialization rules
     * construct it exactly once, even when several threads first touch it together.
     */
    public static final class InstanceHolder {
        public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

        public static ThreadPoolManager getInstance() {
            return INSTANCE;
        }
    }
}

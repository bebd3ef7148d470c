/*
 * Central place for SDK threading. Every worker entry point feeds one cached pool of daemon
 * threads. Delayed work waits on a single scheduler thread and is then handed to that pool.
 * Main-thread work goes through one lazily made Handler on the main looper. The DELAYED map ties
 * each pending runnable to its scheduled future, so cancelTask can drop it before it fires.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's threads: a pool of worker threads for requests, reports and file work, and the
 * main thread for what touches views.
 */
public final class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private static final ThreadFactory FACTORY = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "vivo-ad-worker-" + count.incrementAndGet());
            // Daemon threads do not keep the process alive on their own.
            t.setDaemon(true);
            return t;
        }
    };
    /** Grows with the work, so a task may wait on another it submitted. */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(FACTORY);
    /**
     * Uses the same factory, so the scheduler thread is also a named daemon thread.
     */
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(FACTORY);
    /**
     * Keyed by the runnable itself: the same instance scheduled twice shares one entry, so
     * whichever timer fires first removes it and the task runs once.
     */
    private static final Map<Runnable, ScheduledFuture<?>> DELAYED = new ConcurrentHashMap<>();
    private static Handler mainHandler;

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    /** Runs the task on a worker thread. */
    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void executeAsync(Runnable task) {
        POOL.execute(task);
    }

    public static void executeOnPool(Runnable task) {
        POOL.execute(task);
    }

    public static void executeOnTaskPool(Runnable task) {
        POOL.execute(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        // Called from the main thread, the task moves to the pool; from any other thread it runs
        // synchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            POOL.execute(task);
        } else {
            task.run();
        }
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return POOL.submit(task);
    }

    public static Future<?> submit(Runnable task) {
        return POOL.submit(task);
    }

    /** Runs the task on a worker thread after the delay, unless {@link #cancelTask} comes first. */
    public static void runDelayed(final Runnable task, long delayMillis) {
        // Holding the lock during put keeps a fast-firing timer from looking for the entry before
        // it has been stored.
        synchronized (DELAYED) {
            DELAYED.put(task, TIMER.schedule(() -> {
                boolean due;
                synchronized (DELAYED) {
                    // Only a run that still finds its entry executes the task, so a cancelTask
                    // that removed the entry first wins.
                    due = DELAYED.remove(task) != null;
                }
                if (due) {
                    POOL.execute(task);
                }
            }, delayMillis, TimeUnit.MILLISECONDS));
        }
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        runDelayed(task, delayMillis);
    }

    public static void cancelTask(Runnable task) {
        // Null tasks and tasks that are no longer pending are ignored.
        ScheduledFuture<?> future = task == null ? null : DELAYED.remove(task);
        if (future != null) {
            // cancel(false) lets a timer that is already running finish its check; it then finds
            // no entry and skips the task.
            future.cancel(false);
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single Handler.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Runs the task on the main thread: now when called there, else as soon as it can. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the task runs inline, before this method returns.
            task.run();
        } else {
            getMainHandler().post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        // Always posts to the main thread's queue, even when called from the main thread.
        getMainHandler().postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        // Removes only tasks posted through the main handler; pool and scheduler tasks are not
        // affected and go through cancelTask instead.
        getMainHandler().removeCallbacks(task);
    }
}

package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's main-thread handler and its worker threads.
 */
public class ThreadUtils {
    private static final Handler UI = new Handler(Looper.getMainLooper());
    public static final ThreadFactory sThreadFactory = Executors.defaultThreadFactory();
    /**
     * Cached pool: threads are created as needed with no upper bound, and idle ones are reused.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(sThreadFactory);

    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs at once, ahead of tasks already posted. From other
        // threads it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            UI.post(task);
        }
    }

    public static void runOnUiThread(long delayMillis, Runnable task) {
        // Always posted, even on the main thread, so it can be cancelled with removeFromUiThread.
        UI.postDelayed(task, delayMillis);
    }

    public static void removeFromUiThread(Runnable task) {
        // Removes only pending posts of this exact Runnable. A task that runOnUiThread already ran
        // directly can't be removed.
        UI.removeCallbacks(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        WORKER.execute(task);
    }
}

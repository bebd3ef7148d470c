/*
 * Runs work on one process-wide HandlerThread that the static initializer starts, so the handler
 * exists before any method is called. post and postWithPriority forward to
 * postDelayedWithPriority, which also sets the thread's Java priority on every call. postReplacing
 * drops queued messages with the same what before it queues, and cancel removes pending copies of
 * a runnable.
 */
package com.vivo.ic.dm.thread;

import app.crypto.strings.StringDecryptor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

/**
 * Executor which performs work on a shared background handler thread.
 */
public class BackgroundExecutor {
    private static HandlerThread thread = new PriorityHandlerThread(StringDecryptor.decryptToString(new byte[]{}, 207));
    private static Handler handler;

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void postReplacing(int what, Runnable runnable) {
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, runnable);
        msg.what = what;
        msg.sendToTarget();
    }

    public static void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }

    public static void post(Runnable runnable) {
        postDelayedWithPriority(runnable, 0, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }

    public static void postDelayedWithPriority(Runnable runnable, long delayMillis, int priority) {
        thread.setPriority(priority);
        // A call made from the handler thread itself runs the runnable at once, with no queuing
        // and no delay.
        if (thread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public interface Callback2 {
        public void onResult(Object obj);
    }
}

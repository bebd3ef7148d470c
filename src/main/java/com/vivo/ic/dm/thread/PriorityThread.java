/*
 * Thread that can lower its own scheduling priority when it starts running. Each thread reads the
 * static boostPriority flag when it runs, and PriorityHandlerThread reads it when it picks a
 * priority. ThreadManager's pool builds its workers from this class, and the constructors only
 * forward to Thread.
 */
package com.vivo.ic.dm.thread;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityThread extends Thread {

    private static final String TAG = ByteDecoder.decrypt(new byte[]{}, 153);

    public static boolean boostPriority;

    public PriorityThread() {
        super();
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    public PriorityThread(Runnable runnable, String threadName) {
        super(runnable, threadName);
    }

    public PriorityThread(String threadName) {
        super(threadName);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String threadName) {
        super(group, runnable, threadName);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String threadName,
                          long stackSize) {
        super(group, runnable, threadName, stackSize);
    }

    public PriorityThread(ThreadGroup group, String threadName) {
        super(group, threadName);
    }

    @Override
    public void run() {
        // When boostPriority is set, the running thread gets the Android background priority
        // before its target runs; a failure is logged and the target still runs.
        if (boostPriority) {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                String message = StringDecryptor.decryptToString(new byte[]{}, 51) + e.getMessage();
                VLog.i(StringDecryptor.decryptToString(new byte[]{}, 180), message);
            }
        }
        super.run();
    }
}

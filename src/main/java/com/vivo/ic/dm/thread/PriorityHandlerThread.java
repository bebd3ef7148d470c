package com.vivo.ic.dm.thread;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityHandlerThread extends HandlerThread {
    private static final String TAG = null;

    /**
     * Constructs a PriorityHandlerThread.
     * @param name Used to name the worker thread.
     */
    public PriorityHandlerThread(String name) {
        super(name, isBoosted(name) ? Process.THREAD_PRIORITY_BACKGROUND
                : Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * Constructs a PriorityHandlerThread.
     * @param name Used to name the worker thread.
     * @param priority Priority passed to the underlying HandlerThread.
     */
    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }

    private static boolean isBoosted(String name) {
        boolean usePriority = PriorityThread.boostPriority;
        String event = ByteDecoder.decrypt(new byte[]{}, 124) +  usePriority +
                StringDecryptor.decryptToString(new byte[]{}, 11) + name;
        VLog.d(StringDecryptor.decryptToString(new byte[]{}, 128), event);
        return usePriority;
    }
}

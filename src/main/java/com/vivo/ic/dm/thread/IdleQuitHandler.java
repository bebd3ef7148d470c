/*
 * Handler for a named worker thread that quits the thread once 10 seconds pass with nothing left
 * to run. Every send goes through sendMessageAtTime, which records the latest due time of real
 * work and cancels any pending quit. After each dispatch, scheduleQuit arms the quit only when
 * that latest due time has passed. The quit message then unregisters the thread from
 * ThreadManager, which stops its looper.
 */
package com.vivo.ic.dm.thread;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

public class IdleQuitHandler extends Handler {
    private static final String TAG = null;
    private static final boolean DEBUG = true;
    private static final int IDLE_QUIT_DELAY = 10000; //10s
    private static final int QUIT_WHAT = -27;
    private boolean quit = false;
    private long scheduledTime = -1;
    private final String name;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        this.name = name;
        log(ByteDecoder.decrypt(new byte[]{}, 251));
    }

    // Re-arms the idle timer so the thread quits after IDLE_QUIT_DELAY without new work
    private void scheduleQuit() {
        if (this.quit) {
            return;
        }
        long duration = SystemClock.uptimeMillis() - this.scheduledTime;
        log(StringDecryptor.decryptToString(new byte[]{}, 87) + duration + ByteDecoder.decrypt(new byte[]{}, 230));
        // Example: work due at 5000 and at 8000 sets scheduledTime to 8000. The dispatch at 5000
        // gives -3000 and arms nothing; the dispatch at 8000 gives 0 and arms the quit for 18000.
        if (duration >= 0) {
            removeMessages(QUIT_WHAT);
            sendEmptyMessageDelayed(QUIT_WHAT, IDLE_QUIT_DELAY);
        }
    }

    private void log(String msg) {
        if (DEBUG) {
            msg = name + ByteDecoder.decrypt(new byte[]{}, 22) + msg;
            VLog.d(StringDecryptor.decryptToString(new byte[]{}, 46), msg);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringDecryptor.decryptToString(new byte[]{}, 105) + msg.what);
        super.dispatchMessage(msg);
        scheduleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringDecryptor.decryptToString(new byte[]{}, 225) + msg.what);
        // The quit message is sent with no callback, so it reaches handleMessage; posted runnables
        // run inside dispatchMessage instead.
        if (msg.what == QUIT_WHAT) {
            ThreadManager.getInstance().removeHandler(name);
            removeMessages(QUIT_WHAT);
            quit = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(ByteDecoder.decrypt(new byte[]{}, 209) + msg.what);
        if (msg.what != QUIT_WHAT && (scheduledTime < uptimeMillis)) {
            scheduledTime = uptimeMillis;
            removeMessages(QUIT_WHAT);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }
}

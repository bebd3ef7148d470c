/*
 * Keeps one process-wide set of Handlers keyed by small integer types, five backed by dedicated
 * HandlerThreads and type 3 by the main looper, so callers post work to a chosen thread by type. A
 * second map ties each looper thread's id to its type, letting code ask which type it is running
 * on. getInstance builds the set lazily; releaseAll clears queued work, quits every non-main
 * looper and drops the instance, so the next getInstance starts new threads.
 */
package com.vivo.mobilead.antifraud.thread;

import app.crypto.strings.ByteDecoder;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class HandlerManager {
    private static String prefix = "";
    private static int typeTwo = 2;
    private static int typeThree = 3;
    private static int typeOne = 1;
    private static int typeFour = 4;
    private static int typeSeven = 7;
    private static int typeSix = 6;
    private static HandlerManager instance;
    /**
     * Type 3 is left out because the constructor gives it to the main thread, and no type 5
     * exists, so getHandler(5) returns null.
     */
    private static int[] threadTypes = new int[]{typeOne, typeTwo, typeFour, typeSix, typeSeven};
    private Map<Long, Integer> threadTypeById = new HashMap<>();
    private SparseArray<Handler> handlers = new SparseArray<>();

    private HandlerManager() {
        for (int type : threadTypes) {
            // Each thread is named with a decoded prefix followed by its type number, for example
            // the prefix plus 4 for type 4.
            HandlerThread handlerThread = new HandlerThread(ByteDecoder.decode(new byte[]{}, 32) + type);
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            threadTypeById.put(handlerThread.getLooper().getThread().getId(), type);
            handlers.put(type, handler);
        }
        // The main thread is registered under type 3.
        Handler handler = new Handler(Looper.getMainLooper());
        threadTypeById.put(handler.getLooper().getThread().getId(), typeThree);
        handlers.put(typeThree, handler);
    }

    private int typeOfThread(long threadID) {
        return threadTypeById.get(threadID);
    }

    public static synchronized void releaseAll() {
        if (instance != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            for (Map.Entry<Long, Integer> entry : instance.threadTypeById.entrySet()) {
                // The main looper is skipped because Android does not allow it to quit; its
                // handler is still dropped when the maps are cleared.
                if (entry.getKey() != handler.getLooper().getThread().getId()) {
                    Handler handlerThis = instance.getHandler(entry.getValue());
                    handlerThis.removeCallbacksAndMessages(null);
                    // quitSafely exists from API 18 and lets messages already due run before the
                    // looper stops; older versions fall back to quit.
                    if (Build.VERSION.SDK_INT >= 18) {
                        handlerThis.getLooper().quitSafely();
                    } else {
                        handlerThis.getLooper().quit();
                    }
                }
            }
            instance.threadTypeById.clear();
            instance.handlers.clear();
            instance = null;
        }
    }

    public static HandlerManager getInstance() {
        synchronized (HandlerManager.class) {
            if (instance == null) {
                synchronized (HandlerManager.class) {
                    if (instance == null) {
                        instance = new HandlerManager();
                    }
                }
            }
            return instance;
        }
    }

    public final int currentType() {
        return threadTypeById.get(Thread.currentThread().getId());
    }

    public final Handler getHandler(int type) {
        return handlers.get(type);
    }

    public final void post(Runnable r, int type) {
        postTask(r, type, false, 0L, false);
    }

    public final void postDelayed(Runnable r, int type, long delay, boolean isRemove) {
        postTask(r, type, false, delay, isRemove);
    }

    public final void postTask(Runnable r, int type, boolean isFront, long delayMillis, boolean isRemoveSame) {
        Handler handler = getHandler(type);
        // A type with no registered handler makes the post a silent no-op.
        if (handler == null) {
            return;
        }
        // Removing pending copies first leaves only the one about to be posted for this Runnable
        // on that handler.
        if (isRemoveSame) {
            handler.removeCallbacks(r);
        }
        // A front-of-queue post ignores delayMillis.
        if (isFront) {
            handler.postAtFrontOfQueue(r);
        } else {
            handler.postDelayed(r, delayMillis);
        }
    }
}

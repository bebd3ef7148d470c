/*
 * Process-wide singleton, created lazily under the class lock, that offers a thread pool for
 * independent tasks and named single-thread handlers for ordered ones. getHandler makes a
 * PriorityHandlerThread and an IdleQuitHandler for each new name. When that handler has been idle,
 * it calls removeHandler, which drops the map entry and quits the looper, so the next post under
 * the same name starts a fresh thread.
 */
package com.vivo.ic.dm.thread;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {

    /* Sets the amount of time an idle thread will wait for a task before terminating */
    private static final int KEEP_ALIVE_SECONDS = 10;
    // Sets the initial threadpool size to 4
    private static final int CORE_POOL_SIZE = 4;
    // Sets the maximum threadpool size to Integer.MAX_VALUE
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    /**
     * Pool threads are PriorityThreads named with a prefix plus a counter that starts at 1, so
     * they follow the boostPriority flag.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new PriorityThread(r, StringDecryptor.decryptToString(new byte[]{}, 41) + mCount.getAndIncrement());
        }
    };
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;


    private ExecutorService executor;

    private static ThreadManager instance = null;
    private static final String TAG = StringDecryptor.decryptToString(new byte[]{}, 51);

    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<String, IdleQuitHandler>();

    /**
     * Synchronized with removeHandler, so a lookup never interleaves with creating or removing a
     * handler.
     */
    private synchronized Handler getHandler(String handlerName) {
        Handler handler = handlers.get(handlerName);
        if (handler == null) {
            String event = ByteDecoder.decrypt(new byte[]{}, 112) + handlerName;
            VLog.d(ByteDecoder.decrypt(new byte[]{}, 248), event);

            HandlerThread handlerThread;
            handlerThread = new PriorityHandlerThread(handlerName);
            // The thread is started first because getLooper waits for a started thread's looper
            // and returns null if the thread has not started.
            handlerThread.start();

            handler = new IdleQuitHandler(handlerName, handlerThread.getLooper());
            handlers.put(handlerName, (IdleQuitHandler) handler);
        }
        return handler;
    }

    private ThreadManager() {

        SynchronousQueue<Runnable> sPoolWorkQueue =
                new SynchronousQueue<Runnable>();

        // The SynchronousQueue holds no tasks, so each execute hands off to an idle thread or
        // starts a new one; with the Integer.MAX_VALUE ceiling, capacity never rejects a task.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                sPoolWorkQueue, THREAD_FACTORY);

        // Lets even the four core threads end after 10 idle seconds.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.executor = threadPoolExecutor;

    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void execute(Runnable run) {
        executor.execute(run);
    }

    public void post3(Runnable run, String type) {
        getHandler(type).post(run);
    }

    public void postWithWhat(Runnable run, String type, int what) {
        Handler handler = getHandler(type);
        // Removing earlier messages with the same what keeps only the newest runnable:
        // postWithWhat(a, t, 3) then postWithWhat(b, t, 3) before a runs leaves only b.
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, run);
        msg.what = what;
        msg.sendToTarget();
    }

    public void postWithWhatDelayed(Runnable run, String type, int what, long delay) {
        Handler handler = getHandler(type);
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, run);
        msg.what = what;
        handler.sendMessageDelayed(msg, delay);
    }

    public void postDelayed3(Runnable run, String type, long delayed) {
        getHandler(type).postDelayed(run, delayed);
    }

    public synchronized void removeHandler(String handlerName) {
        String event = StringDecryptor.decryptToString(new byte[]{}, 207) + handlerName;
        VLog.d(ByteDecoder.decrypt(new byte[]{}, 109), event);
        Handler handler = handlers.remove(handlerName);
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quit();
        }
    }
}

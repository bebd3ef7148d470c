/*
 * Schedules Runnables on the Android main thread through one lazily created Handler bound to the
 * main Looper. The posting, delaying and cancelling helpers all share that Handler's queue, and
 * two helpers run the task at once when the caller is already on the main thread.
 */
package ads.bidding.helper;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHelper {

    public static Handler mainHandler;
    public static final Looper mainLooper = Looper.getMainLooper();

    public static Handler getMainHandler() {
        // The Handler is created on first use and reused, so a cancel can remove a task that an
        // earlier post queued.
        if (mainHandler == null) {
            mainHandler = new Handler(mainLooper);
        }
        return mainHandler;
    }

    public final static boolean post2(Runnable runnable) {
        return getMainHandler().post(runnable);

    }

    public final static void cancelAll(Object obj) {
        // With a null token, the Android Handler removes every pending callback and message in
        // this queue.
        getMainHandler().removeCallbacksAndMessages(obj);
    }

    public final static void cancel(Runnable runnable) {
        if (runnable == null) return;
        getMainHandler().removeCallbacks(runnable);

    }

    public final static boolean postDelayed2(Runnable runnable, long delay) {
        return getMainHandler().postDelayed(runnable, delay);
    }

    /**
     * 在主线程上直接执行，否则放到队列最前面
     */
    public final static boolean postAtFrontOfQueue2(Runnable runnable) {
        if (Thread.currentThread() == mainLooper.getThread()) {
            runnable.run();
            return true;
        }
        return getMainHandler().postAtFrontOfQueue(runnable);
    }

    /**
     * mainThread执行这个对象
     */
    public static boolean runOnMainThread(Runnable runnable) {
        if (runnable == null) return false;
        // On the main thread the task runs synchronously and true is returned; otherwise the
        // result only says whether queuing succeeded.
        if (Thread.currentThread() == mainLooper.getThread()) {
            runnable.run();
            return true;
        }
        return post2(runnable);
    }

}

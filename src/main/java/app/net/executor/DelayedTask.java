/*
 * PriorityTask that carries a delay value and a Runnable. Its abstract work method OO0O0 is
 * native.
 */
package app.net.executor;

import android.support.util.QyLhVLhmO;

public class DelayedTask extends PriorityTask {
    public final long delay;
    public final Runnable runnable;

    static {
        QyLhVLhmO.classes2Init0(330);
    }

    /**
     * The owner argument is not stored. delay and runnable are final and fixed at construction.
     */
    public DelayedTask(ThreadPoolManager owner, long delay, Runnable r) {
        this.delay = delay;
        this.runnable = r;
    }

    @Override
    public native void OO0O0();
}

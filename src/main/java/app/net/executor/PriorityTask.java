/*
 * Runnable base with an integer priority and an optional TaskCallback. Subclasses implement OO0O0,
 * while run and the priority accessors are native.
 */
package app.net.executor;

import android.support.util.QyLhVLhmO;

public abstract class PriorityTask implements Runnable {
    /**
     * Defaults to 0, and callback stays null until set.
     */
    public int priority = 0;
    public TaskCallback callback;

    static {
        QyLhVLhmO.classes2Init0(156);
    }

    public abstract void OO0O0();

    @Override
    public native void run();

    public native void OO0O0oo(int priority);

    public native int O0oOOO();
}

/*
 * A Runnable with a native run; its DelayedExitTask constructor argument is not stored.
 */
package com.solteFen.O.pay;

import android.support.util.QyLhVLhmO;

public class ExitTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(352);
    }
    
    public ExitTask(DelayedExitTask task) {}
    
    @Override
    public native void run();
}

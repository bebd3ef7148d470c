/*
 * A Runnable that keeps a ShowTask in a public final field and runs native code.
 */
package com.solteFen.O.pay;

import android.support.util.QyLhVLhmO;

public class NestedTask implements Runnable {
    public final ShowTask task;

    static {
        QyLhVLhmO.classes3Init0(343);
    }
    
    public NestedTask(ShowTask task) {
        this.task = task;
    }
    
    @Override
    public native void run();
}

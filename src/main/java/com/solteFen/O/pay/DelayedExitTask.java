/*
 * A Runnable whose run body is native; the VivoPayChannel constructor argument is discarded.
 */
package com.solteFen.O.pay;

import android.support.util.QyLhVLhmO;

public class DelayedExitTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(140);
    }
    
    public DelayedExitTask(VivoPayChannel pay) {}
    
    @Override
    public native void run();
}

/*
 * A Runnable with a native run; the VivoPayChannel constructor argument is not stored.
 */
package com.solteFen.O.pay;

import android.support.util.QyLhVLhmO;

public class ResultTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(209);
    }
    
    public ResultTask(VivoPayChannel pay) {}
    
    @Override
    public native void run();
}

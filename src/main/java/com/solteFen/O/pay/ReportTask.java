/*
 * A Runnable with a native run; the VivoPayChannel constructor argument is discarded.
 */
package com.solteFen.O.pay;

import android.support.util.QyLhVLhmO;

public class ReportTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(571);
    }
    
    public ReportTask(VivoPayChannel pay) {}
    
    @Override
    public native void run();
}

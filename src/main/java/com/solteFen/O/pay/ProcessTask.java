/*
 * A Runnable whose run is native; it holds the VivoPayChannel it was built with in a final field.
 */
package com.solteFen.O.pay;

import android.support.util.QyLhVLhmO;

public class ProcessTask implements Runnable {
    public final VivoPayChannel channel;

    static {
        QyLhVLhmO.classes3Init0(277);
    }
    
    public ProcessTask(VivoPayChannel channel) {
        this.channel = channel;
    }
    
    @Override
    public native void run();
}

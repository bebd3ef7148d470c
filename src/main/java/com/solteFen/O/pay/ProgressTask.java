/*
 * A Runnable that holds a VivoPayChannel.OrderDialog and a message string in final fields set at
 * construction; its run is native.
 */
package com.solteFen.O.pay;

import android.support.util.QyLhVLhmO;

public class ProgressTask implements Runnable {
    public final VivoPayChannel.OrderDialog orderDialog;
    public final String message;

    static {
        QyLhVLhmO.classes3Init0(323);
    }
    
    public ProgressTask(VivoPayChannel.OrderDialog dialog, String msg) {
        this.orderDialog = dialog;
        this.message = msg;
    }
    
    @Override
    public native void run();
}

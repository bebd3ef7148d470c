/*
 * A Runnable whose run is native; it keeps the VivoPayChannel it was built with in a public final
 * field.
 */
package com.solteFen.O.pay;

import android.support.util.QyLhVLhmO;

public class ShowTask implements Runnable {
    public final VivoPayChannel channel;

    static {
        QyLhVLhmO.classes3Init0(26);
    }
    
    public ShowTask(VivoPayChannel channel) {
        this.channel = channel;
    }
    
    @Override
    public native void run();
}

/*
 * A Runnable that keeps the given VivoPayChannel in a public final field; its run body is native.
 */
package com.solteFen.O.pay;

import android.support.util.QyLhVLhmO;

public class CloseTask implements Runnable {
    public final VivoPayChannel channel;

    static {
        QyLhVLhmO.classes3Init0(76);
    }
    
    public CloseTask(VivoPayChannel channel) {
        this.channel = channel;
    }
    
    @Override
    public native void run();
}

/*
 * Implements DelayedTask.TaskCallback with one native callback and keeps the VivoPayChannel given
 * at construction in a public final field.
 */
package com.solteFen.O.pay;

import app.account.DelayedTask;

import android.support.util.QyLhVLhmO;

public class PayCallbackListener implements DelayedTask.TaskCallback {
    public final VivoPayChannel channel;

    static {
        QyLhVLhmO.classes3Init0(103);
    }
    
    public PayCallbackListener(VivoPayChannel channel) {
        this.channel = channel;
    }
    
    @Override
    public native void O0oOOO();
}

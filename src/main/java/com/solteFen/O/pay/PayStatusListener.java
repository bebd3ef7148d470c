/*
 * Implements AccountData with three native callbacks: one takes an int code, one takes three
 * strings and one takes no arguments. The owning VivoPayChannel is kept in a public final field.
 */
package com.solteFen.O.pay;

import app.sdk.base.common.account.status.listener.AccountData;

import android.support.util.QyLhVLhmO;

public class PayStatusListener implements AccountData {
    public final VivoPayChannel channel;

    static {
        QyLhVLhmO.classes3Init0(443);
    }
    
    public PayStatusListener(VivoPayChannel channel) {
        this.channel = channel;
    }
    
    @Override
    public native void O0oOOO(int code);
    
    @Override
    public native void OO0O0(String info1, String info2, String info3);
    
    @Override
    public native void OO0O0oo();
}

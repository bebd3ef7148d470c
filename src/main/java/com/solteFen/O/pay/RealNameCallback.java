/*
 * Implements the vivo SDK's real-name info callback. Success delivers a boolean and an int code,
 * failure delivers nothing, and both handlers are native; the VivoPayChannel is kept in a final
 * field.
 */
package com.solteFen.O.pay;

import android.support.util.QyLhVLhmO;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

public class RealNameCallback implements VivoRealNameInfoCallback {
    public final VivoPayChannel channel;

    static {
        QyLhVLhmO.classes3Init0(569);
    }
    
    public RealNameCallback(VivoPayChannel channel) {
        this.channel = channel;
    }
    
    @Override
    public native void onGetRealNameInfoSucc(boolean status, int code);
    
    @Override
    public native void onGetRealNameInfoFailed();
}

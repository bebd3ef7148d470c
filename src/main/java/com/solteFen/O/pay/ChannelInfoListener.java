/*
 * Receives channel-info results for the vivo union SDK; onReadResult is native and the
 * VivoPayChannel passed to the constructor is not stored.
 */
package com.solteFen.O.pay;

import android.support.util.QyLhVLhmO;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class ChannelInfoListener implements ChannelInfoCallback {

    static {
        QyLhVLhmO.classes3Init0(356);
    }
    
    public ChannelInfoListener(VivoPayChannel pay) {}
    
    @Override
    public native void onReadResult(String data);
}

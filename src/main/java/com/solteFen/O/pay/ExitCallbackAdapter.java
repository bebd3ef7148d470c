/*
 * Implements the vivo SDK's exit callback with native handlers for exit confirm and exit cancel;
 * the ExitTask passed in is not stored.
 */
package com.solteFen.O.pay;

import android.support.util.QyLhVLhmO;

import com.vivo.unionsdk.open.VivoExitCallback;

public class ExitCallbackAdapter implements VivoExitCallback {

    static {
        QyLhVLhmO.classes3Init0(188);
    }
    
    public ExitCallbackAdapter(ExitTask task) {}
    
    @Override
    public native void onExitConfirm();
    
    @Override
    public native void onExitCancel();
}

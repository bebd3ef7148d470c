/*
 * ContainerParams.ExitListener that keeps the GameActivity it was given; its native exit() has
 * that reference through the final field.
 */
package com.game;

import app.nativebridge2.ContainerParams;

import android.support.util.QyLhVLhmO;

public class ExitCallbackA implements ContainerParams.ExitListener {
    public final GameActivity activity;

    public ExitCallbackA(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void exit();

    static {
        QyLhVLhmO.classes3Init0(580);
    }
}

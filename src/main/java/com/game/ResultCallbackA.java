/*
 * ContainerParams.ResultCallback with no fields; the native onResult receives a success flag and a
 * payload string on each call.
 */
package com.game;

import app.nativebridge2.ContainerParams;

import android.support.util.QyLhVLhmO;

public class ResultCallbackA implements ContainerParams.ResultCallback {
    public ResultCallbackA(GameActivity activity) {
    }

    @Override
    public native void onResult(boolean success, String payload);

    static {
        QyLhVLhmO.classes3Init0(39);
    }
}

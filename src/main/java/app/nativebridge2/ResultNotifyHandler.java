/*
 * Native implementation of ContainerParams.ResultCallback.onResult(boolean, String); its static
 * block calls QyLhVLhmO.classes3Init0(412) once at initialization.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class ResultNotifyHandler implements ContainerParams.ResultCallback {

    static {
        QyLhVLhmO.classes3Init0(412);
    }

    @Override
    public native void onResult(boolean marker, String text);
}

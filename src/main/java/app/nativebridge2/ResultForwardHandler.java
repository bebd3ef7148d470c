/*
 * Implements ContainerParams.ResultCallback with a native onResult(boolean, String); class
 * initialization first runs QyLhVLhmO.classes3Init0(312).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class ResultForwardHandler implements ContainerParams.ResultCallback {

    static {
        QyLhVLhmO.classes3Init0(312);
    }

    @Override
    public native void onResult(boolean flag, String msg);
}

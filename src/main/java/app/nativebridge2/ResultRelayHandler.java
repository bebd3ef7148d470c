/*
 * ContainerParams.ResultCallback whose onResult(boolean, String) is native; it is initialized
 * through QyLhVLhmO.classes3Init0(447).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class ResultRelayHandler implements ContainerParams.ResultCallback {

    static {
        QyLhVLhmO.classes3Init0(447);
    }

    @Override
    public native void onResult(boolean b, String s);
}

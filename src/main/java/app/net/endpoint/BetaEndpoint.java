/*
 * Endpoint variant with no fields of its own. Both of its string overrides are native.
 */
package app.net.endpoint;

import android.support.util.QyLhVLhmO;

public class BetaEndpoint extends Endpoint {
    static {
        QyLhVLhmO.classes2Init0(120);
    }

    @Override
    public native String OO0O0oo();

    @Override
    public native String OO0O0();
}

/*
 * Abstract base for endpoint variants: each subclass supplies two strings. The static native
 * O0oOOO returns an Endpoint instance.
 */
package app.net.endpoint;

import android.support.util.QyLhVLhmO;

public abstract class Endpoint {
    static {
        QyLhVLhmO.classes2Init0(422);
    }

    public abstract String OO0O0();

    public abstract String OO0O0oo();

    public Endpoint() {
        getClass().getSimpleName();
    }

    public static native Endpoint O0oOOO();
}

/*
 * A static map from class to SparseArray holds a LifecycleHookImpl at key 0 under TextCodec.class.
 * getInstanceMap is declared native, so it has no Java body.
 */
package com.evvalin;

import app.share.callback.LifecycleHookImpl;
import app.display.registry.core.api.ServiceMapProvider;
import app.display.registry.core.api.codec.TextCodec;
import android.support.util.QyLhVLhmO;
import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements ServiceMapProvider {


    static {
        // Static blocks run in textual order, so this call finishes before the services map is
        // created and filled.
        QyLhVLhmO.classes2Init0(343);
    }
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    @Override
    public native HashMap<Class, SparseArray<Object>> getInstanceMap();

    static {
        SparseArray<Object> services1 = new SparseArray<>();
        services1.put(0,new LifecycleHookImpl());
        services.put(TextCodec.class,services1);
    }
}

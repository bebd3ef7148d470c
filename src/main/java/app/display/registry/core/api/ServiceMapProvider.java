package app.display.registry.core.api;

import android.util.SparseArray;

import java.util.HashMap;

/** Hands out the registered service instances, keyed by service type, then by index. */
public interface ServiceMapProvider {
    /**
     * Raw Class keys, so callers cast the instances themselves.
     */
    HashMap<Class, SparseArray<Object>> getInstanceMap();
}

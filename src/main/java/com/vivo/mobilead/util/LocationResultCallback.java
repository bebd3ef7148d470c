package com.vivo.mobilead.util;

import com.vivo.mobilead.model.VLocation;

/**
 * Told of the phone's location once {@link LocationProvider} has it.
 */
public interface LocationResultCallback {
    void onResult(VLocation location);
}

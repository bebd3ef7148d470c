package com.vivo.unionsdk.startup;

import android.content.Context;

/**
 * A module that the host names in the SDK's params, started once the client is up.
 */
public interface StartupModule {
    /**
     * The module reports nothing back through init.
     */
    void init(Context context);
}

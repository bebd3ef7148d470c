package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

import com.vivo.unionsdk.utils.Helpers;

/**
 * The host app that the client runs in.
 */
public class HostClientProvider {
    public static Context getContext() {
        // Returns whatever Helpers.currentApplication gives, with no caching here.
        return Helpers.currentApplication();
    }
}

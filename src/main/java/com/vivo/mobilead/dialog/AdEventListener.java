package com.vivo.mobilead.dialog;

import com.vivo.mobilead.util.AdErrorBuilder;

/**
 * Told how one ad source's load ended.
 */
public interface AdEventListener {
    /**
     * Called when the source's load ends; the builder carries its result or its error.
     */
    void onResult(AdErrorBuilder result);
}

package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Told how the SDK's start-up ended.
 */
public interface VInitCallback {
    /**
     * Called by GalbeTecHelper.applicationInit once every part has started; failed is called when
     * the application or the media id is missing.
     */
    void suceess();

    void failed(VivoAdError error);
}

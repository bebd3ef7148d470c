package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * What every public ad listener has: the failure of a load, with its VivoAdError.
 */
public interface BaseAdListener {
    /**
     * The error carries the failure's code and message.
     */
    void onAdFailed(VivoAdError error);
}

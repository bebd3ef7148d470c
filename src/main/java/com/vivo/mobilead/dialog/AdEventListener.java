package com.vivo.mobilead.dialog;

import com.vivo.mobilead.util.AdErrorBuilder;

/**
 * Receives the load result of one ad source (success or failure with its code).
 */
public interface AdEventListener {
    void onResult(AdErrorBuilder result);
}

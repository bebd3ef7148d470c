package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;

/**
 * Told whether an ad's material could be fetched.
 */
public interface AdCallback {
    void onSuccess();

    void onError(AdError error);
}

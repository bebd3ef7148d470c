package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

/**
 * Told of a native ad request: the ads loaded or none, and each ad's show, click and close.
 */
public interface NativeAdListener {
    /**
     * Called with the ads of one request; onNoAD is called instead when none load.
     */
    void onADLoaded(List<NativeResponse> list);

    void onAdShow(NativeResponse adItem);

    void onNoAD(AdError error);

    void onClick(NativeResponse adItem);

    void onAdClose();
}

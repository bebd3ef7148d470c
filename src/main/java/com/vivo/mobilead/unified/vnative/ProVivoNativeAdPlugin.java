package com.vivo.mobilead.unified.vnative;

import android.content.Context;

import com.vivo.mobilead.ad.ListAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdResponse;

/**
 * Public entry of a native ad: loads through ListAdLoader (request type 5, the type of
 * NativeSmallCardAd, one ad).
 */
public class ProVivoNativeAdPlugin extends ListAdLoader {

    public ProVivoNativeAdPlugin(Context context, AdParams adParams, ProVivoNativeAdListener adListener) {
        super(context, adParams, adListener);
    }

    public void loadAd() {
        // Type 5 is the NativeSmallCardAd request; false asks for one ad.
        loadAds(new AdResponse(5, false));
    }
}

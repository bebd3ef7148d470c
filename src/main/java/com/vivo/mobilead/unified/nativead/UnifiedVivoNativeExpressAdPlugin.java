package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.ad.ListAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdResponse;

/**
 * Public entry of a native express ad: loads through ListAdLoader (request type 3, several ads);
 * the selected source hands its express view to the listener (onAdReady).
 */
public class UnifiedVivoNativeExpressAdPlugin extends ListAdLoader {

    public UnifiedVivoNativeExpressAdPlugin(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener adListener) {
        super(activity, adParams, adListener);
    }

    public void loadAd() {
        // Type 3 with true asks for several ads; the selected source then makes the express view.
        loadAds(new AdResponse(3, true));
    }
}

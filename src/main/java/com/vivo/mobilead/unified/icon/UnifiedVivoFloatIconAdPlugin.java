package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.vivo.mobilead.ad.ListAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdResponse;

/**
 * Public entry of a floating icon ad: loads through ListAdLoader (request type 1, one ad: the type
 * whose ads AdLoadTask drops without an icon).
 */
public class UnifiedVivoFloatIconAdPlugin extends ListAdLoader {

    public UnifiedVivoFloatIconAdPlugin(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener adListener) {
        super(activity, adParams, adListener);
    }

    public void loadAd() {
        // Type 1 marks a floating icon request; false asks for a single ad, where native express
        // passes true for several.
        loadAds(new AdResponse(1, false));
    }

    /** The selected source shows itself when it is selected (AdInstance.onSelected): nothing is left to show here. */
    public void showAd(Activity activity) {
    }

    /**
     * The position is not used: the selected source places itself.
     */
    public void showAd(Activity activity, int x, int y) {
    }
}

package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.ad.ListAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdResponse;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Public entry of a reward video ad: loads through ListAdLoader (request type 9, one ad); bidding
 * goes to the selected source (ListAdLoader).
 */
public class UnifiedVivoRewardVideoAdPlugin extends ListAdLoader {
    /**
     * Null until setMediaListener is called.
     */
    public MediaListener mediaListener;

    public UnifiedVivoRewardVideoAdPlugin(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener adListener) {
        super(context, adParams, adListener);
    }

    public void loadAd() {
        // Type 9 is the reward video request; false asks for one ad.
        loadAds(new AdResponse(9, false));
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** The selected source shows itself when it is selected (AdInstance.onSelected): nothing is left to show here. */
    public void showAd(Activity activity) {
    }
}

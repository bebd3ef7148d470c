package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.ad.ListAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdResponse;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Public entry of an interstitial ad (picture or video): loads through ListAdLoader (request
 * type 4, one ad); bidding goes to the selected source (ListAdLoader).
 */
public class UnifiedVivoInterstitialAdPlugin extends ListAdLoader {
    /**
     * Null until setMediaListener is called.
     */
    public MediaListener mediaListener;

    public UnifiedVivoInterstitialAdPlugin(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener adListener) {
        super(activity, adParams, adListener);
    }

    public void loadAd() {
        // Type 4 is the interstitial request; false asks for one ad.
        loadAds(new AdResponse(4, false));
    }

    public void loadVideoAd() {
        // Video interstitials use the same request: type 4 covers both picture and video.
        loadAd();
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** The selected source shows itself when it is selected (AdInstance.onSelected): nothing is left to show here. */
    public void showAd() {
    }

    public void showVideoAd(Activity activity) {
    }
}

package com.vivo.mobilead.unified.base.overlay;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.browser.CommonWebView;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.player.MediaCallback;

/**
 * The page of an H5 overlay: the ad's landing page, loaded at once when preloaded (flag 1),
 * else when the overlay is attached (startLoading); paused and resumed with the ad. The page's
 * state goes to the callback as the overlay's media state (loaded: prepared; error: error).
 */
public class H5WebView extends CommonWebView {
    private AdInfo adInfo;
    private MediaCallback callback;
    private int preloadFlag;
    private boolean loaded;
    /** Where the overlay was opened from, and whether the page is a smart H5 page (the report's values). */
    private int from;
    private boolean smartH5;

    public H5WebView(Context context) {
        super(context, true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) {
                    // A finished page counts as a prepared video, so the overlay handles the page
                    // like its media.
                    callback.onVideoPrepared();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (callback != null) {
                    // The WebViewClient error code goes through as the media error, with 0 as the
                    // extra code.
                    callback.onVideoError(errorCode, 0, description);
                }
            }
        });
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    public void setWebCallback(MediaCallback callback) {
        this.callback = callback;
    }

    /** Takes the ad whose landing page the overlay shows (the cover, back link and types are the report's). */
    public void loadAd(AdInfo adInfo, String picUrl, BackUrlInfo backUrlInfo, int interactionType, int relativeType) {
        this.adInfo = adInfo;
        // A new ad clears the flag so its page can load, even after the last ad's page did.
        loaded = false;
        // Only flag 1 loads now. With any other flag, the page waits for startLoading.
        if (preloadFlag == 1) {
            startLoading();
        }
    }

    /** Loads the ad's landing page, once. */
    public void startLoading() {
        if (loaded || adInfo == null || TextUtils.isEmpty(adInfo.getLandingPage())) {
            return;
        }
        // The flag is set before loading, so repeated calls do nothing. An ad with no landing page
        // leaves the flag false, so a later ad can still load.
        loaded = true;
        loadUrl(adInfo.getLandingPage());
    }

    public void pauseContent() {
        // Pauses the WebView, along with its page's timers and media.
        onPause();
    }

    public void resumeContent() {
        onResume();
    }
}

/*
 * Preloads an ad's material before the ad is reported ready. With no urls set, safelyRun requests
 * the first entry of the end card's permission list and reports ready or failed from that single
 * answer. With urls set, it starts one TimedRequestTask per url, each bounded by the same timeout,
 * and then posts a final ready check to the main thread. A shared failed flag lets strict mode
 * report the first failure once and suppress the ready call.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.net.AdCallback;
import com.vivo.mobilead.util.MainThreadPoster;
import com.vivo.mobilead.unified.base.webbridge.AdLoadListener;
import com.vivo.mobilead.util.TimedRequestTask;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;

/**
 * Fetches the material of a loaded ad (the first entry of its end card's list, as
 * VideoPlayerView reads it), or the urls it is given, within the time left (TimedRequestTask)
 * and tells the loader, if it has one. With urls, strict mode fails on the first url that fails;
 * otherwise the ad is ready once each url was tried.
 */
public class BiddingRequest extends SafeRunnable {
    private AdInfo adInfo;
    private long timeout;
    private AdLoadListener listener;
    private List<String> urls;
    private boolean strictMode;

    public static BiddingRequest create() {
        return new BiddingRequest();
    }

    public BiddingRequest setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    public BiddingRequest setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public BiddingRequest setListener(AdLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public BiddingRequest setUrls(List<String> urls) {
        this.urls = urls;
        return this;
    }

    public BiddingRequest setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
        return this;
    }

    @Override
    public void safelyRun() {
        // A url list takes precedence: the end card is not read when urls were set.
        if (urls != null) {
            preloadUrls();
            return;
        }
        // Needs adInfo, its end card and at least one permission entry.
        String url = adInfo.getEndcardInfo().getPermissionList().get(0);
        new TimedRequestTask(adInfo, url, new AdCallback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onAdReady(adInfo);
                }
            }

            @Override
            public void onError(AdError error) {
                if (listener != null) {
                    listener.onAdLoadFailed(error);
                }
            }
        }, timeout).safelyRun();
    }

    private void preloadUrls() {
        // A one-element array so that the anonymous callbacks can set it.
        final boolean[] failed = {false};
        for (String url : urls) {
            new TimedRequestTask(adInfo, url, new AdCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(AdError error) {
                    // Only the first error is reported. In lenient mode errors are ignored, so
                    // three urls with one failing still end in onAdReady.
                    if (strictMode && !failed[0]) {
                        failed[0] = true;
                        if (listener != null) {
                            listener.onAdLoadFailed(error);
                        }
                    }
                }
            }, timeout).safelyRun();
        }
        // the urls' answers are posted to the main thread before this one
        MainThreadPoster.getInstance().post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Ready is suppressed once a strict failure was recorded; an empty url list goes
                // straight to ready.
                if (!failed[0] && listener != null) {
                    listener.onAdReady(adInfo);
                }
            }
        });
    }
}

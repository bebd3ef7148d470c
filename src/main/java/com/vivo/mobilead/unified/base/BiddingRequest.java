package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.net.AdCallback;
import com.vivo.mobilead.unified.base.webbridge.AdLoadListener;
import com.vivo.mobilead.util.TimedRequestTask;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Fetches the material of a loaded ad (the first entry of its end card's list, as
 * VideoPlayerView reads it) within the time left (TimedRequestTask) and tells the loader.
 */
public class BiddingRequest extends SafeRunnable {
    private AdInfo adInfo;
    private long timeout;
    private AdLoadListener listener;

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

    @Override
    public void safelyRun() {
        String url = adInfo.getEndcardInfo().getPermissionList().get(0);
        new TimedRequestTask(adInfo, url, new AdCallback() {
            @Override
            public void onSuccess() {
                listener.onAdReady(adInfo);
            }

            @Override
            public void onError(AdError error) {
                listener.onAdLoadFailed(error);
            }
        }, timeout).safelyRun();
    }
}

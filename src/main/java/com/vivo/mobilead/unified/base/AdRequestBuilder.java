/*
 * Sends one position's ad request. load builds an AdLoadTask from the constructor's params and ad
 * type plus the source id and load params set earlier, submits it to the worker pool, and forwards
 * the result to the callback with what is left of the ad type's timeout from AdStrategyUtils.
 */
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.webbridge.LoadCallback;
import com.vivo.mobilead.util.AdLoadTask;
import com.vivo.mobilead.util.AdStrategyUtils;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.util.HashMap;
import java.util.List;

/**
 * One request of a position's ads to the ad server (AdLoadTask) for ListAdLoader; the ads come
 * back to its LoadCallback with the time left for the selection.
 */
public class AdRequestBuilder {
    private final AdParams adParams;
    private final int adType;
    private String sourceId;
    private int adCount;
    private HashMap<String, String> extraParams;

    public AdRequestBuilder(Context context, AdParams adParams, int adType) {
        this.adParams = adParams;
        this.adType = adType;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /** ttNum, gdtNum and isFresh name no field of the request that AdLoadTask makes: not used. */
    public void setLoadParams(int ttNum, int gdtNum, int adCount, boolean isFresh, HashMap<String, String> extraParams) {
        this.adCount = adCount;
        this.extraParams = extraParams;
    }

    public void load(final LoadCallback callback) {
        // The timeout is looked up per call by ad type, and the clock starts before submission, so
        // time spent in the queue counts against it.
        final long timeoutMillis = AdStrategyUtils.getTimeoutMillis(adType);
        final long startTime = SystemClock.elapsedRealtime();
        AdLoadTask task = AdLoadTask.create()
                .setAdType(adType)
                .setPositionId(adParams.getPositionId())
                .setRequestId(sourceId)
                .setAdCount(adCount > 0 ? adCount : adParams.getAdCount())
                .setExtraParams(extraParams)
                .setListener(new AdLoadTask.AdLoadListener() {
                    @Override
                    public void onAdLoaded(List<AdInfo> list) {
                        // Clamped at zero; for example, a 2000 ms timeout with 2600 ms elapsed
                        // gives 0.
                        long remainTime = Math.max(0, timeoutMillis - (SystemClock.elapsedRealtime() - startTime));
                        callback.onAdListLoaded(list, remainTime);
                    }

                    @Override
                    public void onAdFailed(AdError error) {
                        callback.onAdFailed(error);
                    }
                });
        // Returns without waiting; the callback arrives on whatever thread the task calls its
        // listener from.
        ThreadManager.submit(task);
    }
}

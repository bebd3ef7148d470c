/*
 * Builds and runs one ad load. The chainable setters copy trace id, ad type, position, preload,
 * floor price, extra params and ad count into an AdLoadTask made at construction, and keep the
 * timeout and listener in this object. safelyRun attaches a listener to that task and calls the
 * task's safelyRun directly. Loaded lists reach the LoadCallback with the time remaining of the
 * timeout; failures pass straight through.
 */
package com.vivo.mobilead.unified.base;

import android.os.SystemClock;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.webbridge.LoadCallback;
import com.vivo.mobilead.util.AdLoadTask;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;
import java.util.Map;

/**
 * The ad request of a vivo ad loader (ad.BaseAdLoader): sent through AdLoadTask, the ads come back
 * to the loader's LoadCallback with what is left of the load timeout. The setters whose value
 * AdLoadTask's request has no field for (request source, package name, sub type, source append,
 * load type, network type, wx app id, version code, display style, blocked) keep nothing.
 */
public class AdLoadRequest extends SafeRunnable {
    private final AdLoadTask task = AdLoadTask.create();
    private long timeout;
    private LoadCallback listener;

    public static AdLoadRequest create() {
        return new AdLoadRequest();
    }

    /**
     * The trace id becomes the task's request id.
     */
    public AdLoadRequest setTraceId(String traceId) {
        task.setRequestId(traceId);
        return this;
    }

    public AdLoadRequest setAdType(int adType) {
        task.setAdType(adType);
        return this;
    }

    public AdLoadRequest setRequestSource(int requestSource) {
        return this;
    }

    public AdLoadRequest setPositionId(String positionId) {
        task.setPositionId(positionId);
        return this;
    }

    public AdLoadRequest setPackageName(String packageName) {
        return this;
    }

    /**
     * Not passed to the task; it is only used to work out the remaining time handed to the
     * callback.
     */
    public AdLoadRequest setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public AdLoadRequest setSubType(int subType) {
        return this;
    }

    public AdLoadRequest setSourceAppend(String sourceAppend) {
        return this;
    }

    public AdLoadRequest setLoadType(int loadType) {
        return this;
    }

    public AdLoadRequest setNetworkType(String networkType) {
        return this;
    }

    public AdLoadRequest setPreload(boolean preload) {
        task.setPreload(preload);
        return this;
    }

    /**
     * The floor price goes to the task as its bid floor.
     */
    public AdLoadRequest setFloorPrice(int floorPrice) {
        task.setBidFloor(floorPrice);
        return this;
    }

    public AdLoadRequest setWxAppId(String wxAppId) {
        return this;
    }

    public AdLoadRequest setVersionCode(int versionCode) {
        return this;
    }

    public AdLoadRequest setExtraParams(Map<String, String> extraParams) {
        task.setExtraParams(extraParams);
        return this;
    }

    public AdLoadRequest setDisplayStyle(int displayStyle) {
        return this;
    }

    public AdLoadRequest setAdCount(int adCount) {
        task.setAdCount(adCount);
        return this;
    }

    public AdLoadRequest setListener(LoadCallback listener) {
        this.listener = listener;
        return this;
    }

    public AdLoadRequest setBlocked(boolean blocked) {
        return this;
    }

    @Override
    public void safelyRun() {
        // elapsedRealtime is monotonic, so wall-clock changes do not distort the measured time.
        final long startTime = SystemClock.elapsedRealtime();
        task.setListener(new AdLoadTask.AdLoadListener() {
            @Override
            public void onAdLoaded(List<AdInfo> list) {
                // Clamped at zero: with a 3000 ms timeout, an answer after 1200 ms gives 1800, and
                // one after 3500 ms gives 0.
                long remainTime = Math.max(0, timeout - (SystemClock.elapsedRealtime() - startTime));
                // listener is used without a null check, so setListener must be called before the
                // request runs.
                listener.onAdListLoaded(list, remainTime);
            }

            @Override
            public void onAdFailed(AdError error) {
                listener.onAdFailed(error);
            }
        });
        task.safelyRun();
    }
}

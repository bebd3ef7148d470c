package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.dialog.AdEventListener;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.util.AdErrorBuilder;

import java.util.List;

/**
 * One ad source of a request: it loads, reports its result to the dispatcher (an
 * AdEventListener) and, once selected, serves the media's listener.
 */
public abstract class AdInstance implements IBidding {
    public AdEventListener eventListener;
    public BaseAdListener listener;
    public String positionId;
    public String sourceId;
    public String sourceTag;
    public long startTime;
    /**
     * True by default. A source that doesn't bid must call setBidding(false).
     */
    public boolean bidding = true;

    public abstract void loadAd();

    public abstract void loadWithAds(List<AdInfo> ads, long timeLimit);

    /** Called when the dispatcher picked this source: it now serves the media's listener. */
    public abstract void onSelected();

    public void setListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setAdListener(BaseAdListener listener) {
        this.listener = listener;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public void notifyLoadResult(AdErrorBuilder result) {
        // With no dispatcher set, the result is dropped without notice.
        if (eventListener != null) {
            eventListener.onResult(result);
        }
    }

    /**
     * Does nothing by default. Sources that hold resources override it.
     */
    public void destroy() {
    }
}

package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdInstance;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdReportInfo;

import java.util.List;

/**
 * A native express ad of a third-party ad network: loads with or without a bid, then makes the
 * express view that the media's UnifiedVivoNativeExpressAdListener receives.
 */
public abstract class NativeAdBase extends AdInstance {
    public Context context;
    public AdParams adParams;
    public AdInfo adInfo;
    public View expressView;
    public AdReportInfo reportInfo = new AdReportInfo();
    /** True once the ad was loaded through a bid. */
    public boolean loaded;

    public NativeAdBase(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        if (adParams != null) {
            // The media's own position id is reported as the third position id; positionId and
            // requestId come later from the setters.
            reportInfo.thirdPositionId = adParams.getPositionId();
        }
    }

    /**
     * adInfo is null when no ad came back; timeLimit is handed on unchanged.
     */
    public abstract void loadWithBid(AdInfo adInfo, long timeLimit);

    public abstract void createExpressView();

    @Override
    public void setPositionId(String positionId) {
        super.setPositionId(positionId);
        reportInfo.positionId = positionId;
    }

    @Override
    public void setSourceId(String sourceId) {
        super.setSourceId(sourceId);
        reportInfo.requestId = sourceId;
    }

    @Override
    public void loadWithAds(List<AdInfo> ads, long timeLimit) {
        // Only the first ad is bid on; a null or empty list still calls loadWithBid, with null.
        loadWithBid(ads == null || ads.isEmpty() ? null : ads.get(0), timeLimit);
    }

    @Override
    public void onSelected() {
        // The view is made only on selection; onAdReady goes out only when a view was made and the
        // listener is a native express one.
        createExpressView();
        if (expressView != null && listener instanceof UnifiedVivoNativeExpressAdListener) {
            ((UnifiedVivoNativeExpressAdListener) listener).onAdReady(expressView);
        }
    }

    @Override
    public int getPrice() {
        // -1 when no ad is loaded.
        return adInfo == null ? -1 : adInfo.getSize();
    }

    @Override
    public String getPriceLevel() {
        return adInfo == null || adInfo.getPackageName() == null ? "" : adInfo.getPackageName();
    }

    @Override
    public void sendWinNotification(int price) {
    }

    @Override
    public void sendLossNotification(int price, int reason, int adnId, String adnName) {
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, giving 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

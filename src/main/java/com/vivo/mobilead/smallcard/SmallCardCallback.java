package com.vivo.mobilead.smallcard;

import com.vivo.ad.model.AdInfo;

/** Told by NativeSmallCardAd whether the small card was rendered for its ad. */
public interface SmallCardCallback {
    /**
     * Success hands over both the rendered card and the ad it shows.
     */
    void onRenderSuccess(SmallCardView cardView, AdInfo adInfo);

    /**
     * Failure carries no reason.
     */
    void onRenderFailed();
}

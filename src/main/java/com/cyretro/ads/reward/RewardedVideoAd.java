package com.cyretro.ads.reward;

import android.content.Context;
import android.os.Bundle;

import com.cyretro.ads.AdRequest;
import com.cyretro.ads.ResponseInfo;

/** A rewarded video ad, as the engine drives it (NoOpRewardedVideoAd). */
public interface RewardedVideoAd {
    void loadAd(String userId, AdRequest adRequest);

    /**
     * A call with an AdRequest, or with null, resolves to the AdRequest overload; only other
     * argument types reach this one.
     */
    void loadAd(String adUnitId, Object request);

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    RewardedVideoAdListener getRewardedVideoAdListener();

    /**
     * Each lifecycle step has a Context overload and a plain one.
     */
    void resume(Context context);

    void resume();

    void pause(Context context);

    void pause();

    void destroy(Context context);

    void destroy();

    String getMediationAdapterClassName();

    ResponseInfo getResponseInfo();

    void setImmersiveMode(boolean immersiveModeEnabled);

    void setAdMetadataListener(AdMetadataListener listener);

    boolean isLoaded();

    void show();

    void setUserId(String userId);

    String getUserId();

    void setCustomData(String customData);

    String getCustomData();

    Bundle getAdMetadata();
}

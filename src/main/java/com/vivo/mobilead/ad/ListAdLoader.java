/*
 * Loads ads for one placement through one batched request and lets an AdSelectTask pick the
 * winner. loadAds gathers the SDK parameters and calls configureRequest, which hands the response
 * to loadCallback, and then schedules the select task. loadCallback splits the returned ads into
 * one AdInstance per show duration and puts them in adMap, the same map the select task chooses
 * from. biddingCallback receives the task's verdict and sets currentAd, and the price and
 * notification methods delegate to that winner.
 */
package com.vivo.mobilead.ad;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ReportData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.dialog.AdEventListener;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.unified.base.AdInstance;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestBuilder;
import com.vivo.mobilead.unified.base.AdResponse;
import com.vivo.mobilead.unified.base.BaseAdLoader;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.unified.base.error.AdFactory;
import com.vivo.mobilead.unified.base.webbridge.LoadCallback;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdSelectTask;
import com.vivo.mobilead.util.AdSdkDetector;
import com.vivo.mobilead.util.AdStrategyUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.GdtSdkManager;
import com.vivo.mobilead.util.JsonParamParser;
import com.vivo.mobilead.util.ParamUtil;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListAdLoader extends BaseAdLoader implements IBidding {
    /**
     * Select task that fires biddingCallback. It is also set as the listener of every instance
     * created in onAdListLoaded.
     */
    private AdSelectTask<AdInstance> loader;
    private int adType;
    /**
     * Instances keyed by show duration. The same map object is handed to the select task in the
     * constructor.
     */
    private HashMap<Integer, AdInstance> adMap;
    private AdInstance currentAd;
    private LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void onAdFailed(AdError err) {
            // Cancels the scheduled select task before passing the failure to the listener.
            ThreadManager.cancelTask(loader);
            if (adListener != null) adListener.onAdFailed(new VivoAdError(err.getErrorCode(), err.getErrorMsg()));
        }

        @Override
        public void onAdListLoaded(List<AdInfo> ads, long timeLimit) {
            // Groups ads by show duration. For example, durations 5, 5 and 15 give two instances
            // keyed 5 and 15, and the first one loads two ads.
            HashMap<Integer, ArrayList<AdInfo>> buckets = new HashMap<>();
            for (AdInfo ad : ads) {
                if (ad == null) continue;
                int timeout = AdActionUtils.getShowDuration(ad);
                ArrayList<AdInfo> list = buckets.get(timeout);
                // An instance is made when a duration has no list yet. While the factory returns
                // null for that duration, its ads are skipped, and the next ad with that duration
                // asks the factory again.
                if (list == null) {
                    AdInstance instance = AdFactory.createAdInstance(context, adType, timeout, paramsMap, adParams);
                    if (instance != null) {
                        list = new ArrayList<>();
                        buckets.put(timeout, list);
                        instance.setListener(loader);
                        instance.setPositionId(adParams.getPositionId());
                        instance.setSourceId(sourceId);
                        instance.setSourceTag(ad.getToken());
                        adMap.put(timeout, instance);
                    }
                }
                if (list != null) list.add(ad);
            }
            // No instance could be built, so the load fails with 40218 through the same path as a
            // request error.
            if (adMap.isEmpty()) {
                onAdFailed(new AdError(40218, ByteDecoder.decode(new byte[]{}, 115), sourceId, null, null));
                return;
            }
            // The pending count is set to the number of instances before any of them starts
            // loading.
            loader.setPendingCount(adMap.size());
            for (int key : buckets.keySet()) {
                ArrayList<AdInfo> list = buckets.get(key);
                AdInstance instance = adMap.get(key);
                if (instance != null) {
                    instance.loadWithAds(list, timeLimit);
                }
            }
        }
    };
    private final AdSelectTask.SelectCallback biddingCallback = new AdSelectTask.SelectCallback() {
        @Override
        public void onSelected(int errorCode, String errorMsg) {
            // Selection failed, so the listener gets the error and every candidate instance is
            // destroyed.
            if (adListener != null) adListener.onAdFailed(new VivoAdError(errorCode, errorMsg));
            AdUtils.destroyAllAds(adMap);
        }

        @Override
        public void onResultReady(com.vivo.mobilead.model.AdInfo ad) {
            // An empty selected id leaves the earlier sourceTag in place. SingleAdLoader passes
            // false where this call passes true.
            if (!TextUtils.isEmpty(ad.selectedId)) sourceTag = ad.selectedId;
            AdReportUtils.reportAdRequest(AdUtils.getPlatformName(adType), ad.requestId, ad.codes, ad.winnerId, ad.desc, ad.selectedId, ad.results, ad.title, ad.extra, true);
        }

        @Override
        public void onSelectedId(Integer key) {
            if(adMap == null) return;
            // Removing the winner first means destroyAllAds below destroys only the losing
            // instances.
            currentAd = adMap.remove(key);
            if (currentAd != null) {
                currentAd.setSourceTag(sourceTag);
                // The select-task listener is cleared, and from here on the winner reports to
                // adListener.
                currentAd.setListener((AdEventListener) null);
                currentAd.setStartTime(System.currentTimeMillis());
                currentAd.setAdListener(adListener);
                currentAd.onSelected();
                AdUtils.applyCodeForView(currentAd, adCache);
            }
            AdUtils.destroyAllAds(adMap);
        }
    };

    public ListAdLoader(Context context, AdParams adParams, BaseAdListener adListener) {
        super(context, adParams, adListener);
        adMap = new HashMap<>();
        loader = new AdSelectTask<>(paramsMap, adMap, sourceId, adParams.getPositionId());
        loader.setCallback(biddingCallback);
    }

    @Override
    public void loadAds(AdResponse adResponse) {
        // Returns without any listener callback when there is no response or no config map.
        if (adResponse == null || paramsMap == null || paramsMap.isEmpty()) return;
        adType = adResponse.adType;

        ReportData primary = paramsMap.get(ResponseParser.AdConfig.PRIMARY_ID);
        // The primary config must exist and have a non-empty name. Otherwise the load fails with
        // 40212 and no request is made.
        if (primary == null || TextUtils.isEmpty(primary.name)) {
            if (adListener != null) adListener.onAdFailed(new VivoAdError(40212, ByteDecoder.decode(new byte[]{}, 107)));
            return;
        }

        HashMap<String, String> extraParams = new HashMap<>();
        StringBuilder subKeySb = new StringBuilder();
        // subKeySb lists the config ids used in this request, starting with the primary id. Each
        // optional config below is added only when its SDK is detected and its entry exists. Its
        // parameters are then merged into extraParams, and later entries overwrite equal keys.
        subKeySb.append(ResponseParser.AdConfig.PRIMARY_ID);

        ReportData secondary = paramsMap.get(ResponseParser.AdConfig.configId);
        if (AdSdkDetector.isTtSdkPresent() && secondary != null) {
            subKeySb.append(StringDecryptor.decryptToString(new byte[]{}, 35)).append(ResponseParser.AdConfig.configId);
            extraParams.putAll(ParamUtil.getExtraParams(secondary.name, 5));
        }

        ReportData tertiary = paramsMap.get(ResponseParser.AdConfig.configValue);
        if (AdSdkDetector.isGdtPairSdkPresent() && tertiary != null) {
            subKeySb.append(ByteDecoder.decode(new byte[]{}, 17)).append(ResponseParser.AdConfig.configValue);
            extraParams.putAll(GdtSdkManager.buildSdkInfo(tertiary.name));
        }

        ReportData quaternary = paramsMap.get(ResponseParser.AdConfig.reportValue);
        if (AdSdkDetector.isKsSdkPresent() && quaternary != null) {
            subKeySb.append(StringDecryptor.decryptToString(new byte[]{}, 73)).append(ResponseParser.AdConfig.reportValue);
            extraParams.putAll(JsonParamParser.getExtraParams(quaternary.name));
        }

        configureRequest(adResponse, extraParams);
        // Schedules the select task to run once the timeout taken from the response's config has
        // passed.
        ThreadManager.runDelayed(loader, AdStrategyUtils.getTimeoutMillis(adResponse.getTimeoutConfig()).longValue());
        AdReportUtils.reportAdEvent(AdUtils.getPlatformName(adResponse.adType), subKeySb.toString(), sourceId, adParams.getPositionId(), 1, reportTag, true, AdUtils.buildReasonString(adResponse.adType, extraParams, secondary, tertiary, quaternary));
    }

    /**
     * Picks the load counts from the ad type, starting from defaults of 2 and 3. Type 54 gives 1,
     * 4, 43. Type 51 gives 1, 1 and is the only type that is not fresh. Type 5 gives 1, 2 and type
     * 52 gives 1, 3. Type 3 gives 2 for multi-ad responses and 1 otherwise, with a second count of
     * 1. Every other type gives 1, 1. Every type except 54 uses an ad count of -1.
     */
    public void configureRequest(AdResponse adResponse, HashMap<String, String> extraMap) {
        AdRequestBuilder builder = new AdRequestBuilder(context, adParams, adResponse.adType);

        int type = adResponse.adType;
        int ttNum = 2;
        int gdtNum = 3;
        int adCount;
        boolean isFresh;

        if (type != 3) {
            if (type == 5) {
                ttNum = 1;
                gdtNum = 2;
                adCount = -1;
                isFresh = true;
            } else if (type == 54) {
                ttNum = 1;
                gdtNum = 4;
                adCount = 43;
                isFresh = true;
            } else if (type == 51) {
                ttNum = 1;
                gdtNum = 1;
                adCount = -1;
                isFresh = false;
            } else {
                if (type == 52) {
                    ttNum = 1;
                } else {
                    ttNum = 1;
                    gdtNum = 1;
                }
                adCount = -1;
                isFresh = true;
            }
        } else {
            if (!adResponse.isMultiAd()) {
                ttNum = 1;
            }
            gdtNum = 1;
            adCount = -1;
            isFresh = true;
        }

        builder.setSourceId(sourceId);
        builder.setLoadParams(ttNum, gdtNum, adCount, isFresh, extraMap);
        builder.load(loadCallback);
    }

    /** Bidding goes to the source that won the selection (none yet: no price). */
    @Override
    public int getPrice() {
        return currentAd == null ? -1 : currentAd.getPrice();
    }

    @Override
    public String getPriceLevel() {
        return currentAd == null ? "" : currentAd.getPriceLevel();
    }

    @Override
    public void sendWinNotification(int price) {
        if (currentAd != null) currentAd.sendWinNotification(price);
    }

    @Override
    public void sendLossNotification(int price, int reason, int adnId, String adnName) {
        // Arguments pass to the winner unchanged. Before a winner exists the notification is
        // dropped.
        if (currentAd != null) currentAd.sendLossNotification(price, reason, adnId, adnName);
    }

    /**
     * Destroys the winner and any candidates still left in adMap.
     */
    public void destroy() {
        if (currentAd != null) currentAd.destroy();
        AdUtils.destroyAllAds(adMap);
    }
}

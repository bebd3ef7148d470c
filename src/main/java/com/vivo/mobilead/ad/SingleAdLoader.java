/*
 * Loads ads for one placement without bidding and lets an AdSelectTask pick the result, with this
 * class as the task's callback. One AdInstance is created for each configured source and each
 * loads on its own. onSelected reports failure, onResultReady records the selected id, and
 * onSelectedId promotes the winner and destroys the rest.
 */
package com.vivo.mobilead.ad;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.dialog.AdEventListener;
import com.vivo.mobilead.unified.base.AdInstance;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdResponse;
import com.vivo.mobilead.unified.base.BaseAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.unified.base.error.AdFactory;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdSelectTask;
import com.vivo.mobilead.util.AdStrategyUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.thread.ThreadManager;
import com.vivo.mobilead.util.VADLog;

import java.util.HashMap;
import java.util.Map;

public class SingleAdLoader extends BaseAdLoader implements AdSelectTask.SelectCallback {
    private static final String TAG = StringDecryptor.decryptToString(new byte[]{}, 211);
    private int adType;
    private AdInstance currentAd;
    /**
     * Created empty in the constructor and replaced in loadAds by the factory's map.
     */
    private HashMap<Integer, AdInstance> adMap;
    private AdSelectTask<AdInstance> adRequest;

    public SingleAdLoader(Context context, AdParams adParams, BaseAdListener adListener) {
        super(context, adParams, adListener);
        adMap = new HashMap<>();
        adRequest = new AdSelectTask<>(paramsMap, adMap, sourceId, adParams.getPositionId());
    }

    @Override
    public void onSelected(int errorCode, String errorMsg) {
        if (adListener != null) {
            adListener.onAdFailed(new VivoAdError(errorCode, errorMsg));
        }
        AdUtils.destroyAllAds(adMap);
    }

    @Override
    public void onResultReady(com.vivo.mobilead.model.AdInfo ad) {
        // Unlike the list loader, sourceTag is overwritten even with an empty selected id. The
        // final flag is false where ListAdLoader passes true.
        if (ad == null) return;
        sourceTag = ad.selectedId;
        AdReportUtils.reportAdRequest(AdUtils.getPlatformName(adType), ad.requestId, ad.codes, ad.winnerId, ad.desc, ad.selectedId, ad.results, ad.title, ad.extra, false);
    }

    @Override
    public void loadAds(AdResponse adResponse) {
        if (adResponse == null || paramsMap == null || paramsMap.isEmpty()) return;
        try {
            adType = adResponse.adType;
            StringBuilder sb = new StringBuilder();
            adMap = AdFactory.createAdInstances(context, adParams, adResponse.adType, paramsMap);
            // Counts only non-null instances, and that count becomes the select task's pending
            // count.
            int i = 0;
            for (Map.Entry<Integer, AdInstance> entry : adMap.entrySet()) {
                AdInstance instance = entry.getValue();
                if (instance != null) {
                    instance.setPositionId(adParams.getPositionId());
                    instance.setSourceId(sourceId);
                    instance.setListener(adRequest);
                    instance.setBidding(false);
                    instance.loadAd();
                    // Keys are joined with a trailing comma that the report below strips. For
                    // example, keys 1 and 3 give "1,3," and then "1,3".
                    sb.append(entry.getKey()).append(',');
                    i++;
                }
            }
            adRequest.setCallback(this);
            adRequest.setPendingCount(i);
            // An empty map fails at once with 40212 through onSelected, and no timeout is
            // scheduled.
            if (!adMap.isEmpty()) {
                ThreadManager.runDelayed(adRequest, AdStrategyUtils.getTimeoutMillis(adResponse.getTimeoutConfig()).longValue());
                AdReportUtils.reportSimpleEvent(AdUtils.getPlatformName(adResponse.adType), sb.substring(0, sb.length() - 1), sourceId, adParams.getPositionId(), reportTag);
            } else {
                onSelected(40212, ByteDecoder.decode(new byte[]{}, 180));
            }
        } catch (Throwable e) {
            VADLog.e(TAG, e.getMessage() + "");
        }
    }

    @Override
    public void onSelectedId(Integer integer) {
        if (adMap == null) return;
        // Removing the winner before destroyAllAds leaves only the losers to be destroyed. A key
        // that is not in the map leaves currentAd null and still destroys every instance.
        currentAd = adMap.remove(integer);
        if (currentAd != null) {
            currentAd.setSourceTag(sourceTag);
            currentAd.setListener((AdEventListener) null);
            currentAd.setAdListener(adListener);
            currentAd.setStartTime(System.currentTimeMillis());
            currentAd.onSelected();
            AdUtils.applyCodeForView(currentAd, adCache);
        }
        AdUtils.destroyAllAds(adMap);
    }
}

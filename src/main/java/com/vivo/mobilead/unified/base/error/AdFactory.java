package com.vivo.mobilead.unified.base.error;

import android.content.Context;

import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.feedexpress.KsFeedNativeAd;
import com.vivo.mobilead.feedexpress.NativeExpressAdLoader;
import com.vivo.mobilead.feedexpress.TtNativeExpressAdLoader;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.unified.base.AdInstance;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the ad source of one source id of a position's strategy: the network loaders of the
 * native express type (GDT, Pangle, Kuaishou), each on the network's own position (ReportData.name).
 */
public class AdFactory {

    public static AdInstance createAdInstance(Context context, int adType, int sourceId, HashMap<Integer, ReportData> paramsMap, AdParams adParams) {
        ReportData data = paramsMap == null ? null : paramsMap.get(sourceId);
        // Only type 3 has loaders here. Any other type, a null map, or a source id missing from
        // the map makes no instance.
        if (adType != 3 || data == null) {
            return null;
        }
        // The copy carries the network's own position id. A null copy gives no instance.
        AdParams params = AdUtils.copyParams(adParams, data.name);
        if (params == null) {
            return null;
        }
        if (sourceId == ResponseParser.AdConfig.configValue) {
            return new NativeExpressAdLoader(context, params);
        } else if (sourceId == ResponseParser.AdConfig.configId) {
            return new TtNativeExpressAdLoader(context, params);
        } else if (sourceId == ResponseParser.AdConfig.reportValue) {
            return new KsFeedNativeAd(context, params);
        }
        return null;
    }

    public static HashMap<Integer, AdInstance> createAdInstances(Context context, AdParams adParams, int adType, HashMap<Integer, ReportData> paramsMap) {
        HashMap<Integer, AdInstance> instances = new HashMap<>();
        // paramsMap must not be null here, unlike in createAdInstance. Only ids that made an
        // instance are put in the result, so it may be empty.
        for (Map.Entry<Integer, ReportData> entry : paramsMap.entrySet()) {
            AdInstance instance = createAdInstance(context, adType, entry.getKey(), paramsMap, adParams);
            if (instance != null) {
                instances.put(entry.getKey(), instance);
            }
        }
        return instances;
    }
}

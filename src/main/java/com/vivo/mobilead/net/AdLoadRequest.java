package com.vivo.mobilead.net;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.parser.AdListParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The ad request of AdLoadTask: posts the request's values to the ad server (EntityRequest) and
 * parses the answer into ads (AdListParser, by ad type and request type); a failure goes to the
 * callback and gives no ads. The server's address and the request's keys are not in the sources:
 * the keys are the values' own names and the address is empty (the request fails) unless the host
 * sets it.
 */
public class AdLoadRequest implements Callable<List<AdInfo>> {
    /** The ad server's address. */
    public static String serverUrl = "";

    private final int adType;
    private final int requestType;
    private final HashMap<String, String> params = new HashMap<>();
    private final RequestCallback callback;

    public AdLoadRequest(String requestId, String sessionId, int adType, int requestType, int adCount, int pageNum,
                         int mode, String positionId, Map<String, String> extraParams, Map<String, String> networkExtras,
                         RequestCallback callback, int subType, int bidFloor, String userData, String scene,
                         int orientation, int preload) {
        this.adType = adType;
        this.requestType = requestType;
        this.callback = callback;
        put("requestId", requestId);
        put("sessionId", sessionId);
        put("adType", String.valueOf(adType));
        put("requestType", String.valueOf(requestType));
        put("adCount", String.valueOf(adCount));
        put("pageNum", String.valueOf(pageNum));
        put("mode", String.valueOf(mode));
        put("positionId", positionId);
        put("subType", String.valueOf(subType));
        put("bidFloor", String.valueOf(bidFloor));
        put("userData", userData);
        put("scene", scene);
        put("orientation", String.valueOf(orientation));
        put("preload", String.valueOf(preload));
        if (networkExtras != null) {
            params.putAll(networkExtras);
        }
        if (extraParams != null) {
            params.putAll(extraParams);
        }
    }

    /** Values the caller left out (null) are not sent. */
    private void put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<AdInfo> call() {
        try {
            EntityRequest request = new EntityRequest(2, serverUrl, params, null, new AdListParser(adType, requestType));
            List<AdInfo> ads = (List<AdInfo>) new AdHttpExecutor(request).execute();
            if (callback != null) {
                callback.onSuccess(ads);
            }
            return ads;
        } catch (AdException e) {
            if (callback != null) {
                callback.onFail(e.getErrorCode(), e.getErrorMsg());
            }
            return null;
        }
    }
}

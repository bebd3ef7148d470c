package com.vivo.mobilead.net;

import com.vivo.mobilead.cache2.PageCache;

import java.io.ByteArrayInputStream;

/**
 * GET of an ad's material into the page cache; the callback gets how long it took from the
 * request's creation.
 */
public class ReportRequest extends AdRequest2 {
    private final long startTime = System.currentTimeMillis();

    public ReportRequest(String url, AdDownloadCallback<ReportResponse> callback) {
        super(1, url, callback);
    }

    @Override
    public Object parseResponse(AdResponse response) throws AdException {
        if (!PageCache.getInstance().storeFile(getUrl(), new ByteArrayInputStream(response.body))) {
            throw new AdException(40216, "material not cached");
        }
        ReportResponse result = new ReportResponse();
        result.durationMs = System.currentTimeMillis() - startTime;
        return result;
    }

    public static class ReportResponse {
        public long durationMs;
    }
}

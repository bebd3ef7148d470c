package com.vivo.mobilead.net;

import com.vivo.mobilead.cache2.PageCache;

import java.io.ByteArrayInputStream;

/**
 * Fetches an image or file address into the disk cache (PageCache's primary cache). The
 * request names no HTTP method (code 0), so the connection's own GET goes out.
 */
public class AdRequest extends AdRequest2 {

    public AdRequest(String url, AdDownloadCallback callback) {
        super(0, url, callback);
    }

    @Override
    public Object parseResponse(com.vivo.mobilead.net.AdResponse response) {
        AdResponse result = new AdResponse();
        result.success = PageCache.getInstance().writePrimary(getUrl(), new ByteArrayInputStream(response.body));
        return result;
    }

    /** Whether the fetched bytes went into the cache. */
    public static class AdResponse {
        public boolean success;
    }
}

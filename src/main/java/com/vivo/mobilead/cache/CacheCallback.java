package com.vivo.mobilead.cache;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.net.AdDownloadCallback;

import java.io.ByteArrayInputStream;

/**
 * Puts a downloaded resource of an ad (its body) into the secondary page cache under its address.
 */
public class CacheCallback implements AdDownloadCallback<Object> {
    private final String url;

    public CacheCallback(AdInfo adInfo, String url) {
        this.url = url;
    }

    @Override
    public void onResult(Object result) {
        // Only byte-array results are cached; any other result, including null, is ignored.
        if (result instanceof byte[]) {
            // The resource's address is its key in the cache.
            PageCache.getInstance().writeSecondary(url, new ByteArrayInputStream((byte[]) result));
        }
    }
}

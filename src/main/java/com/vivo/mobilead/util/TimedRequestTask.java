/*
 * Sends a UrlRequest for a url with a timeout chosen by the caller and reports one outcome:
 * success, the request's own error, or a 402110 error when waiting fails. The request callback and
 * the wait-failure path both check and set responded before posting, so a path that finds it
 * already set posts nothing. Every outcome is posted through MainThreadPoster. On success, the
 * ad's expire time is first set from PageCache's available size for the url.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadManager;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.net.AdCallback;
import com.vivo.mobilead.net.UrlRequest;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class TimedRequestTask extends SafeRunnable {

    public final AdInfo adInfo;
    public final long timeout;
    public final AdCallback callback;
    public final String url;
    /**
     * Read and set by the request callback and by the catch block in safelyRun; the first path to
     * set it claims the report.
     */
    private boolean responded = false;

    public TimedRequestTask(AdInfo adInfo, String url, AdCallback callback, long timeout) {
        this.adInfo = adInfo;
        this.url = url;
        this.callback = callback;
        this.timeout = timeout;
    }

    @Override
    public void safelyRun() {
        // With a null adInfo the request still runs with an empty source, and the expire-time and
        // error-detail steps are skipped.
        String source = adInfo != null ? adInfo.getSource() : "";
        Future<Integer> future = ThreadManager.submit(new UrlRequest(source, this.url, new AdCallback() {

            @Override
            public void onSuccess() {
                // 只回调一次
                if (!responded) {
                    responded = true;
                    if (adInfo != null) {
                        // The expire time is set before success is posted, so the callback sees
                        // the updated ad.
                        adInfo.setExpireTime(PageCache.getInstance().getAvailableSize(url));
                    }
                    MainThreadPoster.getInstance().post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onError(final AdError error) {
                if (!responded) {
                    responded = true;
                    MainThreadPoster.getInstance().post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onError(error);
                        }
                    });
                }
            }
        }));
        try {
            // The returned value is ignored. The wait only limits how long the request may run
            // before the failure path below starts.
            future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // Timeouts, interruption and execution failures all land here. If the request callback
            // already responded, only this log entry remains.
            VADLog.i(ByteDecoder.decode(new byte[]{}, 220), StringDecryptor.decryptToString(new byte[]{}, 112));
            if (!responded) {
                responded = true;
                MainThreadPoster.getInstance().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // Without adInfo the error carries empty strings and null frequencies.
                        // Code 402110 marks this wait-failure path, unlike the 402122 used by the
                        // other tasks.
                        int[] frequencies = null;
                        String settingsText = "";
                        String summary = "";
                        if (adInfo != null) {
                            settingsText = adInfo.getSettingsText();
                            summary = adInfo.getDescription();
                            frequencies = adInfo.getFrequencies();
                        }

                        callback.onError(new AdError(402110, ByteDecoder.decode(new byte[]{}, 177), settingsText, summary, frequencies));
                    }
                });
            }
        }
    }
}

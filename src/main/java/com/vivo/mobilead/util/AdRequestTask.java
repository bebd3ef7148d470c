/*
 * Sends one UrlRequest built from the ad's source and app icon and reports the result to the
 * listener. The request runs on ThreadManager and this task waits a bounded time for its integer
 * result. A result of 0 means success. Any other result, and any exception while waiting, becomes
 * a 402122 AdError. Listener calls are posted through MainThreadPoster and never made directly
 * from this method.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadManager;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.net.AdCallback;
import com.vivo.mobilead.net.UrlRequest;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class AdRequestTask extends SafeRunnable {

    public final AdInfo adInfo;
    public final AdCallback listener;

    public AdRequestTask(AdInfo adInfo, AdCallback listener) {
        this.adInfo = adInfo;
        this.listener = listener;
    }

    @Override
    public void safelyRun() {
        String source = adInfo.getSource();
        String appIcon = adInfo.getAppIcon();
        Future<Integer> future = ThreadManager.submit(new UrlRequest(source, appIcon, null));
        try {
            // Blocks this thread for at most 800 ms. A slower request throws TimeoutException and
            // lands in the catch block, so a late result never reaches the listener.
            int code = future.get(800, TimeUnit.MILLISECONDS);
            VADLog.i(ByteDecoder.decode(new byte[]{}, 201), ByteDecoder.decode(new byte[]{}, 22) + code);
            if (listener != null) {
                if (code == 0) {
                    // Both outcomes are posted rather than called inline, so listener code does
                    // not run on the thread executing this task.
                    MainThreadPoster.getInstance().post(new SafeRunnable() {

                        @Override
                        public void safelyRun() {
                            listener.onSuccess();
                        }
                    });
                } else {
                    MainThreadPoster.getInstance().post(new SafeRunnable() {

                        @Override
                        public void safelyRun() {
                            // Every nonzero code gets the same 402122 error, carrying the ad's
                            // description and frequencies with its source as the ad id.
                            AdError error = new AdError(402122, ByteDecoder.decode(new byte[]{}, 35),
                                    adInfo.getDescription(), adInfo.getFrequencies());
                            error.setADID(adInfo.getSource());
                            listener.onError(error);
                        }
                    });
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                // Timeouts, interruption and request failures share code 402122. The error is
                // built on this thread and captured by the posted runnable.
                final AdError error = new AdError(402122, ByteDecoder.decode(new byte[]{}, 130),
                        adInfo.getDescription(), adInfo.getFrequencies());
                error.setADID(adInfo.getSource());
                MainThreadPoster.getInstance().post(new SafeRunnable() {

                    @Override
                    public void safelyRun() {
                        listener.onError(error);
                    }
                });
            } else {
                // With no listener, the failure is only logged with the exception message
                // appended. When there is no listener, success and nonzero codes are only logged
                // too.
                VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 135), ByteDecoder.decode(new byte[]{}, 97) + e.getMessage());
            }
        }

    }
}

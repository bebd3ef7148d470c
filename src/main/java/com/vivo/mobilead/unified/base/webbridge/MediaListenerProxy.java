/*
 * Stands between the player and a media callback. Each video event is passed to the delegate set
 * through setListener, if there is one, and any exception the delegate throws is caught and logged
 * so it never reaches the caller. Until a delegate is set, or after it is set to null, events are
 * dropped.
 */
package com.vivo.mobilead.unified.base.webbridge;

import strings.runtime.core.codec.text.AltStringDecoder;
import strings.runtime.core.codec.text.StringDecoder;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.VADLog;

/**
 * 广告视频/音频播放监听代理
 */
public class MediaListenerProxy implements MediaListener {

    /**
     * Public and reassignable at any time. Each callback reads it when the event arrives, so a
     * change takes effect from the next event.
     */
    public MediaListener listener;

    public MediaListenerProxy() {
    }

    public void setListener(MediaListener listener) {
        this.listener = listener;
    }

    /**
     * Progress updates are neither forwarded nor logged.
     */
    public void onProgress(long progress, long duration) {

    }

    @Override
    public void onVideoCached() {
        try {
            if (listener != null) {
                listener.onVideoCached();
            }
        } catch (Exception e) {
            // Concatenating with an empty string turns a null exception message into the text
            // "null" instead of passing null to the logger.
            VADLog.d(AltStringDecoder.decode(new byte[]{}, 134), "" + e.getMessage());
        }

    }

    @Override
    public void onVideoCompletion() {
        try {
            if (listener != null) {
                listener.onVideoCompletion();
            }
        } catch (Exception e) {
            VADLog.d(AltStringDecoder.decode(new byte[]{}, 32), "" + e.getMessage());
        }

    }

    @Override
    public void onVideoError(VivoAdError galbeTecError) {
        try {
            if (listener != null) {
                // The error object is passed through unchanged, including when it is null.
                listener.onVideoError(galbeTecError);
            }
        } catch (Exception e) {
            VADLog.d(AltStringDecoder.decode(new byte[]{}, 178), "" + e.getMessage());
        }

    }

    @Override
    public void onVideoPause() {
        try {
            if (listener != null) {
                listener.onVideoPause();
            }
        } catch (Exception e) {
            VADLog.d(AltStringDecoder.decode(new byte[]{}, 236), "" + e.getMessage());
        }

    }

    @Override
    public void onVideoPlay() {
        try {
            if (listener != null) {
                listener.onVideoPlay();
            }
        } catch (Exception e) {
            VADLog.d(StringDecoder.decode(new byte[]{}, 5), "" + e.getMessage());
        }

    }

    @Override
    public void onVideoStart() {
        try {
            if (listener != null) {
                listener.onVideoStart();
            }
        } catch (Exception e) {
            VADLog.d(AltStringDecoder.decode(new byte[]{}, 210), "" + e.getMessage());
        }

    }
}

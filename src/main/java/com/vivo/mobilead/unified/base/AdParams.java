package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/**
 * What the app asks of one ad load: the position id and its options. Made with {@link Builder}.
 */
public class AdParams {
    private final String positionId;
    private final String sourceAppend;
    private final String wxAppId;
    private final BackUrlInfo backUrlInfo;
    private final int fetchTimeout;
    private final int splashOrientation;
    private final int refreshIntervalSeconds;
    private final int videoPolicy;
    private final int nativeExpressWidth;
    /**
     * The getters return exactly what the builder held when build was called.
     */
    private final int nativeExpressHegiht;
    private final boolean autoNativeExpressHegiht;
    private final int floorPrice;
    private final boolean videoPlayMute;
    /**
     * Boxed, so null stands for "not set", apart from true and false.
     */
    private final Boolean audioFocus;
    private final int adCount;

    /**
     * All fields are final: later builder changes don't reach this object. The BackUrlInfo is
     * shared, not copied.
     */
    private AdParams(Builder b) {
        positionId = b.positionId;
        // Set by the builder's setGameId.
        sourceAppend = b.gameId;
        wxAppId = b.wxAppId;
        backUrlInfo = b.backUrlInfo;
        fetchTimeout = b.fetchTimeout;
        splashOrientation = b.splashOrientation;
        refreshIntervalSeconds = b.refreshIntervalSeconds;
        videoPolicy = b.videoPolicy;
        nativeExpressWidth = b.nativeExpressWidth;
        nativeExpressHegiht = b.nativeExpressHegiht;
        autoNativeExpressHegiht = b.autoNativeExpressHegiht;
        floorPrice = b.floorPrice;
        videoPlayMute = b.videoPlayMute;
        audioFocus = b.audioFocus;
        adCount = b.adCount;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public BackUrlInfo getBackUrlInfo() {
        return backUrlInfo;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public int getSplashOrientation() {
        return splashOrientation;
    }

    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getNativeExpressHegiht() {
        return nativeExpressHegiht;
    }

    public boolean getAutoNativeExpressHegiht() {
        return autoNativeExpressHegiht;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public boolean getVideoPlayMute() {
        return videoPlayMute;
    }

    /** Whether the ad's video may take the audio focus; null when the app didn't say. */
    public Boolean getAudioFocus() {
        return audioFocus;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final String positionId;
        private String gameId;
        private String wxAppId;
        private BackUrlInfo backUrlInfo;
        private int fetchTimeout;
        private int splashOrientation;
        private int refreshIntervalSeconds;
        private int videoPolicy;
        private int nativeExpressWidth;
        private int nativeExpressHegiht;
        private boolean autoNativeExpressHegiht;
        private int floorPrice;
        private boolean videoPlayMute;
        private Boolean audioFocus;
        /**
         * Defaults to 1. The other numbers default to 0 and the flags to false.
         */
        private int adCount = 1;

        /**
         * The position id is the only required value, and it isn't checked for null.
         */
        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder setWxAppid(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            this.backUrlInfo = backUrlInfo;
            return this;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            this.refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            this.nativeExpressWidth = width;
            return this;
        }

        public Builder setNativeExpressHegiht(int height) {
            this.nativeExpressHegiht = height;
            return this;
        }

        /**
         * This only turns the flag on. Once called, that builder can't turn it off.
         */
        public Builder autoNativeExpressHegiht() {
            this.autoNativeExpressHegiht = true;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            this.floorPrice = floorPrice;
            return this;
        }

        public Builder setVideoPlayMute(boolean mute) {
            this.videoPlayMute = mute;
            return this;
        }

        public Builder setAudioFocus(Boolean audioFocus) {
            this.audioFocus = audioFocus;
            return this;
        }

        /**
         * Not checked: 0 or negative values are kept. AdRequestBuilder falls back to this count
         * only when its own count is 0 or less.
         */
        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}

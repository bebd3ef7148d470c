/*
 * Stand-in for the Pangle ad SDK's request slot (outside code, not in the first commit): holds
 * what the callers set.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public final String codeId;
    public final boolean autoPlay;
    public final int adCount;
    public final String bidToken;
    public final float expressWidth;
    public final float expressHeight;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        autoPlay = builder.autoPlay;
        adCount = builder.adCount;
        bidToken = builder.bidToken;
        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
    }

    public static class Builder {
        private String codeId;
        private boolean autoPlay;
        private int adCount;
        private String bidToken;
        private float expressWidth;
        private float expressHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setIsAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder withBid(String bidToken) {
            this.bidToken = bidToken;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}

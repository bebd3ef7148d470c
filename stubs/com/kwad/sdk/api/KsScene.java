/*
 * Stand-in for the Kuaishou ad SDK's request scene (outside code, not in the first commit).
 */
package com.kwad.sdk.api;

public class KsScene {
    public final long posId;
    public final String bidResponse;

    private KsScene(Builder builder) {
        posId = builder.posId;
        bidResponse = builder.bidResponse;
    }

    public static class Builder {
        private final long posId;
        private String bidResponse;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder setBidResponseV2(String response) {
            bidResponse = response;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}

// stand-in for the com.kwad.sdk.api ad SDK: a load request for one position id.
package com.kwad.sdk.api;

public class KsScene {

    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        /**
         * Ignores the orientation in this stub, unlike the real SDK.
         */
        public Builder screenOrientation(int orientation) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}

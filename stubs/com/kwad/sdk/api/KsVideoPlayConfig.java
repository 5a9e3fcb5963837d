// stand-in for the com.kwad.sdk.api ad SDK: how a video ad is played.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    private boolean landscape;

    public boolean isShowLandscape() {
        return landscape;
    }

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        /**
         * Ignored in this stub, unlike the real SDK, which applies the sound setting.
         */
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder showLandscape(boolean landscape) {
            config.landscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}

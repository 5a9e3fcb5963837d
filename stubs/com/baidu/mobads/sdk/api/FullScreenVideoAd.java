// stand-in for the baidu ad SDK: a full-screen video ad, served from the inventory.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Ads are served from BDAdConfig.INVENTORY rather than the network, and show() plays no video and
 * only reports onAdShow, while the SDK plays one.
 */
public class FullScreenVideoAd {
    /** The video last shown; tests fire user acts through its listener. */
    public static FullScreenVideoAd shown;
    public final FullScreenVideoAdListener listener;
    public NativeResponse served;
    private final String placement;

    public FullScreenVideoAd(Context context, String placement, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.placement = placement;
        this.listener = listener;
    }

    public void load() {
        BDAdConfig.serve(placement, ads -> {
            served = ads.get(0);
            listener.onAdLoaded();
        }, (code, msg) -> listener.onAdFailed(msg));
    }

    public void show() {
        if (served == null) {
            listener.onAdFailed("video not loaded");
            return;
        }
        shown = this;
        listener.onAdShow();
    }

    public String getECPMLevel() {
        return served == null ? null : served.getECPMLevel();
    }

    public void biddingSuccess(String price) {
        served.biddingSuccess(price);
    }

    public void biddingFail(String reason) {
        served.biddingFail(reason);
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdLoaded();

        void onAdSkip(float playScale);
    }
}

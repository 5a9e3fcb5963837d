// stand-in for the baidu ad SDK: a reward video ad, served from the inventory.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Ads are served from BDAdConfig.INVENTORY rather than the network, and show() plays no video and
 * only reports onAdShow, while the SDK plays one.
 */
public class RewardVideoAd {
    /** The video last shown; tests fire user acts through its listener. */
    public static RewardVideoAd shown;
    public final RewardVideoAdListener listener;
    public NativeResponse served;
    private final String placement;

    public RewardVideoAd(Context context, String placement, RewardVideoAdListener listener, boolean useSurfaceView) {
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

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float progress);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onRewardVerify(boolean rewardVerify);

        void onAdFailed(String reason);

        void onAdLoaded();

        void onAdSkip(float progress);
    }
}

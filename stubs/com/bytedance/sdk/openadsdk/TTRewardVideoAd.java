// stand-in for the com.bytedance ad SDK: a reward video; show reports onAdShow, other acts are fired through its listeners.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd extends Inventory.Ad {
    public RewardAdInteractionListener listener, playAgainListener;
    public Activity shownIn;

    public TTRewardVideoAd(String requestId, int price) {
        super(requestId, price);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener l) {
        playAgainListener = l;
    }

    /**
     * An empty body in this stub, so download progress never reaches the listener, unlike the real
     * SDK, which reports app-download progress through it.
     */
    public void setDownloadListener(TTAppDownloadListener l) {
    }

    public void showRewardVideoAd(Activity activity) {
        shownIn = activity;
        post(() -> listener.onAdShow(), 0);
    }
}

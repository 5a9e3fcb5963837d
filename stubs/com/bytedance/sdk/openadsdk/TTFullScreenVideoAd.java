// stand-in for the com.bytedance ad SDK: a full-screen video; show reports onAdShow, other acts are fired through its listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Showing opens no activity: it only posts onAdShow to the listener.
 */
public class TTFullScreenVideoAd extends Inventory.Ad {
    public FullScreenVideoAdInteractionListener listener;
    public Activity shownIn;

    public TTFullScreenVideoAd(String requestId, int price) {
        super(requestId, price);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
        listener = l;
    }

    public void showFullScreenVideoAd(Activity activity) {
        shownIn = activity;
        post(() -> listener.onAdShow(), 0);
    }
}

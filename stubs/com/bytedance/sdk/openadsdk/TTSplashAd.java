// stand-in for the com.bytedance ad SDK: a splash ad with a real view; skip and time over are fired through its listener.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd extends Inventory.Ad {
    public AdInteractionListener listener;

    public TTSplashAd(String requestId, int price) {
        super(requestId, price);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return watch(view());
    }

    public void setSplashInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    @Override
    void shown() {
        listener.onAdShow(view, getInteractionType());
    }

    @Override
    void clicked() {
        listener.onAdClicked(view, getInteractionType());
    }
}

// stand-in for the com.bytedance ad SDK: a self-rendered ad's assets; the app's views are registered for show and clicks.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposure is reported whenever the root view attaches to a window, and clicks just call the
 * listener; no download starts for app ads, unlike the SDK.
 */
public class TTNativeAd extends Inventory.Ad {
    public String title, description, buttonText;
    public TTImage icon;
    /** The ad's own logo; null when served without one. */
    public Bitmap adLogo;
    public List<TTImage> images = new ArrayList<>();
    public int imageMode;
    public AdInteractionListener listener;
    public TTAppDownloadListener downloadListener;

    public TTNativeAd(String requestId, int price, int imageMode) {
        super(requestId, price);
        this.imageMode = imageMode;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public TTImage getIcon() {
        return icon;
    }

    public List<TTImage> getImageList() {
        return images;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public int getImageMode() {
        return imageMode;
    }

    public void setDownloadListener(TTAppDownloadListener l) {
        downloadListener = l;
    }

    public void registerViewForInteraction(ViewGroup root, List<View> clickViews, List<View> creativeViews, AdInteractionListener l) {
        listener = l;
        for (View v : clickViews) {
            v.setOnClickListener(c -> l.onAdClicked(c, this));
        }
        for (View v : creativeViews) {
            v.setOnClickListener(c -> l.onAdCreativeClick(c, this));
        }
        watch(root);
    }

    @Override
    void shown() {
        listener.onAdShow(this);
    }
}

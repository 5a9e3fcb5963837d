// stand-in for the baidu ad SDK: one ad the network serves (its assets and eCPM level), also what
// the other ad kinds serve; keeps the bidding notices it was told.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bidding calls only append to biddingNotices, while the SDK reports them to the network.
 */
public class NativeResponse {
    public String title, desc, iconUrl, imageUrl, videoUrl, ecpmLevel;
    public List<String> multiPicUrls;
    public boolean needDownloadApp;
    /** "win:price" and "loss:reason", in the order told. */
    public final List<String> biddingNotices = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getMultiPicUrls() {
        return multiPicUrls;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isNeedDownloadApp() {
        return needDownloadApp;
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }

    public void biddingSuccess(String price) {
        biddingNotices.add("win:" + price);
    }

    public void biddingFail(String reason) {
        biddingNotices.add("loss:" + reason);
    }

    /** Clicks on the click views reach the listener; the exposure is reported once registered. */
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener) {
        for (View v : clickViews) v.setOnClickListener(c -> listener.onAdClick());
        // Exposure is reported on the next main-looper turn whether or not the container is on
        // screen, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(listener::onADExposed);
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onAdClick();

        void onADStatusChanged();

        void onAdUnionClick();
    }
}

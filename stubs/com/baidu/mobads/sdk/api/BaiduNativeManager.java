// stand-in for the baidu ad SDK: feed ad requests, answered from the inventory.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

/**
 * Feed requests are answered from BDAdConfig.INVENTORY, not the network, and the RequestParameters
 * are ignored.
 */
public class BaiduNativeManager {
    private final String placement;

    public BaiduNativeManager(Context context, String placement) {
        this.placement = placement;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        BDAdConfig.serve(placement, listener::onNativeLoad, (code, msg) -> {
            if (code == BDAdConfig.NO_AD) listener.onNoAd(code, msg);
            else listener.onNativeFail(code, msg);
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}

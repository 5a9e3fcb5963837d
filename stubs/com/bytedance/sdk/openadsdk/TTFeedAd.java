// stand-in for the com.bytedance ad SDK: a feed ad; video events are fired through its video listener.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * getAdView returns an empty FrameLayout with no player, unlike the SDK.
 */
public class TTFeedAd extends TTNativeAd {
    public VideoAdListener videoListener;

    public TTFeedAd(String requestId, int price, int imageMode) {
        super(requestId, price, imageMode);
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    public void setVideoAdListener(VideoAdListener l) {
        videoListener = l;
    }

    /** The video player's view. */
    public View getAdView() {
        return view();
    }
}

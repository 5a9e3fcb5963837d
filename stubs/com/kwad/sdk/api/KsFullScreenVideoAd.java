// stand-in for the com.kwad.sdk.api ad SDK: a loaded full-screen video ad.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsFullScreenVideoAd {

    private final int ecpm;
    public boolean enabled = true;
    /** The eCPM told by setBidEcpm, -1 before. */
    public int bidEcpm = -1;
    /** The listener set: tests and the example fire user acts through it. */
    public FullScreenVideoAdInteractionListener listener;
    /** Where and how it was shown. */
    public Activity activity;
    public KsVideoPlayConfig config;

    public KsFullScreenVideoAd(int ecpm) {
        this.ecpm = ecpm;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onSkippedVideo();

        void onPageDismiss();
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    public boolean isAdEnable() {
        return enabled;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
        listener = l;
    }

    /** Opens the video page; its playback starts later on the main looper. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        this.activity = activity;
        this.config = config;
        FullScreenVideoAdInteractionListener l = listener;
        new Handler(Looper.getMainLooper()).post(l::onVideoPlayStart);
    }
}

// stand-in for the com.kwad.sdk.api ad SDK: a loaded interstitial ad.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsInterstitialAd {

    private final int ecpm;
    /** The eCPM told by setBidEcpm, -1 before. */
    public int bidEcpm = -1;
    /** The listener set: tests and the example fire user acts through it. */
    public AdInteractionListener listener;
    /** Where and how it was shown. */
    public Activity activity;
    public KsVideoPlayConfig config;

    public KsInterstitialAd(int ecpm) {
        this.ecpm = ecpm;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    /** Opens the ad's page; it reports the show later on the main looper. */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        this.activity = activity;
        this.config = config;
        AdInteractionListener l = listener;
        new Handler(Looper.getMainLooper()).post(l::onAdShow);
    }
}

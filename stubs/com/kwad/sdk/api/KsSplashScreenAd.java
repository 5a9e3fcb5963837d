// stand-in for the com.kwad.sdk.api ad SDK: a loaded splash ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {

    private final int ecpm;
    /** The eCPM told by setBidEcpm, -1 before. */
    public int bidEcpm = -1;
    /** The listener given to getView: tests and the example fire user acts through it. */
    public SplashScreenAdInteractionListener listener;

    public KsSplashScreenAd(int ecpm) {
        this.ecpm = ecpm;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdShowError(int code, String msg);

        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onSkippedAd();
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    /** The ad's view; it reports the show start after it is first attached to a window. */
    public View getView(Context context, SplashScreenAdInteractionListener l) {
        listener = l;
        View view = new View(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                v.post(l::onAdShowStart);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}

// stand-in for the baidu ad SDK: an interstitial ad, served from the inventory.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

/**
 * Ads are served from BDAdConfig.INVENTORY rather than the network, and show() displays nothing
 * and only reports exposure, unlike the SDK.
 */
public class ExpressInterstitialAd {
    /** The interstitial last shown; tests fire user acts through its listener. */
    public static ExpressInterstitialAd shown;
    public ExpressInterstitialListener listener;
    public NativeResponse served;
    private final String placement;

    public ExpressInterstitialAd(Context context, String placement) {
        this.placement = placement;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        BDAdConfig.serve(placement, ads -> {
            served = ads.get(0);
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        }, (code, msg) -> {
            if (code == BDAdConfig.NO_AD) listener.onNoAd(code, msg);
            else listener.onAdFailed(code, msg);
        });
    }

    public boolean isReady() {
        return served != null;
    }

    public void show(Activity activity) {
        shown = this;
        listener.onADExposed();
    }

    public String getECPMLevel() {
        return served == null ? null : served.getECPMLevel();
    }

    public void biddingSuccess(String price) {
        served.biddingSuccess(price);
    }

    public void biddingFail(String reason) {
        served.biddingFail(reason);
    }
}

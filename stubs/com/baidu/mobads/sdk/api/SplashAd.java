// stand-in for the baidu ad SDK: a splash ad, served from the inventory and shown as a real view.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Ads are served from BDAdConfig.INVENTORY, not the network, and show() adds a plain TextView of
 * the title where the SDK renders its splash creative.
 */
public class SplashAd {
    /** The splash last shown; tests fire user acts through its listener. */
    public static SplashAd shown;
    public final SplashInteractionListener listener;
    public NativeResponse served;
    public TextView view;
    private final Context context;
    private final String placement;

    public SplashAd(Context context, String placement, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.placement = placement;
        this.listener = listener;
    }

    public void load() {
        BDAdConfig.serve(placement, ads -> {
            served = ads.get(0);
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        }, (code, msg) -> listener.onAdFailed(msg));
    }

    public void loadAndShow(ViewGroup container) {
        BDAdConfig.serve(placement, ads -> {
            served = ads.get(0);
            listener.onADLoaded();
            show(container);
        }, (code, msg) -> listener.onAdFailed(msg));
    }

    public void show(ViewGroup container) {
        if (served == null) {
            listener.onAdFailed("splash not loaded");
            return;
        }
        shown = this;
        view = new TextView(context);
        view.setText(served.getTitle());
        container.addView(view);
        listener.onAdPresent();
    }

    public void destroy() {
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    public String getECPMLevel() {
        return served == null ? null : served.getECPMLevel();
    }

    public void biddingSuccess(String price) {
        served.biddingSuccess(price);
    }
}

// stand-in for the com.bytedance ad SDK: a template ad; render() answers with a real view of the accepted size.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public class TTNativeExpressAd extends Inventory.Ad {
    public ExpressAdInteractionListener listener;
    public TTAdDislike.DislikeInteractionCallback dislike;
    /** Set to make render() fail with this message. */
    public String renderError;

    public TTNativeExpressAd(String requestId, int price) {
        super(requestId, price);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) {
        listener = l;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    /**
     * Reports onRenderSuccess with the slot's express size, or onRenderFail with the fixed code
     * 107 when renderError is set; the SDK actually renders the ad's template first.
     */
    public void render() {
        post(() -> {
            if (renderError != null) {
                listener.onRenderFail(view(), renderError, 107);
            } else {
                listener.onRenderSuccess(watch(view()), slot.expressWidth, slot.expressHeight);
            }
        }, 0);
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

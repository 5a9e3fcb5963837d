// stand-in for the com.bytedance ad SDK: what the network would serve, per code id (filled by tests and the example), and the ad base.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the ads each code id will serve, in FIFO order and one per load, in place of the network
 * the SDK would query.
 */
public final class Inventory {
    private static final Map<String, Deque<Ad>> ADS = new HashMap<>();

    public static void add(String codeId, Ad ad) {
        ADS.computeIfAbsent(codeId, k -> new ArrayDeque<>()).add(ad);
    }

    static Ad take(String codeId) {
        Deque<Ad> ads = ADS.get(codeId);
        return ads == null ? null : ads.poll();
    }

    /** One served ad: its media extra (request_id, price), and what win/loss/destroy were told. */
    public static class Ad {
        public Map<String, Object> extra = new HashMap<>();
        /** How long the network takes to answer, in ms. */
        public long loadTime;
        /** 4 opens a landing page, 3 downloads an app. */
        public int interactionType = 4;
        public Double winPrice, lossPrice;
        public String lossReason;
        public boolean destroyed;
        public AdSlot slot;
        Context context;
        public View view;

        public Ad(String requestId, int price) {
            extra.put("request_id", requestId);
            extra.put("price", price);
        }

        public Map<String, Object> getMediaExtraInfo() {
            return extra;
        }

        public int getInteractionType() {
            return interactionType;
        }

        public void win(double price) {
            winPrice = price;
        }

        /**
         * The winner argument is dropped: only price and reason are kept, and nothing is reported
         * to the network.
         */
        public void loss(double price, String reason, String winner) {
            lossPrice = price;
            lossReason = reason;
        }

        public void destroy() {
            destroyed = true;
        }

        static void post(Runnable r, long delay) {
            new Handler(Looper.getMainLooper()).postDelayed(r, delay);
        }

        /** The ad's own view; a click on it is the user's click on the ad. */
        View view() {
            if (view == null) {
                view = new FrameLayout(context);
                view.setOnClickListener(v -> clicked());
            }
            return view;
        }

        /** Reports the ad shown once the view is on screen. */
        View watch(View v) {
            if (v.isAttachedToWindow()) {
                post(this::shown, 0);
            }
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    post(Ad.this::shown, 0);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            return v;
        }

        void shown() {
        }

        void clicked() {
        }
    }
}

// stand-in for the com.bytedance ad SDK: loads served from the Inventory, answered later on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Every load takes at most one ad from Inventory, so list loads always get a single-element list
 * and the requested ad count is ignored.
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener l, int timeout) {
        load(slot, l, timeout, ad -> l.onSplashAdLoad((TTSplashAd) ad), l::onTimeout);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener l) {
        load(slot, l, 0, ad -> l.onNativeExpressAdLoad(Collections.singletonList((TTNativeExpressAd) ad)), null);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener l) {
        load(slot, l, 0, ad -> l.onFeedAdLoad(Collections.singletonList((TTFeedAd) ad)), null);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        load(slot, l, 0, ad -> {
            l.onFullScreenVideoAdLoad((TTFullScreenVideoAd) ad);
            l.onFullScreenVideoCached((TTFullScreenVideoAd) ad);
        }, null);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        load(slot, l, 0, ad -> {
            l.onRewardVideoAdLoad((TTRewardVideoAd) ad);
            l.onRewardVideoCached((TTRewardVideoAd) ad);
        }, null);
    }

    /** Not initialised or nothing to serve: onError. An answer slower than the timeout: onTimeout. */
    private void load(AdSlot slot, ErrorListener l, int timeout, Consumer<Inventory.Ad> served, Runnable onTimeout) {
        boolean ready = TTAdSdk.isInitSuccess();
        Inventory.Ad ad = ready ? Inventory.take(slot.codeId) : null;
        if (ad != null && onTimeout != null && ad.loadTime > timeout) {
            Inventory.Ad.post(onTimeout, timeout);
            return;
        }
        Inventory.Ad.post(() -> {
            if (!ready) {
                l.onError(4000, "sdk not initialised");
            } else if (ad == null) {
                l.onError(20001, "no ad to serve");
            } else {
                ad.context = context;
                ad.slot = slot;
                served.accept(ad);
            }
        }, ad == null ? 0 : ad.loadTime);
    }
}

// stand-in for the com.kwad.sdk.api ad SDK: loads served from an in-memory inventory.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class KsLoadManager {

    /** What the network would serve, per position id, filled by tests and the example; one ad a load. */
    public static final Map<Long, LinkedList<Object>> INVENTORY = new HashMap<>();

    public static void add(long posId, Object ad) {
        INVENTORY.computeIfAbsent(posId, k -> new LinkedList<>()).add(ad);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int num);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> list);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onInterstitialAdLoad(List<KsInterstitialAd> list);

        void onRequestResult(int num);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener l) {
        load(scene, l::onError, ad -> l.onSplashScreenAdLoad((KsSplashScreenAd) ad));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener l) {
        load(scene, l::onError, ad -> l.onFullScreenVideoAdLoad(Collections.singletonList((KsFullScreenVideoAd) ad)));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener l) {
        load(scene, l::onError, ad -> l.onInterstitialAdLoad(Collections.singletonList((KsInterstitialAd) ad)));
    }

    // answers later on the main looper: an error before init or with nothing to serve, else the next ad
    private void load(KsScene scene, BiConsumer<Integer, String> error, Consumer<Object> loaded) {
        boolean init = KsAdSDK.getAppId() != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            LinkedList<Object> ads = INVENTORY.get(scene.getPosId());
            if (!init) {
                error.accept(40001, "sdk not init");
            } else if (ads == null || ads.isEmpty()) {
                error.accept(40003, "no ad");
            } else {
                loaded.accept(ads.poll());
            }
        });
    }
}

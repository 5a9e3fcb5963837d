// stand-in for the baidu ad SDK: its configuration, and the in-memory inventory it serves from.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Ads come from the static INVENTORY map and are answered on the main looper, not fetched over the
 * network as in the SDK; init only records the app id.
 */
public class BDAdConfig {
    /** What the network serves, per placement id; filled by tests and the example. */
    public static final Map<String, List<NativeResponse>> INVENTORY = new HashMap<>();
    /** The app id of the last init(), null before any. */
    public static String appsid;
    static final int NOT_INITIALIZED = 1, NO_AD = 2;

    private final String id;

    private BDAdConfig(String id) {
        this.id = id;
    }

    public void init() {
        appsid = id;
    }

    /** Answers a request later on the main looper: the placement's ads, or an error code. */
    static void serve(String placement, Consumer<List<NativeResponse>> onAds, BiConsumer<Integer, String> onError) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<NativeResponse> ads = INVENTORY.get(placement);
            if (appsid == null) onError.accept(NOT_INITIALIZED, "sdk not initialized");
            else if (ads == null || ads.isEmpty()) onError.accept(NO_AD, "no ad for " + placement);
            else onAds.accept(ads);
        });
    }

    public static class Builder {
        private String id;

        public Builder setAppsid(String id) {
            this.id = id;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(id);
        }
    }
}

// stand-in for the com.mbridge.msdk ad SDK: loads native campaigns from the inventory; a click on a
// registered view reaches the listener.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.Inventory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBNativeHandler {
    final String unitId;
    NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        unitId = (String) properties.get("unit_id");
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
        Inventory.LISTENERS.put(unitId, listener);
    }

    public void load() {
        answer(null);
    }

    void answer(String token) {
        Inventory.later(() -> {
            Campaign c = Inventory.find(unitId, token);
            if (c == null) {
                listener.onAdLoadError("no ad for " + unitId);
            } else {
                listener.onAdLoaded(Collections.singletonList(c), 0);
            }
        });
    }

    /**
     * Only the listed views are wired, each click reporting onAdClick; the view argument is
     * ignored and onLoggingImpression never fires, unlike the SDK.
     */
    public void registerView(View view, List<View> views, Campaign campaign) {
        for (View v : views) {
            v.setOnClickListener(x -> listener.onAdClick(campaign));
        }
    }
}

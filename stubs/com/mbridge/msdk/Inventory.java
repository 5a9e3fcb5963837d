// stand-in for the com.mbridge.msdk ad SDK: what the network serves per unit id (filled by tests and the
// example), the ad listeners it keeps per unit id (tests fire user acts through them), and what it was told.
package com.mbridge.msdk;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.Campaign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Inventory {
    private static final Map<String, List<Campaign>> ADS = new HashMap<>();
    public static final Map<String, Object> LISTENERS = new HashMap<>();
    /** What the SDK was told, in order: "new <handler> unit", "win token", "loss token code", "show unit extra", ... */
    public static final List<String> LOG = new ArrayList<>();

    public static void add(String unitId, Campaign campaign) {
        ADS.computeIfAbsent(unitId, k -> new ArrayList<>()).add(campaign);
    }

    public static void clear() {
        ADS.clear();
        LISTENERS.clear();
        LOG.clear();
    }

    /** With no token the unit's first campaign, else the campaign the bid token names; null if none. */
    public static Campaign find(String unitId, String token) {
        for (Map.Entry<String, List<Campaign>> e : ADS.entrySet()) {
            for (Campaign c : e.getValue()) {
                if (token == null ? e.getKey().equals(unitId) : token.equals(c.bidToken)) {
                    return c;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T listener(String unitId) {
        return (T) LISTENERS.get(unitId);
    }

    /** Answers come later on the main looper, never inside the call. */
    public static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

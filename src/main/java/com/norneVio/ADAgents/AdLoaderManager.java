/*
 * Caches MBRewardVideoHandler and MBBidRewardVideoHandler objects in two maps on one lazily made
 * instance, while bid interstitial handlers are never cached. load only fills a cache ahead of
 * time; the get methods hand handlers out and return whichever one was made first for a unit id.
 */
package com.norneVio.ADAgents;

import android.content.Context;

import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.norneVio.adapter.MobivistaAdapter;
import com.vimedia.core.common.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one reward video handler per unit id, made on first ask, and can make it ahead of the
 * first request.
 */
public class AdLoaderManager {
    private static AdLoaderManager instance;
    /**
     * Keyed by unit id alone, so a later call with another placement id still gets the handler
     * built with the first one.
     */
    private final Map<String, MBRewardVideoHandler> rewardHandlers = new HashMap<>();
    /**
     * Kept apart from rewardHandlers, so the same unit id can hold one plain and one bid handler
     * at once.
     */
    private final Map<String, MBBidRewardVideoHandler> bidRewardHandlers = new HashMap<>();

    public static AdLoaderManager getInstance() {
        if (instance == null) {
            instance = new AdLoaderManager();
        }
        return instance;
    }

    public MBRewardVideoHandler getRewardVideoHandler(Context context, String placementId, String unitId) {
        MBRewardVideoHandler handler = rewardHandlers.get(unitId);
        if (handler == null) {
            handler = new MBRewardVideoHandler(context, placementId, unitId);
            rewardHandlers.put(unitId, handler);
        }
        return handler;
    }

    public MBBidRewardVideoHandler getBidRewardVideoHandler(Context context, String placementId, String unitId) {
        MBBidRewardVideoHandler handler = bidRewardHandlers.get(unitId);
        if (handler == null) {
            handler = new MBBidRewardVideoHandler(context, placementId, unitId);
            bidRewardHandlers.put(unitId, handler);
        }
        return handler;
    }

    /**
     * A new handler on each call: every bid interstitial loads its own token.
     */
    public MBBidInterstitialVideoHandler createBidInterstitialHandler(Context context, String placementId, String unitId) {
        return new MBBidInterstitialVideoHandler(context, placementId, unitId);
    }

    /**
     * Makes ahead the handler that the type's agent will get for this unit. Only "video" keeps one.
     */
    public void load(Context context, String unitId, String type, boolean isBidding) {
        Logger.debug(MobivistaAdapter.TAG, "AdLoaderManager load " + type + " " + unitId + " bidding=" + isBidding);
        // Any type other than "video" is only logged; the bidding flag picks which of the two maps
        // gets the handler.
        if ("video".equals(type)) {
            if (isBidding) {
                // Builds with an empty placement id; because later get calls find this cached
                // handler, it keeps that empty id.
                getBidRewardVideoHandler(context, "", unitId);
            } else {
                getRewardVideoHandler(context, "", unitId);
            }
        }
    }
}

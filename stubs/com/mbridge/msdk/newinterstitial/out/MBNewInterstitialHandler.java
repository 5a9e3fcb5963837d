// stand-in for the com.mbridge.msdk ad SDK: loads an interstitial from the inventory and shows it.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.Inventory;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBridgeIds;

public class MBNewInterstitialHandler {
    final String unitId;
    final MBridgeIds ids;
    NewInterstitialListener listener;
    Campaign campaign;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
        ids = new MBridgeIds(unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
        Inventory.LISTENERS.put(unitId, listener);
    }

    public void load() {
        answer(null);
    }

    /**
     * Both success callbacks fire back to back on the main looper; the SDK sends
     * onResourceLoadSuccess only after the ad's resources have downloaded.
     */
    void answer(String token) {
        Inventory.later(() -> {
            campaign = Inventory.find(unitId, token);
            if (campaign == null) {
                listener.onResourceLoadFail(ids, "no ad for " + unitId);
            } else {
                listener.onLoadCampaignSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            }
        });
    }

    public void show() {
        Inventory.later(() -> {
            if (campaign == null) {
                listener.onShowFail(ids, "not loaded");
            } else {
                listener.onAdShow(ids);
            }
        });
    }
}

// stand-in for the com.mbridge.msdk ad SDK: loads a reward video from the inventory and shows it; each
// handler made is logged in the inventory.
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.Inventory;

public class MBRewardVideoHandler {
    final String unitId;
    final MBridgeIds ids;
    RewardVideoListener listener;
    Campaign campaign;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
        ids = new MBridgeIds(unitId);
        Inventory.LOG.add("new " + getClass().getSimpleName() + " " + unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
        Inventory.LISTENERS.put(unitId, listener);
    }

    public void load() {
        answer(null);
    }

    /**
     * Both success callbacks fire back to back on the main looper; the SDK calls
     * onVideoLoadSuccess only once the video has downloaded.
     */
    void answer(String token) {
        Inventory.later(() -> {
            campaign = Inventory.find(unitId, token);
            if (campaign == null) {
                listener.onVideoLoadFail(ids, "no ad for " + unitId);
            } else {
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    public void show(String userId, String extra) {
        Inventory.LOG.add("show " + unitId + " " + extra);
        Inventory.later(() -> {
            if (campaign == null) {
                listener.onShowFail(ids, "not loaded");
            } else {
                listener.onAdShow(ids);
            }
        });
    }
}

// stand-in for the com.mbridge.msdk ad SDK: bids with the unit's first campaign in the inventory.
package com.mbridge.msdk.mbbid.out;

import com.mbridge.msdk.Inventory;
import com.mbridge.msdk.out.Campaign;

public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public BidManager(BannerBidRequestParams params) {
        this(params.placementId, params.unitId);
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    /**
     * Serves the unit's first inventory campaign, where the SDK requests a bid over the network.
     */
    public void bid() {
        Inventory.later(() -> {
            Campaign c = Inventory.find(unitId, null);
            if (c == null) {
                listener.onFailed("no bid for " + unitId);
            } else {
                listener.onSuccessed(new BidResponsed(c));
            }
        });
    }
}

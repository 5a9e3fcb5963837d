// stand-in for the com.mbridge.msdk ad SDK: the reward video loaded from a won bid's token.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        answer(token);
    }

    public void showFromBid(String userId, String extra) {
        show(userId, extra);
    }
}

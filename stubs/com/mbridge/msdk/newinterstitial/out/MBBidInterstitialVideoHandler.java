// stand-in for the com.mbridge.msdk ad SDK: the interstitial loaded from a won bid's token.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

public class MBBidInterstitialVideoHandler extends MBNewInterstitialHandler {

    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        answer(token);
    }

    public void showFromBid() {
        show();
    }
}

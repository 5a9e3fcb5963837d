/*
 * Handles the bid response for one interstitial request. On success it attaches a callback that
 * later loads the ad or reports a loss, then sets the request's bid price; on failure it sets the
 * price to zero.
 */
package com.norneVio.ADAgents;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;

class InterstitialBidListener implements BidListennning {

    final AdParam adParam;
    final MBBidInterstitialVideoHandler bidHandler;

    InterstitialBidListener(MobivistaInterstitialAgent agent,AdParam adParam,MBBidInterstitialVideoHandler handler){
        this.adParam = adParam;
        this.bidHandler = handler;
    }

    @Override
    public void onSuccessed(BidResponsed bidResponsed) {
        Logger.d(MobivistaAdapter.TAG, "mtg比价成功的" + bidResponsed.getBidToken());
        adParam.setBidCallback(new InterstitialBidCallback(this,bidResponsed));
        // The price string is scaled by 100 and by 6.5, then truncated to int: "1.5" gives 1.5 *
        // 100 * 6.5 = 975.0, stored as 975; a non-numeric string makes parseFloat throw.
        int price = (int) (Float.parseFloat(bidResponsed.getPrice()) * 100 * 6.5);
        Logger.d(MobivistaAdapter.TAG, "MNewInterstitialAgent " + " bid getSuccessed1--" + price);
        adParam.setBidPrice(price);
    }

    @Override
    public void onFailed(String msg) {
        Logger.d(MobivistaAdapter.TAG, "MNewInterstitialAgent " + " bid onFailed :" + msg);
        adParam.setBidPrice(0);
    }
}

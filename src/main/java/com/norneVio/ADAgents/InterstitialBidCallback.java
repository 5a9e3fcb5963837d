/*
 * Receives the auction result for one successful interstitial bid. A win loads the ad by the bid's
 * token through the handler held in the listener and sends a win notice. A loss sends a loss
 * notice with the not-highest-price code.
 */
package com.norneVio.ADAgents;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;

class InterstitialBidCallback implements  AdParam.BidCallback{

    final InterstitialBidListener listener;

    final BidResponsed bidResponse;

    InterstitialBidCallback(InterstitialBidListener listener,BidResponsed bidResponse){
        this.listener = listener;
        this.bidResponse = bidResponse;
    }

    @Override
    public void onWin() {
        Logger.d(MobivistaAdapter.TAG, " bid onWin--" +bidResponse.getBidToken());
        // Only a won bid starts an ad load; the load result arrives through the listener the agent
        // set on this handler.
        listener.bidHandler.loadFromBid(bidResponse.getBidToken()); //对外加载
        bidResponse.sendWinNotice(AdManager.getInstance().getApplication());
    }

    @Override
    public void onFail() {
        Logger.d(MobivistaAdapter.TAG, "MNewInterstitialAgent " + " bid onFail--");
        bidResponse.sendLossNotice(AdManager.getInstance().getApplication(), BidLossCode.bidPriceNotHighest());

    }
}

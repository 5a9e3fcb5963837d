/*
 * Receives the auction result for one native bid. A win sends the win notice and loads the ad with
 * the saved token, and that load then reaches the agent's onAdLoaded. A loss sends a loss notice
 * with the not-highest-price code.
 */
package com.norneVio.ADAgents;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;

class NativeBidCallback implements AdParam.BidCallback{

    final NativeBidListener listener;

    final BidResponsed bidResponse;

    /**
     * Token copied from the response when the bid succeeded; used for bidLoad on a win.
     */
    final String bidToken;

    NativeBidCallback(NativeBidListener listener,BidResponsed bidResponse,String bidToken){
        this.listener = listener;
        this.bidResponse = bidResponse;
        this.bidToken = bidToken;
    }


    @Override
    public void onWin() {
        Logger.d(MobivistaAdapter.TAG, "MVAgent" + " loadMsg  bid onWin--");
        bidResponse.sendWinNotice(AdManager.getInstance().getApplication());
        listener.bidHandler.bidLoad(bidToken);
    }

    @Override
    public void onFail() {
        Logger.d(MobivistaAdapter.TAG, "MVAgent" + " loadMsg  bid onFail--");
        bidResponse.sendLossNotice(AdManager.getInstance().getApplication(), BidLossCode.bidPriceNotHighest());

    }
}

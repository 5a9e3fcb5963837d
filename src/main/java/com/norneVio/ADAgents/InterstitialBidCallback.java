package com.norneVio.ADAgents;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;

/**
 * Bid outcome for an interstitial. A win loads the ad with this response's bid token and then
 * sends the win notice. A loss only sends the loss notice.
 */
class InterstitialBidCallback implements  AdParam.BidCallback{

    final InterstitialBidListener listener;

    final BidResponsed responsed;

    InterstitialBidCallback(InterstitialBidListener listener,BidResponsed responsed){
        this.listener = listener;
        this.responsed = responsed;
    }

    @Override
    public void onWin() {
        Logger.d(MobivistaAdapter.TAG, " bid onWin--" +responsed.getBidToken());
        listener.bidHandler.loadFromBid(responsed.getBidToken()); //对外加载
        responsed.sendWinNotice(AdManager.getInstance().getApplication());
    }

    @Override
    public void onFail() {
        Logger.d(MobivistaAdapter.TAG, "MNewInterstitialAgent " + " bid onFail--");
        responsed.sendLossNotice(AdManager.getInstance().getApplication(), BidLossCode.bidPriceNotHighest());

    }
}

/*
 * Reports the auction result back to the bid SDK once AdParam decides it: a win loads the ad by
 * its token on the handler kept in BidListener and sends a win notice, a loss sends a
 * not-highest-price loss notice.
 */
package com.norneVio.ADAgents;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;

class BidWinCallback implements AdParam.BidCallback{
    final BidListener listener;
    final String bidToken;
    final BidResponsed bidResponse;

    BidWinCallback(BidListener bidListener, String token, BidResponsed bidResponse){
        this.listener =bidListener;
        this.bidToken =token;
        this.bidResponse = bidResponse;
    }

    @Override
    public void onWin() {
        Logger.info(MobivistaAdapter.TAG,"MVAgent Video  bid onWin--");
        // Only here does the bidding ad start loading; its load callbacks go to the listener
        // attached in loadBidVideo.
        listener.bidHandler.loadFromBid(bidToken);//此处load的是竞价广告
        bidResponse.sendWinNotice(AdManager.getInstance().getApplication());
    }

    @Override
    public void onFail() {
        Logger.info(MobivistaAdapter.TAG,"MVAgent Video  bid onFail--");
        bidResponse.sendLossNotice(AdManager.getInstance().getApplication(), BidLossCode.bidPriceNotHighest());//不是最高价
    }
}

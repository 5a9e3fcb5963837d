/*
 * Receives a bid result for a bidding reward video and records it on the ad's AdParam: on success
 * a scaled price and a callback holding the bid token, on failure a price of 0.
 */
package com.norneVio.ADAgents;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;

class BidListener implements BidListennning{
    final AdParam adParam;
    final  MBBidRewardVideoHandler bidHandler;

    BidListener(RewardVideoAgent rewardVideoAgent, AdParam adParam, MBBidRewardVideoHandler handler) {
        this.adParam =adParam;
        this.bidHandler = handler;
    }

    @Override
    public void onSuccessed(BidResponsed bidResponsed) {
        Logger.info(MobivistaAdapter.TAG,"MVAgent Video   bid onSuccessed");
        String token =   bidResponsed.getBidToken();
        // Scales the price string by 100 and 6.5 and truncates toward zero, e.g. "2" gives 1300; a
        // non-numeric price makes parseFloat throw, so neither callback nor price is set.
        int bidPrice =  (int)(Float.parseFloat(bidResponsed.getPrice())*100*6.5);
        Logger.info(MobivistaAdapter.TAG,"MVAgent Video   bid onSuccessed1--"+bidPrice);
        adParam.setBidWinCallback(new BidWinCallback(this,token,bidResponsed));
        adParam.setBidPrice(bidPrice);
    }
    @Override
    public void onFailed(String errMsg) {
        Logger.info(MobivistaAdapter.TAG,"MVAgent Video   bid onFailed :"+errMsg);
        adParam.setBidPrice(0);
    }

}

/*
 * Receives the banner bid result requested by BannerAgent.openBanner. On failure it marks the
 * AdParam failed with ecpm 0. On success it turns the price into an integer ecpm and stores a
 * BidResultCallback that completes or declines the bid.
 */
package com.norneVio.ADAgents;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBannerView;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;

class BannerBidListener implements BidListennning {
    final AdParam adParam;
    final MBBannerView bannerView;

    BannerBidListener(BannerAgent agent, AdParam adParam, MBBannerView bannerView) {
        this.adParam = adParam;
        this.bannerView = bannerView;
    }

    @Override
    public void onFailed(String msg) {
        adParam.setLoadFail("","biddingLoaded get onFailed");
        adParam.setEcpm(0);
        Logger.debug(MobivistaAdapter.TAG,"Banner bid onFailed:"+msg);
    }

    @Override
    public void onSuccessed(BidResponsed bidResponsed) {
        float price = Float.parseFloat(bidResponsed.getPrice());
        // Multiplies by 100 and 6.5, then truncates. For example, price "1.5" gives 1.5 × 100 ×
        // 6.5 = 975. A non-numeric price makes parseFloat above throw NumberFormatException.
        int ecpm = (int) (price * 100.0F * 6.5);
        Logger.info(MobivistaAdapter.TAG,bidResponsed.getPrice()+"loadBanner  bid onSuccessed--"+ ecpm);
        adParam.setBidCallback(new BidResultCallback(this,bidResponsed));
        adParam.setEcpm( ecpm);

    }

}

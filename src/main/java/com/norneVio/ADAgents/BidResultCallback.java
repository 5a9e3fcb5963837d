/*
 * Settles a banner bid for the AdParam. onWin sends the win notice and loads the banner view held
 * by the listener from the bid token, which then fires that view's load callbacks in BannerAgent.
 * onFail sends a loss notice with the not-highest-price code.
 */
package com.norneVio.ADAgents;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;

class BidResultCallback implements AdParam.BidCallback {
    final BidResponsed bidResponse;
    final BannerBidListener listener;

    BidResultCallback(BannerBidListener listener, BidResponsed bidResponse) {
        this.listener = listener;
        this.bidResponse = bidResponse;
    }

    @Override
    public void onWin() {
        Logger.info(MobivistaAdapter.TAG,"loadBanner  bid onWin--");
        bidResponse.sendWinNotice(AdManager.getInstance().getApplication());
        // Uses the same MBBannerView that openBanner configured, so its listener receives the load
        // result.
        listener.bannerView.loadFromBid(bidResponse.getBidToken());
    }

    @Override
    public void onFail() {
        Logger.info(MobivistaAdapter.TAG,"loadBanner  bid onFail--");
        bidResponse.sendLossNotice(AdManager.getInstance().getApplication(), BidLossCode.bidPriceNotHighest());
    }
}

package com.norneVio.ADAgents;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;

/**
 * Reports the auction result back to the network. A win sends the win notice, then loads the ad
 * with the token saved from the bid response. A loss only sends a loss notice.
 */
class NativeBidCallback implements AdParam.BidCallback{

    final NativeBidListener listener;

    final BidResponsed responsed;

    final String bidToken;

    NativeBidCallback(NativeBidListener listener,BidResponsed responsed,String bidToken){
        this.listener = listener;
        this.responsed = responsed;
        this.bidToken = bidToken;
    }


    @Override
    public void onWin() {
        Logger.d(MobivistaAdapter.TAG, "MVAgent" + " loadMsg  bid onWin--");
        responsed.sendWinNotice(AdManager.getInstance().getApplication());
        listener.bidHandler.bidLoad(bidToken);
    }

    @Override
    public void onFail() {
        Logger.d(MobivistaAdapter.TAG, "MVAgent" + " loadMsg  bid onFail--");
        responsed.sendLossNotice(AdManager.getInstance().getApplication(), BidLossCode.bidPriceNotHighest());

    }
}

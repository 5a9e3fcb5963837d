/*
 * Turns one native bid result into a price on the request. Success attaches a NativeBidCallback
 * holding the response and its token; failure sets the price to zero.
 */
package com.norneVio.ADAgents;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;

class NativeBidListener implements BidListennning {

    final AdParam adParam;
    final MBBidNativeHandler bidHandler;

    NativeBidListener(MobivistaNativeAgent agent,AdParam adParam,MBBidNativeHandler handler){
        this.adParam = adParam;
        this.bidHandler = handler;
    }

    @Override
    public void onSuccessed(BidResponsed bidResponsed) {

        // The price string is scaled by 100 and by 6.5, then truncated: "0.5" gives 0.5 * 100 *
        // 6.5 = 325.0, so 325. A non-numeric string makes parseFloat throw.
        int price = (int) (Float.parseFloat(bidResponsed.getPrice()) * 100 * 6.5);
        Logger.d(MobivistaAdapter.TAG, "MVNativeAgent" + " loadMsg  bid onSuccessed--" + price + bidResponsed.getCur());

        String bidToken = bidResponsed.getBidToken();

        adParam.setBidCallback(new NativeBidCallback(this,bidResponsed,bidToken));
        adParam.setBidPrice(price);
    }

    @Override
    public void onFailed(String msg) {
        Logger.d(MobivistaAdapter.TAG, "MVNativeAgent" + " loadMsg  bid onFailed :" + msg);
        adParam.setBidPrice(0);
    }
}

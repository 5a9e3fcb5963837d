/*
 * Handles the outcome of a bid for one Baidu native response. On a win it reports a price back to
 * the response and then gives the prepared NativeAdModel to the request's AdParam as a successful
 * load. On a loss it reports failure to the response only.
 */
package com.ad.baidu;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.vimedia.ad.common.AdParam;
import com.vimedia.ad.nat.NativeAdModel;

import ad.mediation.common.utils.PriceUtils;

class BiddingCallback implements AdParam.BidCallback {

    final FeedLoadListener feedListener;

    final NativeResponse response;

    final NativeAdModel nativeAd;

    BiddingCallback(FeedLoadListener feedListener, NativeResponse adData,
            NativeAdModel nativeAd) {
        this.feedListener = feedListener;
        this.response = adData;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onSuccess() {
        // Sends back the eCPM level converted by PriceUtils as a string, then reports the load as
        // a success.
        response.biddingSuccess(PriceUtils.winPrice(Integer.valueOf(response.getECPMLevel())) + "");
        // Success reaches param only after biddingSuccess returns. Integer.valueOf throws if the
        // eCPM level is empty or not an integer, and then no success is reported.
        feedListener.param.onLoadSuccess(nativeAd);
    }

    @Override
    public void onFail() {
        // After a loss the ad is never reported to param as loaded.
        response.biddingFail("203");
    }
}

/*
 * Finishes a bidding round for a feed ad. A win sends the win price to the ad and only then
 * delivers the held model to the param. A loss sends the loss price with reason "102" and delivers
 * nothing. Both read "price" from the ad's media extra info, which FeedLoadListener checked before
 * it installed this callback.
 */
package ad.headline;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.norneVio.adapter.HeadlineAdapter;
import com.vimedia.ad.common.AdParam;
import com.vimedia.ad.nat.NativeAdModel;
import com.vimedia.core.common.utils.Logger;
import ad.mediation.common.utils.PriceUtils;

class FeedBidCallback implements AdParam.BidCallback {
    final TTFeedAd feedAd;
    final NativeAdModel adModel;
    final FeedLoadListener loadListener;

    FeedBidCallback(FeedLoadListener loadListener, TTFeedAd feedAd,  NativeAdModel adModel) {
        this.loadListener = loadListener;
        this.feedAd = feedAd;
        this.adModel = adModel;
    }

    @Override
    public void onWin() {
        Logger.i(HeadlineAdapter.TAG, "Headlinemsg bid onWin");
        feedAd.win((double) PriceUtils.winPrice((Integer) feedAd.getMediaExtraInfo().get("price")));
        loadListener.adParam.onLoadSuccess(adModel);
    }

    @Override
    public void onFail() {
        Logger.i(HeadlineAdapter.TAG,"Headlinemsg bid onFail");
        feedAd.loss((double) PriceUtils.lossPrice((Integer) feedAd.getMediaExtraInfo().get("price")), "102", null);
    }
}

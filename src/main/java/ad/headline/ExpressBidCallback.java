/*
 * Reports the result of a bidding round back to the express ad. On a win it sends the win price
 * and only then delivers the held model to the param. On a loss it sends the loss price with
 * reason "102" and delivers nothing. It reaches the ad, the model and the param through the
 * ExpressInteractionListener that created it.
 */
package ad.headline;

import com.norneVio.adapter.HeadlineAdapter;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;
import ad.mediation.common.utils.PriceUtils;

class ExpressBidCallback implements AdParam.BidCallback {
    final ExpressInteractionListener interactionListener;

    ExpressBidCallback(ExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void onWin() {
        Logger.i(HeadlineAdapter.TAG, "Headlinemodel bid onWin");
        // "price" was checked to be non-null in onRenderSuccess before this callback was
        // installed.
        interactionListener.expressAd.win((double) PriceUtils.winPrice((Integer) interactionListener.expressAd.getMediaExtraInfo().get("price")));
        interactionListener.loadListener.adParam.onLoadSuccess(interactionListener.adModel);
    }

    @Override
    public void onFail() {
        Logger.i(HeadlineAdapter.TAG,"Headlinemodel bid onFail");
        interactionListener.expressAd.loss((double) PriceUtils.lossPrice((Integer) interactionListener.expressAd.getMediaExtraInfo().get("price")), "102", null);
    }
}

/*
 * Turns the express ad's click, show and render events into AdParam calls. A render success stores
 * the creative size in the param's extra info, gives the model the rendered view and a bind-views
 * callback, installs the release callback and copies any request id. Without bidding the model is
 * delivered at once. With bidding the price is submitted and the model waits for
 * ExpressBidCallback to report a win. A render failure installs the release callback and reports a
 * load failure.
 */
package ad.headline;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norneVio.adapter.HeadlineAdapter;
import com.vimedia.ad.nat.NativeAdModel;
import com.vimedia.core.common.utils.Logger;

import java.util.HashMap;

class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final ExpressLoadListener loadListener;
    final NativeAdModel adModel;
    final TTNativeExpressAd expressAd;

    ExpressInteractionListener(ExpressLoadListener loadListener, NativeAdModel adModel, TTNativeExpressAd expressAd) {
        this.loadListener = loadListener;
        this.adModel = adModel;
        this.expressAd = expressAd;
    }

    @Override
    public void onAdClicked(View view, int i) {
        loadListener.adParam.onAdClicked();
        Logger.d(HeadlineAdapter.TAG,"HeadlineMessageM     "+"Express Plaque clicked");
    }

    @Override
    public void onAdShow(View view, int i) {
        loadListener.adParam.onAdShow();
        Logger.d(HeadlineAdapter.TAG, "HeadlineMessageM     "+"Express Plaque open success");
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        // A render failure counts as a load failure, because the ad cannot be shown. Releasing the
        // param still destroys the ad.
        loadListener.adParam.setReleaseCallback(new ExpressDestroyCallback(this));
        loadListener.adParam.onLoadFail(String.valueOf(code), message);
        Logger.e(HeadlineAdapter.TAG, "HeadlineMessageM     "+"Express Plaque render fail");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Logger.d(HeadlineAdapter.TAG, "HeadlineMessageM     "+"Express Plaque render success " + " width = " + width + "--height = " + height);

        // Width and height are stored as float strings such as "320.0", in the same map the loader
        // read "width" from.
        HashMap<String, String> extraInfo = adModel.getAdParam().getExtraInfo();
        //将创意的宽高保存在extraInfo中
        extraInfo.put("width", String.valueOf(width));
        extraInfo.put("height", String.valueOf(height));


        adModel.setMediaView(view);

        adModel.setNativeLoadCallback(new ExpressRenderCallback(this));

        // Set before the bidding branch, so the ad is destroyed on release whether it is
        // delivered, held for a bid, or failed below.
        loadListener.adParam.setReleaseCallback(new ExpressDestroyCallback(this));

        if (expressAd != null && expressAd.getMediaExtraInfo() != null && !TextUtils.isEmpty((String) expressAd.getMediaExtraInfo().get("request_id"))) {
            loadListener.adParam.putParam("request_id", (String) expressAd.getMediaExtraInfo().get("request_id"));
        }


        // With bidding, a missing ad or a missing "price" fails the load. Otherwise nothing is
        // delivered here.
        if (!loadListener.adParam.isBidding()) {
            loadListener.adParam.onLoadSuccess(adModel);
        } else {
            if (expressAd == null) {
                loadListener.adParam.onLoadFail("", "expressAd==null");
                return;
            }
            if (expressAd.getMediaExtraInfo() == null || expressAd.getMediaExtraInfo().get("price") == null) {
                loadListener.adParam.onLoadFail("", "price==null");
                return;
            }

            // From here on the model reaches onLoadSuccess only through ExpressBidCallback.onWin.
            loadListener.adParam.setBidCallback(new ExpressBidCallback(this));
            loadListener.adParam.setBidPrice((Integer) expressAd.getMediaExtraInfo().get("price"));

        }
    }


}

/*
 * Handles the SDK's load response for an express request. An error, or a list that is empty or has
 * no first ad, becomes a load failure on the param. Otherwise the first ad is wrapped in a
 * NativeAdModel with render type "model", gets an ExpressInteractionListener and is rendered.
 * Success is reported later from the render callbacks, not here. The loader is kept so that view
 * binding can reach bindDislike.
 */
package ad.headline;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norneVio.adapter.HeadlineAdapter;
import com.vimedia.ad.common.AdParam;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.nat.NativeAdModel;
import com.vimedia.core.common.utils.Logger;

import java.util.List;

class ExpressLoadListener implements TTAdNative.NativeExpressAdListener {

    final AdParam adParam;

    final ExpressAdLoader loader;

    ExpressLoadListener(ExpressAdLoader loader,  AdParam adParam) {
        this.loader = loader;
        this.adParam = adParam;
    }

    @Override
    public void onError(int code, String message) {

        Logger.e(HeadlineAdapter.TAG, "HeadlineMessageM     "+"Plaque load failed.errorCode=" + code + ",Msg=" + message);
        adParam.onLoadFail(String.valueOf(code), message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

        // Only the first ad is used, which matches the ad count of 1 in the request.
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            adParam.onLoadFail("", "Data list is null");
            return;
        }


        TTNativeExpressAd expressAd = list.get(0);
        NativeAdModel adModel = new NativeAdModel(AdManager.getInstance().getApplication(), adParam);
        adModel.setRenderType("model");

        // The request id is copied now and again in onRenderSuccess.
        if (expressAd != null && expressAd.getMediaExtraInfo() != null && !TextUtils.isEmpty((String) expressAd.getMediaExtraInfo().get("request_id"))) {
            adParam.putParam("request_id", (String) expressAd.getMediaExtraInfo().get("request_id"));
        }


        Logger.d(HeadlineAdapter.TAG,"HeadlineMessageM     "+"Express Plaque load success");

        // The listener is attached before render() so that the render result reaches it.
        expressAd.setExpressInteractionListener(new ExpressInteractionListener(this, adModel, expressAd));
        expressAd.render();
    }


}

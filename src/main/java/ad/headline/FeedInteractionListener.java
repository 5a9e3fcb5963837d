/*
 * Forwards the interaction events that FeedRenderCallback registers on the feed ad to the param.
 * Plain clicks and creative clicks both count as a click, and each onAdShow reports a show.
 */
package ad.headline;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norneVio.adapter.HeadlineAdapter;
import com.vimedia.core.common.utils.Logger;

class FeedInteractionListener implements TTNativeAd.AdInteractionListener {
    final FeedRenderCallback renderCallback;

    FeedInteractionListener(FeedRenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        Logger.d(HeadlineAdapter.TAG,"HeadlineMessageNative"+  renderCallback.loadListener.adParam.getAdType()+ " clicked");
        renderCallback.loadListener.adParam.onAdClicked();
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        Logger.d(HeadlineAdapter.TAG,"HeadlineMessageNative"+ renderCallback.loadListener.adParam.getAdType() + " clicked");

        renderCallback.loadListener.adParam.onAdClicked();
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        Logger.d(HeadlineAdapter.TAG,"HeadlineMessageNative"+  renderCallback.loadListener.adParam.getAdType()+ " onAdShow1");
        // The param is marked shown only when its ad type, lowercased, contains "msg" (for example
        // "Msg"). onAdShow follows in every case.
        if (renderCallback.loadListener.adParam.getType() != null && renderCallback.loadListener.adParam.getAdType().toLowerCase().contains("msg")) {

            renderCallback.loadListener.adParam.markShown();
        }

        renderCallback.loadListener.adParam.onAdShow();
    }
}

/*
 * Requests one self-rendered feed ad for an AdParam and passes the response to FeedLoadListener,
 * which builds the model and reports to the param. Unlike the express loader, the slot gets no
 * view size and no load type. refreshScreenWidth stores the shorter screen side in adWidth before
 * each request, and closeMessage only closes the param.
 */
package ad.headline;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.norneVio.adapter.HeadlineAdapter;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;
import com.vimedia.core.common.utils.ScreenSize;
import com.vimedia.core.common.utils.ScreenUtils;

public class FeedAdLoader  {
    private int adWidth;

    public void refreshScreenWidth() {
        // 取屏幕宽高中的较小值作为广告宽度
        ScreenSize size = ScreenUtils.getScreenSize(AdManager.getInstance().getApplication());
        adWidth = size.width();
        int adHeight = size.height();
        if(adWidth > adHeight){
            adWidth = adHeight;
        }

    }

    public void closeMessage(final AdParam adParam){
        Logger.d(HeadlineAdapter.TAG, "HeadlineMessageNative"+"    Msg CloseMsg");
        adParam.onAdClosed();
    }


    public void loadFeedAd(final AdParam adParam) {

        refreshScreenWidth();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParam.getCode())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();


        // A new native loader is created from the application context for every request.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(AdManager.getInstance().getApplication());
        mTTAdNative.loadFeedAd(adSlot, new FeedLoadListener(this, adParam));
    }


}

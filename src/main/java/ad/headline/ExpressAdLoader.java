/*
 * Requests one express ad, which the SDK renders from a template, for an AdParam and hands the
 * response to an ExpressLoadListener, which renders it and reports back through the param. The
 * slot width comes from the param's "width" extra, and 0 there falls back to
 * AdSizes.defaultWidth(). bindDislike is reached later through ExpressRenderCallback once the host
 * binds views, so that picking a dislike reason closes the ad. Each load first runs
 * refreshScreenWidth, which stores the shorter screen side in adWidth.
 */
package ad.headline;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norneVio.adapter.HeadlineAdapter;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;
import com.vimedia.core.common.utils.ScreenSize;
import com.vimedia.core.common.utils.ScreenUtils;
import ad.mediation.common.utils.AdSizes;

public class ExpressAdLoader {
    private int adWidth;
    /**
     * Registers a dislike callback on the current activity; the parent view is not used here. When
     * a reason is selected, a "plaque" ad is first marked shown, then the manager is told of the
     * dislike for the position name, and last the param is closed. Cancel and show events do
     * nothing.
     */
    final void bindDislike(TTNativeExpressAd ad, ViewGroup parent, AdParam adParam) {
        ad.setDislikeCallback(AdManager.getInstance().getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {

                if (adParam.getAdType().equals("plaque")) {
                    adParam.markShown();
                }

                Logger.d("SHLogUtil", "adParam.getPositionName() = " + adParam.getPositionName());
                AdManager.getInstance().onAdDisliked(adParam.getPositionName());

                adParam.onAdClosed();

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {

            }
        });

    }


    public void refreshScreenWidth() {
        // 取屏幕宽高中的较小值作为广告宽度
        ScreenSize size = ScreenUtils.getScreenSize(AdManager.getInstance().getApplication());
        adWidth = size.width();
        int adHeight = size.height();
        // Keeps the shorter side, so 1080x2340 gives 1080 and 2340x1080 also gives 1080.
        if(adWidth > adHeight){
            adWidth = adHeight;
        }
    }
    public void closeMessage(final AdParam adParam){
        Logger.d(HeadlineAdapter.TAG, "HeadlineMessageM     "+"Msg CloseMsg");
        adParam.onAdClosed();
    }

    public void loadExpressAd(final AdParam adParam) {
        refreshScreenWidth();
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(adParam.getCode())
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setAdCount(1);
        // The "width" extra must be present and parse as an integer, or Integer.valueOf throws
        // before any request is made.
        int width = Integer.valueOf(adParam.getExtraInfo().get("width"));
        // Height is passed as 0, and a width of 0 means the default width is used instead.
        adSlotBuilder.setExpressViewAcceptedSize(width==0? AdSizes.defaultWidth():width, 0);
        AdSlot adSlot = adSlotBuilder.build();
        // A new native loader is created from the application context for every request.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(AdManager.getInstance().getApplication());
        mTTAdNative.loadNativeExpressAd(adSlot, new ExpressLoadListener(this, adParam));
    }
}

/*
 * Loads and shows full-screen video ads through the ad SDK, keeping each loaded ad in a
 * SparseArray keyed by the AdParam id. loadVideoAd requests an ad. The load callback stores it,
 * and the cached callback reports success, or in bidding mode starts a bid whose result is passed
 * back to the ad with an adjusted price. showVideoAd only works after an ad is stored: it looks
 * the ad up by id, attaches listeners that forward show, click and close to the AdParam, and shows
 * it in the container's activity. Closing, removeVideoAd and discardVideoAd all drop the stored
 * ad.
 */
package ad.headline;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import ad.mediation.common.utils.PriceUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norneVio.adapter.HeadlineAdapter;
import com.vimedia.ad.common.AdCallback;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;
import com.vimedia.core.common.utils.ScreenInfo;
import com.vimedia.core.common.utils.ScreenUtils;

public class HeadlineFullScreenVideo {

    /**
     * Loaded ads by AdParam id. An entry lives from the load callback until close, removeVideoAd
     * or discardVideoAd, and a later load with the same id replaces it.
     */
    private SparseArray<TTFullScreenVideoAd>    videoAds = new SparseArray<>();

    private int screenWidth;
    private int screenHeight;


    public HeadlineFullScreenVideo() {

    }

    /**
     * The size is read from the application context; the activity argument is not used.
     */
    public void refreshScreenSize(Activity activity) {
        ScreenInfo screenInfo = ScreenUtils.getScreenInfo(AdManager.getInstance().getApplication());
        screenWidth = screenInfo.getWidth();
        screenHeight = screenInfo.getHeight();
    }

    /**
     * Skips a null adParam, while discardVideoAd reads the id without a check.
     */
    public void removeVideoAd(AdParam adParam) {
        if (adParam != null) {
            videoAds.remove(adParam.getId());
        }
    }

    public void showVideoAd(final AdParam adParam, AdCallback adContainer) {
        // Null means no load callback has stored an ad for this id, or it was already closed or
        // removed. Only a warning is logged, and adParam gets no callback.
        TTFullScreenVideoAd video = videoAds.get(adParam.getId());
        if (video != null ) {
            if (adContainer != null && adContainer.getActivity() != null) {
                video.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        //渲染成功展示
                        adParam.onShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A click on the video bar shows a short toast on the application context
                        // before onClick is forwarded.
                        Toast.makeText(AdManager.getInstance().getApplication(), "开始下载...", Toast.LENGTH_SHORT).show();
                        adParam.onClick();
                    }

                    @Override
                    public void onAdClose() {
                        // onClose is sent before the entry is dropped, and onDismiss after.
                        // Because the ad is removed here, it cannot be shown again without a new
                        // loadVideoAd.
                        Logger.info(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  onAdClose");
                        adParam.onClose();
                        videoAds.remove(adParam.getId());
                        adParam.onDismiss();
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.info(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.info(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  onSkippedVideo");
                    }

                });

                video.showFullScreenVideoAd(adContainer.getActivity());
            } else {
                Logger.warn(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  adContainer is null or activity is null");
            }
        } else {
            Logger.warn(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  openPlaqueVideo : TTFullScreenVideoAd == null  请先加载广告");
        }
    }

    public void discardVideoAd(AdParam adParam) {
        videoAds.remove(adParam.getId());
    }

    public void loadVideoAd(final AdParam adParam) {
        // Refreshed first so setImageAcceptedSize gets the current screen width and height.
        refreshScreenSize(AdManager.getInstance().getCurrentActivity());
        Logger.debug(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  NativeInterstitial    adParam.getId:" + adParam.getId());
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adParam.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.HORIZONTAL);


        AdSlot adSlot = builder.build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(AdManager.getInstance().getApplication());
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {


            @Override
            public void onError(int code, String message) {
                Logger.info(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  errorCode" + code + "loadVideo : onError" + message);
                adParam.onError(String.valueOf(code), message);
            }


            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if(ad!=null){
                    if(ad.getMediaExtraInfo()!=null){
                        // A non-empty request_id from the SDK's extra info is copied onto adParam;
                        // a missing map or empty value leaves adParam untouched.
                        if (!TextUtils.isEmpty((String)ad.getMediaExtraInfo().get("request_id"))) {
                            adParam.putExtra("request_id", (String) ad.getMediaExtraInfo().get("request_id"));
                        }
                    }
                }
                Logger.info(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  loadInterstitial : onIsReady");
                // Stored even when ad is null. Success is reported only from the cached callback,
                // so showVideoAd can find the ad before onLoadSuccess has been sent.
                videoAds.put(adParam.getId(), ad);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Logger.info(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  loadInterstitial : onFullScreenVideoCached ");
                // Without bidding, caching alone reports success. With bidding, a missing ad or
                // missing price ends the load with onError instead.
                if(adParam.isBidding()){
                    if(ad==null){
                        adParam.onError("","ttSplashAd==null");
                        return;
                    }
                    if(ad.getMediaExtraInfo()==null || ad.getMediaExtraInfo().get("price")==null){
                        adParam.onError("","price==null");
                        return;
                    }
                    // Success waits for the bid result. onWin reports the adjusted win price to
                    // the ad and then sends onLoadSuccess. onFail only reports the adjusted loss
                    // price with the fixed code and sends nothing to adParam.
                    adParam.bid(new AdParam.BidCallback() {
                        @Override
                        public void onWin() {
                            ad.win((double) PriceUtils.winPrice((Integer) ad.getMediaExtraInfo().get("price")));
                            adParam.onLoadSuccess();
                        }

                        @Override
                        public void onFail() {
                            Logger.warn(HeadlineAdapter.TAG,"HeadlinePlaqueVideo bid onFail");
                            ad.loss((double) PriceUtils.lossPrice((Integer) ad.getMediaExtraInfo().get("price")),"102",null);
                        }
                    });
                    // The raw SDK price, not the adjusted win or loss price, is what adParam
                    // records.
                    adParam.setPrice((Integer) ad.getMediaExtraInfo().get("price"));
                }else{
                    adParam.onLoadSuccess();
                }
            }
        });

    }
}

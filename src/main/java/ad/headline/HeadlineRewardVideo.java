/*
 * Loads and shows rewarded video ads from the openadsdk library, holding each loaded ad in a
 * SparseArray keyed by AdParam id. loadVideo builds an AdSlot from the AdParam and the screen size
 * and stores the loaded ad under adParam.getId(). It reports readiness once the ad is cached,
 * either at once or through a bid callback. openVideo later fetches the stored ad, attaches show
 * and download listeners and plays it in the callback's activity. Closing the ad removes it, so a
 * second openVideo for that id finds nothing until loadVideo runs again, and one shared reward
 * flag decides whether close reports reward success or failure.
 */
package ad.headline;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import ad.mediation.common.utils.PriceUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norneVio.adapter.HeadlineAdapter;
import com.vimedia.ad.common.AdCallback;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.DeviceUtil;
import com.vimedia.core.common.utils.Logger;
import com.vimedia.core.common.utils.ScreenSize;
import com.vimedia.core.kinetic.common.param.Utils;
import com.vimedia.core.kinetic.config.AppConfig;
import com.vimedia.core.kinetic.stats.AdStats;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadlineRewardVideo {
    /**
     * Screen size in pixels, filled by initScreenSize and passed as the accepted image size of
     * every AdSlot; it stays zero until the first loadVideo call.
     */
    private int mImageWidth;
    private int mImageHeight;
    /**
     * Set by onVideoComplete (true) or onRewardVerify (either value), read by onAdClose and
     * onSkippedVideo, and reset only after a successful reward on close; one flag serves every ad
     * held by this instance.
     */
    private boolean mttRewardResult = false;
    /**
     * A later load for the same id overwrites the earlier entry.
     */
    private final SparseArray<TTRewardVideoAd> rewardAds = new SparseArray<>();

    /**
     * Counts loadVideo calls; only the value 1 takes the deferred first-call path.
     */
    private int retryCount = 0;//多次允许请求变量

    public void initScreenSize() {
        ScreenSize wh = DeviceUtil.getScreenSize(AdManager.getInstance().getApplication());
        mImageWidth = wh.getWidth();
        mImageHeight = wh.getHeight();
    }

    /**
     * Returns quietly on null; removing an id with no stored ad leaves the array unchanged.
     */
    public void removeAd(AdParam adParam) {
        if (adParam == null) {
            return;
        }
        rewardAds.remove(adParam.getId());
    }
    public void openVideo(final AdParam adParam, final AdCallback adContainer) {
        // Null when no ad was stored for this id or when onAdClose already removed it; that case
        // only logs.
        final TTRewardVideoAd mttRewardVideoAd = rewardAds.get(adParam.getId());
        if (mttRewardVideoAd != null) {
            // The ad stays stored here, so a later call with an activity can still show it.
            if (adContainer ==  null || adContainer.getActivity() == null) {
                Logger.info(HeadlineAdapter.TAG,"HeadlineVideo      adContainer is null or activity is null");
                return;
            }

            Logger.info(HeadlineAdapter.TAG,"HeadlineVideo      openVideo : showRewardVideoAd");
            // The listener is replaced on every openVideo and captures this adParam, so callbacks
            // report to the caller of the latest show.
            mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    adParam.onAdShow();
                    Logger.debug(HeadlineAdapter.TAG, "HeadlineVideo      Video : onAdShow");
                    AdStats.reportShow(adParam.getPositionName());
                }

                @Override
                public void onAdVideoBarClick() {
                    Logger.debug(HeadlineAdapter.TAG, "HeadlineVideo      type=" + mttRewardVideoAd.getInteractionType());
                    // The toast appears only for interaction type 3; the click is reported to
                    // adParam for every type.
                    if (mttRewardVideoAd.getInteractionType() == 3) {
                        Toast.makeText(AdManager.getInstance().getApplication(), "正在跳转...", Toast.LENGTH_SHORT).show();
                    }
                    adParam.onAdClick();
                }

                @Override
                public void onAdClose() {
                    Logger.error(HeadlineAdapter.TAG, "HeadlineVideo      onVideo close");
                    // Success needs completion or a positive verification to have set the flag;
                    // otherwise failure is reported with an empty code.
                    if (mttRewardResult) {
                        adParam.onRewardSuccess();
                        mttRewardResult = false;
                    } else {
                        adParam.onRewardFail("", "Video is not Reward");
                    }

                    // Dropping the ad means a later openVideo for this id logs that the ad must be
                    // loaded first instead of replaying the finished ad.
                    rewardAds.remove(adParam.getId());
                    adParam.onAdClosed();
                }

                @Override
                public void onVideoComplete() {
                    mttRewardResult = true;
                    Logger.error(HeadlineAdapter.TAG, "HeadlineVideo      onVideoComplete");
                }

                @Override
                public void onVideoError() {
                    Logger.error(HeadlineAdapter.TAG, "HeadlineVideo      onVideoError");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    Logger.debug(HeadlineAdapter.TAG, "HeadlineVideo      rewardVerify=" + rewardVerify + ",rewardAmount=" + rewardAmount + ",rewardName=" + rewardName);
                    // The verification result overrides what onVideoComplete set, so a false
                    // verification after completion ends in failure on close.
                    mttRewardResult = rewardVerify;
                    adParam.onRewardVerify();
                }

                @Override
                public void onSkippedVideo() {
                    Logger.debug(HeadlineAdapter.TAG, "HeadlineVideo      Skip video");
                    // When a reward was already earned, a skip reports nothing here and close
                    // still reports success.
                    if (!mttRewardResult) {
                        adParam.onRewardFail("", "Video skip");
                        Toast.makeText(AdManager.getInstance().getApplication(), "视频跳过没有奖励哦", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Logger.debug(HeadlineAdapter.TAG, "HeadlineVideo      下载暂停");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Logger.error(HeadlineAdapter.TAG, "HeadlineVideo  " + appName + "下载失败,路径=" + fileName);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Logger.debug(HeadlineAdapter.TAG, "HeadlineVideo    " + appName + "下载完成,路径=" + fileName);

                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            });
            // Both listeners are attached before this call so that show events reach them.
            mttRewardVideoAd.showRewardVideoAd(adContainer.getActivity());
        } else {
            Logger.info(HeadlineAdapter.TAG,"HeadlineVideo      openVideo : mttRewardVideoAd == null" + "  请先加载广告");
        }
    }

    public void releaseAd(AdParam adParam) {
        rewardAds.remove(adParam.getId());
    }


    /**
     * The first call only reads the screen size and re-posts itself after 2000 ms on a Handler
     * bound to the calling thread's Looper, then returns without loading; the posted call and
     * every later one build the slot and load at once.
     */
    public void loadVideo(final AdParam adParam) {
        //第一次进来初始化屏幕宽高
        retryCount++;
        if (retryCount == 1) {
            initScreenSize();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadVideo(adParam);
                }
            }, 2000);
            return;
        }
        int mOrientation = TTAdConstant.VERTICAL;
        // An orientation setting of 0 requests landscape. Any other value requests portrait.
        if (AppConfig.getInstance().getScreenOrientation() == 0) {
            mOrientation = TTAdConstant.HORIZONTAL;
        }
        // Trade id and sid reach the SDK as a JSON string in the media extra; if put throws, the
        // remaining key is skipped and loading goes on with what was set.
        JSONObject extra = new JSONObject();
        try {
            extra.put("tradeId", adParam.getTradeId());
            extra.put("sid", adParam.getSid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Express view size is fixed at 500 by 500, image size is the screen size from
        // initScreenSize, and the user id is the Android id.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParam.getCode())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(mImageWidth, mImageHeight)
                .setUserID(Utils.get_androidid())
                .setMediaExtra(extra.toString())
                .setOrientation(mOrientation)
                .build();
        // A fresh TTAdNative is created from the application context on each load.
        TTAdNative mttAdNative = TTAdSdk.getAdManager().createAdNative(AdManager.getInstance().getApplication());
        mttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.error(HeadlineAdapter.TAG, "HeadlineVideo      loadVideo : onError" + message);
                // The SDK error code is forwarded as a string and no ad is stored.
                adParam.onLoadFail(String.valueOf(code), message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.debug(HeadlineAdapter.TAG, "HeadlineVideo      loadVideo : onRdVideoVrLoad");
                // A non-empty request_id from the ad's media extra is copied onto adParam.
                if(ad != null) {
                    if(ad.getMediaExtraInfo() != null && !TextUtils.isEmpty((String) ad.getMediaExtraInfo().get("request_id"))) {
                        adParam.putExtra("request_id",(String) ad.getMediaExtraInfo().get("request_id"));

                    }
                }
                // The ad is stored for openVideo here, but load success is reported only from
                // onRewardVideoCached.
                adParam.onAdLoaded();
                rewardAds.put(adParam.getId(), ad);
                assert ad != null;

                 // The play-again listener only marks the play-again reward on adParam: completion
                 // sets it, a positive verification sets it, and nothing clears it.
                 ad.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                     @Override
                     public void onAdShow() {
                         Logger.error(HeadlineAdapter.TAG, "HeadlineVideo    PlayAgain  onVideo onAdShow");
                         adParam.onPlayAgainShow();
                     }

                     @Override
                     public void onAdVideoBarClick() {
                         Logger.error(HeadlineAdapter.TAG, "HeadlineVideo    PlayAgain  onVideo onAdVideoBarClick");
                         adParam.onPlayAgainClick();
                     }

                     @Override
                     public void onAdClose() {

                     }

                     //视频播放完成回调
                     @Override
                     public void onVideoComplete() {
                         Logger.error(HeadlineAdapter.TAG, "HeadlineVideo    PlayAgain  onVideo onVideoComplete");
                         adParam.setPlayAgainReward(true);
                     }

                     @Override
                     public void onVideoError() {

                     }

                     //奖励验证回调
                     @Override
                     public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                         Logger.error(HeadlineAdapter.TAG, "HeadlineVideo    PlayAgain  onVideo onRewardVerify");
                         if(rewardVerify){
                             adParam.setPlayAgainReward(true);
                         }
                     }

                     @Override
                     public void onSkippedVideo() {

                     }
                 });

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Logger.debug(HeadlineAdapter.TAG, "HeadlineVideo      loadVideo : onRdVideoCached有参数");
                // In bidding, readiness waits for the auction: the Integer under media extra key
                // "price" goes to setBidPrice, and the bid callback later reports a win and then
                // load success, or a loss with reason "102". A missing ad or price fails the load.
                if (adParam.isBidding()) { //调用竞价逻辑
                    if (ttRewardVideoAd == null) {
                        adParam.onLoadFail("", "ttRewardVideoAd==null");
                        return;
                    }
                    if (ttRewardVideoAd.getMediaExtraInfo() == null || ttRewardVideoAd.getMediaExtraInfo().get("price") == null) {
                        adParam.onLoadFail("", "price==null");
                        return;
                    }
                    adParam.setBidCallback(new AdParam.BidCallback() {
                        @Override
                        public void onSuccess() {
                            // The price is passed through PriceUtils.winPrice before the win is
                            // reported, and through lossPrice on the loss path.
                            ttRewardVideoAd.win((double) PriceUtils.winPrice((Integer) ttRewardVideoAd.getMediaExtraInfo().get("price")));
                            adParam.onLoadSuccess();
                        }

                        @Override
                        public void onFail() {
                            ttRewardVideoAd.loss((double) PriceUtils.lossPrice((Integer) ttRewardVideoAd.getMediaExtraInfo().get("price")),"102",null);
                        }
                    });
                    adParam.setBidPrice((Integer) ttRewardVideoAd.getMediaExtraInfo().get("price"));
                } else {
                    // Without bidding the ad counts as ready as soon as it is cached.
                    adParam.onLoadSuccess();
                }
            }


            @Override
            public void onRewardVideoCached() {

            }
        });
    }
}

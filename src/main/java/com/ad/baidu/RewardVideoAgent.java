/*
 * Wraps rewarded video ads from the Baidu SDK and keys each one by its AdParam ad id. loadAd
 * builds the ad against the manager's current activity with a listener and starts the load. The
 * listener forwards exposure, click, close, reward and load results to the requesting param.
 * showAd looks the ad up, shows it and drops the entry, and removeAd drops it without showing. In
 * bidding mode the loaded signal waits for a won bid.
 */
package com.ad.baidu;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.norneVio.adapter.BaiduAdapter;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import ad.mediation.common.utils.PriceUtils;

public class RewardVideoAgent {
    /**
     * Maps ad id to its rewarded ad. An entry leaves on show, on removeAd or on onAdFailed.
     */
    private SparseArray<RewardVideoAd> ads;

    public RewardVideoAgent() {
        ads = new SparseArray<>();
    }

    public void removeAd(final AdParam param) {
        if (param != null) {
            ads.remove(param.getAdId());
        }
    }

    public void loadAd(final AdParam param) {
        RewardVideoAd rewardVideoAd = new RewardVideoAd(AdManager.getInstance().getActivity(), param.getPosId(), new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                Log.i(BaiduAdapter.TAG, "BaiduRewardVideo onAdShow :");
                param.onExposure();
            }

            @Override
            public void onAdClick() {
                Log.i(BaiduAdapter.TAG, "BaiduRewardVideo onAdClick :");
                param.onClick();
            }

            @Override
            public void onAdClose(float progress) {
                Log.i(BaiduAdapter.TAG, "BaiduRewardVideo onAdClose :");
                param.onClose();
                // Release follows the close report.
                param.release();
            }

            @Override
            public void onVideoDownloadSuccess() {
                Log.i(BaiduAdapter.TAG, "BaiduRewardVideo onVideoDownloadSuccess ：");
            }

            @Override
            public void onVideoDownloadFailed() {
                Log.i(BaiduAdapter.TAG, "BaiduRewardVideo onVideoDownloadFailed ：");
            }

            @Override
            public void playCompletion() {
                Log.i(BaiduAdapter.TAG, "BaiduRewardVideo playCompletion ：");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                Log.i(BaiduAdapter.TAG, "BaiduRewardVideo onRewardVerify ：" + rewardVerify);
                // The reward goes to the param on every verify callback. The rewardVerify flag is
                // only logged and does not gate it.
                param.onReward();
            }

            @Override
            public void onAdFailed(String reason) {
                Log.i(BaiduAdapter.TAG, "BaiduRewardVideo onAdFailed :" + reason);
                // Removing the entry makes a later showAd for this id report a show failure.
                ads.remove(param.getAdId());
                param.onLoadFail("", reason);
            }

            @Override
            public void onAdLoaded() {
                Log.i(BaiduAdapter.TAG, "BaiduRewardVideo onAdLoaded ：");
                if (param.isBidding()) {
                    // Bidding: report the eCPM first, the loaded callback follows a won bid
                    RewardVideoAd loadedAd = ads.get(param.getAdId());
                    param.setBidCallback(new AdParam.BidCallback() {
                        @Override
                        public void onSuccess() {
                            // On a won bid the level, e.g. "350", is parsed to 350 and passed
                            // through PriceUtils.winPrice. The result is sent to the SDK as a
                            // string before the param is marked loaded.
                            loadedAd.biddingSuccess(PriceUtils.winPrice(Integer.valueOf(loadedAd.getECPMLevel())) + "");
                            param.onLoaded();
                        }

                        @Override
                        public void onFail() {
                            // A lost bid is reported to the SDK and the param stays unloaded.
                            loadedAd.biddingFail("203");
                        }
                    });
                    // The level must parse as an integer. An empty level fails the load instead of
                    // entering the bid.
                    if (!TextUtils.isEmpty(loadedAd.getECPMLevel())) {
                        int price = Integer.parseInt(loadedAd.getECPMLevel());
                        param.setEcpm(price);
                    } else {
                        param.onLoadFail("", "ECPM爲空");
                    }
                } else {
                    param.onLoaded();
                }
            }

            @Override
            public void onAdSkip(float progress) {
            }
        }, false);
        rewardVideoAd.load();
        ads.put(param.getAdId(), rewardVideoAd);
    }

    /**
     * The entry is removed even when nothing was found, so repeated calls for one id fail with
     * "-14".
     */
    public void showAd(AdParam param) {
        RewardVideoAd rewardVideoAd = ads.get(param.getAdId());
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        } else {
            param.onShowFail("-14", "fullScreenVideoAd is null");
        }
        ads.remove(param.getAdId());
    }
}

/*
 * Wraps full-screen video ads from the Baidu SDK and keys each one by its AdParam ad id. loadAd
 * builds an ad whose listener forwards exposure, click, close and load results to the requesting
 * param, starts the load and stores the ad. showAd looks the ad up, shows it and drops it from the
 * map. removeAd drops it without showing. In bidding mode the loaded signal waits until the bid
 * callback reports a win.
 */
package com.ad.baidu;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.norneVio.adapter.BaiduAdapter;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import ad.mediation.common.utils.PriceUtils;

public class FullScreenVideoAgent {
    /**
     * Maps ad id to a loaded or loading ad. An entry leaves on show, on removeAd or on a failed
     * load, so an ad is shown at most once through this agent.
     */
    private SparseArray<FullScreenVideoAd> ads;

    public FullScreenVideoAgent() {
        ads = new SparseArray<>();
    }

    public void removeAd(final AdParam param) {
        if (param != null) {
            ads.remove(param.getAdId());
        }
    }

    public void loadAd(final AdParam param) {
        // The anonymous listener captures param, so every callback from this ad is reported
        // against the param that asked for the load.
        FullScreenVideoAd fullScreenVideoAd = new FullScreenVideoAd(AdManager.getInstance().getApplication(), param.getPosId(), new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                param.onExposure();
                Log.i(BaiduAdapter.TAG, "BaiduFullScreenVideoAgent onAdShow");
            }

            @Override
            public void onAdClick() {
                Log.i(BaiduAdapter.TAG, "BaiduFullScreenVideoAgent onAdClick");
                param.onClick();
            }

            @Override
            public void onVideoDownloadSuccess() {
                Log.i(BaiduAdapter.TAG, "BaiduFullScreenVideoAgent onVideoDownloadSuccess ");
            }

            @Override
            public void onVideoDownloadFailed() {
                Log.i(BaiduAdapter.TAG, "BaiduFullScreenVideoAgent onVideoDownloadFailed ");
            }

            @Override
            public void playCompletion() {
                Log.i(BaiduAdapter.TAG, "BaiduFullScreenVideoAgent playCompletion ");
            }

            @Override
            public void onAdClose(float playScale) {
                Log.i(BaiduAdapter.TAG, " BaiduFullScreenVideoAgent onAdDismissed");
                // The close is reported first and then the param is released, so nothing else
                // reaches this param from here after a close.
                param.onClose();
                param.release();
            }

            @Override
            public void onAdFailed(String reason) {
                Log.i(BaiduAdapter.TAG, "BaiduFullScreenVideoAgent onAdFailed = "+ reason);
                // Dropping the entry means a later showAd for this id reports a show failure
                // instead of showing an ad that failed.
                ads.remove(param.getAdId());
                param.onLoadFail("", reason);
            }

            @Override
            public void onAdLoaded() {
                Log.i(BaiduAdapter.TAG, "BaiduFullScreenVideoAgent onADLoaded");
                if (param.isBidding()) {
                    // Bidding: report the eCPM first, the loaded callback follows a won bid
                    FullScreenVideoAd loadedAd = ads.get(param.getAdId());
                    param.setBidCallback(new AdParam.BidCallback() {
                        @Override
                        public void onSuccess() {
                            // The won price is derived from the ad's own level, e.g. "350" becomes
                            // 350, goes through PriceUtils.winPrice, and the result is turned back
                            // into a string. Only then is the param marked loaded.
                            loadedAd.biddingSuccess(PriceUtils.winPrice(Integer.valueOf(loadedAd.getECPMLevel())) + "");
                            param.onLoaded();
                        }

                        @Override
                        public void onFail() {
                            // A lost bid is reported to the SDK, and onLoaded is never called, so
                            // the param does not become loaded.
                            loadedAd.biddingFail("203");
                        }
                    });
                    // The level must be a decimal integer string for parseInt. setEcpm hands the
                    // price to bidding, and the BidCallback above then decides whether the param
                    // becomes loaded.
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
            public void onAdSkip(float playScale) {
                Log.i(BaiduAdapter.TAG, "BaiduFullScreenVideoAgent onAdSkip ");
            }
        },false);
        fullScreenVideoAd.load();
        ads.put(param.getAdId(), fullScreenVideoAd);
    }

    /**
     * The entry is removed whether or not an ad was found, so a second call for the same id
     * reports a "-14" show failure.
     */
    public void showAd(AdParam param) {
        FullScreenVideoAd fullScreenVideoAd = ads.get(param.getAdId());
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.show();
        } else {
            param.onShowFail("-14", "fullScreenVideoAd is null or not ready");
        }
        ads.remove(param.getAdId());
    }
}

/*
 * Wraps express interstitial ads from the Baidu SDK and keys each one by its AdParam ad id. loadAd
 * builds the ad against the manager's current activity, attaches a listener and starts the load.
 * The listener forwards exposure, click, close and load results to the param. The param only
 * becomes loaded once the creative is cached, not when onADLoaded fires. showAd needs the ad to
 * report ready and shows it on the host's activity. It then drops the entry in either case, and
 * removeAd drops it without showing.
 */
package com.ad.baidu;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.norneVio.adapter.BaiduAdapter;
import com.vimedia.ad.common.AdCallback;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import ad.mediation.common.utils.PriceUtils;

public class InterstitialAgent {
    /**
     * Maps ad id to its interstitial. Entries leave on show, on removeAd or on onAdFailed.
     */
    private SparseArray<ExpressInterstitialAd> ads;

    public InterstitialAgent() {
        ads = new SparseArray<>();
    }

    public void removeAd(final AdParam param) {
        if (param != null) {
            ads.remove(param.getAdId());
        }
    }

    public void showAd(AdParam param, AdCallback host) {
        ExpressInterstitialAd expressInterstitialAd = ads.get(param.getAdId());
        // A stored ad that is not yet ready is treated like a missing one. It gets the same "-14"
        // failure and is still removed below.
        if (expressInterstitialAd != null && expressInterstitialAd.isReady()) {
            // The ad is shown on the host's activity, which may differ from the activity it was
            // built with in loadAd.
            expressInterstitialAd.show(host.getActivity());
        } else {
            param.onShowFail("-14", "expressInterstitialAd is null");
        }
        ads.remove(param.getAdId());
    }

    public void loadAd(final AdParam param) {
        // The SDK ad is built against the manager's current activity.
        final ExpressInterstitialAd ad = new ExpressInterstitialAd(AdManager.getInstance().getActivity(), param.getPosId());
        ad.setLoadListener(
                new ExpressInterstitialListener() {

                    @Override
                    public void onADLoaded() {
                        // Only logs. The loaded signal is sent from onAdCacheSuccess, after the
                        // creative is cached.
                        Log.i(BaiduAdapter.TAG, "BaiduInterstitialAgent onADLoaded");
                    }

                    @Override
                    public void onAdFailed(int errorCode, String message) {
                        Log.i(BaiduAdapter.TAG, "BaiduInterstitialAgent onAdFailed = " + message);
                        // Only this failure path removes the map entry. onNoAd and onAdCacheFailed
                        // report a load failure but leave the entry until showAd or removeAd drops
                        // it.
                        ads.remove(param.getAdId());
                        param.onLoadFail(errorCode + "", message);
                    }

                    @Override
                    public void onADExposureFailed() {
                        Log.i(BaiduAdapter.TAG, "BaiduInterstitialAgent onADExposureFailed ");

                    }

                    @Override
                    public void onADExposed() {
                        param.onExposure();
                    }

                    @Override
                    public void onAdClose() {
                        Log.i(BaiduAdapter.TAG, " BaiduInterstitialAgent onAdDismissed");
                        // The close is reported before the param is released.
                        param.onClose();
                        param.release();
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(BaiduAdapter.TAG, "BaiduInterstitialAgent onAdClick");
                        param.onClick();
                    }

                    @Override
                    public void onNoAd(int errorCode, String message) {
                        Log.i(BaiduAdapter.TAG, errorCode + "BaiduInterstitialAgent onNoAd " + message);
                        // A no-fill result reports a load failure with the SDK's error code turned
                        // into a string.
                        param.onLoadFail(errorCode + "", message);

                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        Log.i(BaiduAdapter.TAG, "BaiduInterstitialAgent onVideoDownloadSuccess ");


                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        Log.i(BaiduAdapter.TAG, "BaiduInterstitialAgent onVideoDownloadFailed ");

                    }


                    @Override
                    public void onLpClosed() {
                        Log.i(BaiduAdapter.TAG, "BaiduInterstitialAgent onLpClosed ");

                    }

                    @Override
                    public void onAdCacheSuccess() {
                        Log.i(BaiduAdapter.TAG, "BaiduInterstitialAgent onAdCacheSuccess ");
                        if (param.isBidding()) {
                            // Bidding: report the eCPM first, the loaded callback follows a won bid
                            ExpressInterstitialAd loadedAd = ads.get(param.getAdId());
                            param.setBidCallback(new AdParam.BidCallback() {
                                @Override
                                public void onSuccess() {
                                    // A won bid reports a price derived from the ad's level, e.g.
                                    // "350" goes through PriceUtils.winPrice as 350 and is sent
                                    // back as a string, and only then is the param marked loaded.
                                    loadedAd.biddingSuccess(PriceUtils.winPrice(Integer.valueOf(loadedAd.getECPMLevel())) + "");
                                    param.onLoaded();
                                }

                                @Override
                                public void onFail() {
                                    // A lost bid is reported to the SDK, and the param never
                                    // becomes loaded.
                                    loadedAd.biddingFail("203");
                                }
                            });
                            // A non-empty level must parse as an integer. It becomes the bid
                            // price, and the BidCallback then settles the outcome.
                            if (!TextUtils.isEmpty(loadedAd.getECPMLevel())) {
                                int price = Integer.parseInt(loadedAd.getECPMLevel());
                                param.setEcpm(price);
                            } else {
                                param.onLoadFail("", "ECPM爲空");
                            }
                        } else {
                            // Without bidding, a cached ad counts as loaded straight away.
                            param.onLoaded();
                        }
                    }

                    @Override
                    public void onAdCacheFailed() {
                        Log.i(BaiduAdapter.TAG, "BaiduInterstitialAgent onAdCacheFailed ");

                        // A cache failure fails the load with an empty error code.
                        param.onLoadFail("", "onAdCacheFailed");
                    }
                }
        );
        Log.i(BaiduAdapter.TAG, "开始加载");
        // The load starts before the ad is stored, so the callbacks that read the map expect the
        // put on the next line to have run first.
        ad.load();
        ads.put(param.getAdId(), ad);
    }
}

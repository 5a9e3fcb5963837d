/*
 * Loads and shows Baidu splash ads. Unlike the other agents, it routes every ad through one shared
 * listener and two single-slot fields. loadAd records the param in loadingAd, builds a SplashAd
 * with fixed request parameters and stores it by ad id. showAd records the param in currentAd,
 * takes the stored ad out of the map and shows it in the host's parent view. The listener reports
 * load results to loadingAd and display results to currentAd. On dismissal, failure or
 * landing-page close it tears down the shown ad and its container on the main thread.
 */
package com.ad.baidu;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.norneVio.adapter.BaiduAdapter;
import com.vimedia.ad.common.AdCallback;
import com.vimedia.ad.common.AdHost;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.view.ViewUtils;
import com.vimedia.core.common.utils.ThreadUtils;
import ad.mediation.common.utils.PriceUtils;

public class SplashAgent {
    /**
     * The param of the splash most recently passed to showAd. Presentation, click and close
     * callbacks go here.
     */
    private AdParam currentAd;

    /**
     * Loaded splash ads by ad id. An entry is taken out in showAd, removeAd or onAdFailed.
     */
    private SparseArray<SplashAd> splashAds;
    /**
     * The splash currently on screen. destroySplash destroys it and clears it.
     */
    private SplashAd splashAd;
    /**
     * The param of the most recent loadAd call. Load success and failure are reported to it, so a
     * second load before the first finishes redirects the first ad's results to the newer param.
     */
    private AdParam loadingAd = null;
    /**
     * The view the splash was shown in. destroySplash only acts once this has been set by showAd.
     */
    private ViewGroup adContainer;

    /**
     * Runs on the main thread because it destroys the SDK ad and detaches a view. If no container
     * was ever set, nothing is done, even if splashAd is set.
     */
    public void destroySplash() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (adContainer != null) {
                    if (splashAd != null) {
                        splashAd.destroy();
                        splashAd = null;
                    }
                    ViewUtils.removeFromParent(adContainer);
                }
            }
        });
    }

    public SplashAgent() {
        splashAds = new SparseArray<>();
    }

    public void removeAd(AdParam param) {
        if (param != null) {
            splashAds.remove(param.getAdId());
        }
    }

    public void showAd(AdParam param, AdCallback host) {
        this.currentAd = param;
        // Both the host and its activity must be present. Otherwise the show fails before any
        // container is read.
        if (host == null || host.getActivity() == null) {
            Log.i(BaiduAdapter.TAG, "Splash open failed,adContainer is null");
            param.onShowFail("", "adContainer is null");
            return;
        }
        // The host must be an AdHost for the cast to succeed. Its parent view becomes the
        // container the splash is drawn into.
        AdHost adHost = (AdHost) host;
        adContainer = adHost.getParent();
        splashAd = splashAds.get(param.getAdId());
        // The ad leaves the map before showing, so each loaded splash can be shown only once.
        splashAds.remove(param.getAdId());
        if (splashAd != null) {
            splashAd.show(adContainer);
        } else {
            param.onShowFail("", "Splash is null");
        }
    }

    /**
     * Shared by every SplashAd this agent creates, so it cannot tell ads apart. It reads currentAd
     * and loadingAd as they are when each callback fires.
     */
    SplashInteractionListener interactionListener = new SplashInteractionListener() {
        @Override
        public void onAdPresent() {
            Log.i(BaiduAdapter.TAG, "onAdPresent");
            currentAd.onPresent();
        }

        @Override
        public void onAdClick() {
            Log.i(BaiduAdapter.TAG, "onAdClick");
            if (currentAd != null) {
                currentAd.onClick();
            }
        }

        @Override
        public void onAdDismissed() {
            Log.i(BaiduAdapter.TAG, "onAdDismissed");
            if (currentAd != null) {
                currentAd.onClose();
                currentAd.release();
            }
            destroySplash();
        }

        @Override
        public void onAdFailed(String reason) {
            Log.i(BaiduAdapter.TAG, "baidu加载失败:" + reason);
            if (loadingAd != null) {
                splashAds.remove(loadingAd.getAdId());
                // Reports a platform failure with fixed code and message arguments, plus the SDK's
                // reason.
                loadingAd.onPlatformFail("-20", "平台错误", "arg0", reason);
            }
            destroySplash();
        }

        @Override
        public void onADLoaded() {
            if (loadingAd != null) {
                Log.i(BaiduAdapter.TAG, "BaiduSplash onADLoaded");
                if (loadingAd.isBidding()) {
                    Log.i(BaiduAdapter.TAG, "BaiduSplash bid onADLoaded" + splashAds.get(loadingAd.getAdId()).getECPMLevel());
                    // Bidding: report the eCPM first, the loaded callback follows a won bid
                    SplashAd ad = splashAds.get(loadingAd.getAdId());
                    // The param is copied into a local so a won bid still reaches this param even
                    // if a later loadAd replaces loadingAd.
                    AdParam bidAd = loadingAd;

                    loadingAd.setBidCallback(new AdParam.BidCallback() {
                        @Override
                        public void onSuccess() {
                            ad.biddingSuccess(PriceUtils.winPrice(Integer.valueOf(ad.getECPMLevel())) + "");
                            bidAd.onLoaded();
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                    // The level must parse as an integer. The price set here starts the bid that
                    // the callback above resolves.
                    if (!TextUtils.isEmpty(ad.getECPMLevel())) {
                        int price = Integer.parseInt(ad.getECPMLevel());
                        loadingAd.setEcpm(price);
                    } else {
                        loadingAd.onLoadFail("", "ECPM爲空");
                    }
                } else {
                    loadingAd.onLoaded();
                }
            }
        }

        @Override
        public void onAdCacheFailed() {
            Log.i(BaiduAdapter.TAG, "BaiduSplash onAdCacheFailed");

        }

        @Override
        public void onAdCacheSuccess() {
            Log.i(BaiduAdapter.TAG, "BaiduSplash onAdCacheSuccess");

        }

        @Override
        public void onLpClosed() {
            Log.i(BaiduAdapter.TAG, "lp页面关闭");
            if (currentAd != null) {
                currentAd.onClose();
                currentAd.release();
            }
            destroySplash();
        }
    };

    public void loadAd(final AdParam param) {
        loadingAd = param;
        // Fixed 720 by 1280 size and string extras are sent with every splash request.
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(1280)
                .setWidth(720)
                .addExtra("timeout", "5200")
                .addExtra("fetchAd", "false")
                .addExtra("displayDownloadInfo", "true")
                .addExtra("use_dialog_frame", "false");
        RequestParameters parameters = builder.build();
        Log.i(BaiduAdapter.TAG, param.getPosId() + "SDKManager.getInstance().getCurrentActivity()" + (AdManager.getInstance().getActivity() == null));
        // The ad is built against the manager's current activity, and the log above records
        // whether that activity was null.
        SplashAd ad = new SplashAd(AdManager.getInstance().getActivity(), param.getPosId(), parameters, interactionListener);
        ad.load();
        splashAds.put(param.getAdId(), ad);
    }

}

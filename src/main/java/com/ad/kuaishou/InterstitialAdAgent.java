/*
 * Loads interstitial ads from the KsAdSDK, keeps the first ad for each AdParam id, and shows it
 * once on request. loadAd parses the slot id, stores the loaded ad in interstitialAds, and either
 * registers a bid callback and reports the eCPM or calls onBidWin at once. showAd takes the ad out
 * of the map, sets its bid price when bidding, wires the SDK interaction events to the AdParam and
 * shows the ad in the callback's activity. discardAd drops an ad that will not be shown.
 * Completion is reported on every page dismiss, with no check that the ad was shown.
 */
package com.ad.kuaishou;

import android.util.SparseArray;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.vimedia.ad.common.AdCallback;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;
import ad.mediation.common.utils.PriceUtils;

import java.util.List;

import static com.vimedia.ad.adapter.KuaiShouAdapter.TAG;

public class InterstitialAdAgent {

    /**
     * Loaded, unshown ads keyed by AdParam id; each entry lives from load until showAd or
     * discardAd for that id.
     */
    private SparseArray<KsInterstitialAd> interstitialAds = new SparseArray<>();

    //丢弃广告
    public void discardAd(final AdParam adParam) {
        if (adParam != null) {
            interstitialAds.remove(adParam.getId());
        }
    }

    //展示广告
    public void showAd(final AdParam adParam, AdCallback callback) {
        KsInterstitialAd ksInterstitialAd = interstitialAds.get(adParam.getId());
        // Removed before the null and activity checks, so any showAd call consumes the ad whether
        // or not it is displayed.
        interstitialAds.remove(adParam.getId());
        // The play config only turns sound on and sets no orientation, unlike the full-screen
        // agent.
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(true)
                .build();

        // A missing entry means the id was never loaded, its load failed, or it was already shown
        // or discarded; the else branch reports this through onError.
        if (ksInterstitialAd != null) {
            if (adParam.isBidding()) {
                // Bidding ads get their own eCPM, converted by PriceUtils, before display.
                ksInterstitialAd.setBidEcpm(PriceUtils.winPrice(ksInterstitialAd.getECPM()));
            }
            ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Logger.debug(TAG, "KsInterstitialAdAgent    ksInterstitialAd video click");
                    adParam.onClick();
                }

                @Override
                public void onAdClosed() {
                    Logger.debug(TAG, "KsInterstitialAdAgent    ksInterstitialAd video closed");
                }


                @Override
                public void onAdShow() {
                    // The show is counted when the SDK reports the ad shown, not when video
                    // playback starts; onVideoPlayStart only logs.
                    adParam.onShow();
                }

                // Completion and dismissal are both reported here, in that order; onAdClosed only
                // logs.
                @Override
                public void onPageDismiss() {
                    adParam.onComplete();
                    Logger.debug(TAG, "KsInterstitialAdAgent    ksInterstitialAd onPageDismiss");
                    adParam.onDismiss();
                }

                @Override
                public void onSkippedAd() {
                    Logger.debug(TAG, "KsInterstitialAdAgent    ksInterstitialAd Skip");
                }

                @Override
                public void onVideoPlayEnd() {
                    Logger.debug(TAG, "KsInterstitialAdAgent    ksInterstitialAd play end");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    Logger.debug(TAG, "KsInterstitialAdAgent    Full screen video play error,errorCode=" + code + ",extra" + extra);
                    // Playback errors reach the AdParam as the code and the extra value turned
                    // into strings.
                    adParam.onError(code + "", extra + "");
                }

                @Override
                public void onVideoPlayStart() {
                    Logger.debug(TAG, "KsInterstitialAdAgent    ksInterstitialAd play Start");

                }


            });
            // Without a callback activity nothing is shown and an error is reported. The ad has
            // already left the map, so it cannot be shown later.
            if (callback == null || callback.getActivity() == null) {
                Logger.debug(TAG,   "KsInterstitialAdAgent    container is null"  );
                adParam.onError("", "container is null");
            } else {
                ksInterstitialAd.showInterstitialAd(callback.getActivity(), playConfig);
            }
        } else {
            Logger.error(TAG, "KsInterstitialAdAgent    Video is null or is not enable");
            adParam.onError("", "Video is null or is not enable");
        }
    }


    //拉取插屏广告
    public void loadAd(final AdParam param) {
        // The slot id is parsed as is, without trimming, and Long.parseLong accepts only an
        // optional sign and digits.
        long ksPositionId = Long.parseLong(param.getSlotId());
        KsScene scene = new KsScene.Builder(ksPositionId).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.error(TAG, "KsInterstitialAdAgent    Intersitial video load fail,errorCode=" + code + "errorMsg=" + msg);
                param.onLoadError(code + "", msg);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                // onLoaded comes before the list is checked, so an empty result reports onLoaded
                // and then onLoadError.
                param.onLoaded();
                if (adList != null && adList.size() > 0) {
                    // Only the first ad is kept; it replaces any ad already stored under this id.
                    KsInterstitialAd interstitialAd = adList.get(0);
                    interstitialAds.put(param.getId(), interstitialAd);
                    // When bidding, the eCPM is published and onBidWin waits for the bid
                    // callback's onWin; otherwise the load counts as won at once.
                    if (param.isBidding()) {
                        param.setBidCallback(new AdParam.BidCallback() {
                            @Override
                            public void onWin() {
                                Logger.error(TAG, "KSAgent     Full screen video  onWin ");
                                param.onBidWin();
                            }

                            @Override
                            public void onFail() {
                                Logger.error(TAG, "KSAgent     Full screen video  onFail ");
                            }
                        });
                        param.setEcpm(interstitialAd.getECPM());
                    } else {
                        param.onBidWin();
                    }
                    Logger.debug(TAG, "KsInterstitialAdAgent    Intersitial load success");
                } else {
                    param.onLoadError("", "Ad data is null");
                }
            }

            @Override
            public void onRequestResult(int requestCode) {
                // The request result is only logged; it does not affect load state.
                Logger.error(TAG, "KsInterstitialAdAgent    Intersitial video  onRequestResult " + requestCode);
            }
        });

    }

}

/*
 * Handles splash ads in two ways. In the mediated path, preloadSplash stores an ad per AdParam id
 * and showAd displays it later. In the direct path, openSplash sets up the SDK, then loads and
 * shows an ad at once with no AdParam, reporting events by placementId. Both paths end in
 * showSplash, which builds the ad view and its listener and hands the view to the callback or to
 * an inflated container in AdManager's splash container. A show error, the end of the show and a
 * skip each call finishSplash, which detaches the container and releases the view.
 */
package com.ad.kuaishou;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.vimedia.ad.common.AdCallback;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.view.ViewUtils;
import com.vimedia.core.common.utils.Logger;
import ad.mediation.common.utils.PriceUtils;

import static com.vimedia.ad.adapter.KuaiShouAdapter.TAG;

public class SplashAgent {

    /**
     * Slot id of the last openSplash call; used to report events for splashes shown without an
     * AdParam.
     */
    public static String placementId;
    /**
     * View of the splash being shown; it is static, so a newer showSplash call replaces it and
     * releaseSplash frees only the latest one.
     */
    private static View splashView;
    /**
     * Inflated wrapper set only on the path with no callback; it becomes null again in
     * releaseSplash.
     */
    private FrameLayout splashContainer;
    private FrameLayout fragmentContainer;

    /**
     * Preloaded ads keyed by AdParam id, filled by preloadSplash and consumed by showAd or
     * discardAd.
     */
    private SparseArray<KsSplashScreenAd> splashAds = new SparseArray<>();

    private static SplashAgent instance;

    /**
     * Lazily creates the shared instance on first call, with no locking.
     */
    public static SplashAgent getInstance() {
        if (instance == null) {
            instance = new SplashAgent();
        }
        return instance;
    }

    private void finishSplash() {
        releaseSplash();
    }
    public void discardAd(final AdParam adParam)
    {
        if (adParam != null) {
            splashAds.remove(adParam.getId());
        }
    }
    public void showAd(final AdParam adParam,final AdCallback callback)
    {
        KsSplashScreenAd ksSplashScreenAd = splashAds.get(adParam.getId());
        // The ad is removed before the null check, so each preloaded ad is consumed by the first
        // showAd for its id.
        splashAds.remove(adParam.getId());
        if (ksSplashScreenAd == null) {
            adParam.onError("", "ksSplashScreenAd is null");
            return;
        }
        if (adParam.isBidding()) {
            ksSplashScreenAd.setBidEcpm(PriceUtils.winPrice(ksSplashScreenAd.getECPM()));
        }
        // Display goes through the shared instance rather than this object, so the view and
        // container fields used are the singleton's.
        getInstance().showSplash(adParam,callback,ksSplashScreenAd);

    }
    public void showSplash(final AdParam param, AdCallback callback, KsSplashScreenAd ksSplashScreenAd) {
        // The view is built with the application context; the listener captures param, which is
        // null on the openSplash path.
        splashView = ksSplashScreenAd.getView(AdManager.getInstance().getApplication(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdShowError(int code, String msg) {
                Log.i(TAG, "KSSplash  开屏\u2f34onAdShowError " + code + " extra " + msg);

                if (param != null) {
                    param.onError(code + "", msg);
                }
                finishSplash();
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "KSSplash  onAdClicked");
                if (param != null) {
                    param.onClick();
                } else {
                    // With no AdParam, events are reported by the stored placementId instead.
                    AdParam.reportEvent("kuaishou", AdParam.AdEvent.CLICKED, placementId);
                }
            }

            @Override
            public void onAdShowStart() {
                Log.i(TAG, "KSSplash  onAdShowStart");
                if (param != null) {
                    param.onShow();
                } else {
                    AdParam.reportEvent("kuaishou", AdParam.AdEvent.SHOW, placementId);
                }
            }

            @Override
            public void onAdShowEnd() {
                Log.i(TAG, "KSSplash  onAdShowEnd");
                if (param != null) {
                    // The natural end of the show and a skip both report completion and then
                    // dismissal; a skip sends no placement event when param is null, unlike the
                    // end of the show.
                    param.onComplete();
                    param.onDismiss();
                } else {
                    AdParam.reportEvent("kuaishou", AdParam.AdEvent.CLOSE, placementId);
                }
                finishSplash();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onSkippedAd() {
                Log.i(TAG, "KSSplash onSkippedAd");
                if (param != null) {
                    param.onComplete();
                    param.onDismiss();
                }
                finishSplash();
            }
        });
        // With a callback, the host places the view itself. Otherwise the view is nested in the
        // layout's fragment container, which fills AdManager's "splash" container.
        if (callback != null) {
            callback.addADView(splashView, "splash");
        } else {
            splashContainer = (FrameLayout) View.inflate(AdManager.getInstance().getTopActivity(), R.layout.kuaishou_splash_container, null);
            AdManager.getInstance().getContainer("splash").addView(splashContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fragmentContainer = splashContainer.findViewById(R.id.splash_fragment_container);
            if (fragmentContainer != null) {
                fragmentContainer.addView(splashView);
            }
            fragmentContainer.setVisibility(View.VISIBLE);
            // An empty click listener makes the container clickable, so taps on it are consumed
            // there and do not reach views beneath.
            fragmentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            splashContainer.setVisibility(View.VISIBLE);
        }
    }

    //开屏拉取广告
    public void openSplash(String slotId, String appId, String appKey) {
        Log.i(TAG, "KSSpalsh   openSplash - id = " + slotId + " appId = " + appId + "  appKey = " + appKey);
        // Returns without loading when the slot id or the app id is null; appKey is only logged.
        if (slotId == null || appId == null) {
            Log.i(TAG, "KSSpalsh   appId or code is null");
            return;
        }
        Log.i(TAG, "KSSpalsh   Start load Splash");
        // Stored before loading so that the load listener and the splash callbacks can report
        // events for this slot.
        placementId = slotId;
        // The SDK is set up with the app id before the load request is made.
        KuaiShouSdk.init(AdManager.getInstance().getApplication(), appId);
        long ksPositionId = Long.parseLong(slotId);
        KsScene scene = new KsScene.Builder(ksPositionId).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "KSSpalsh   Splash load failed;errorCode=" + code + ",errorMsg=" + msg);
                AdParam.reportEvent("kuaishou", AdParam.AdEvent.LOADFAIL, placementId);
            }

            @Override
            public void onRequestResult(int num) {
                Log.i(TAG, "KSSpalsh   Splash onRequestResult " + num);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                AdParam.AdEvent event;
                if (ksSplashScreenAd != null) {
                    // A loaded ad is shown at once with no AdParam or callback, which takes the
                    // container path in showSplash; LOADSUCC is reported after the show call.
                    showSplash(null, null, ksSplashScreenAd);
                    event = AdParam.AdEvent.LOADSUCC;
                } else {
                    Log.i(TAG, "KSSpalsh   Splash loaded,but is not ready");
                    event = AdParam.AdEvent.LOADFAIL;
                }
                AdParam.reportEvent("kuaishou", event, placementId);
            }
        });
    }

    //开屏拉取广告
    public void preloadSplash(final AdParam param) {

        // Unlike openSplash, the slot id is trimmed before parsing, and no SDK setup is done here.
        KsScene scene = new KsScene.Builder(Long.parseLong(param.getSlotId().trim())).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.debug(TAG, "KSAgent     Splash load failed;errorCode=" + code + ",errorMsg=" + msg);
                param.onLoadError(code + "", msg);
            }

            @Override
            public void onRequestResult(int payload) {
                Logger.debug(TAG, "KSAgent     Splash onRequestResult  " + payload);
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                if (ksSplashScreenAd != null) {
                    Logger.debug(TAG, "KSAgent     Splash load success" + ksSplashScreenAd.getECPM());
                    splashAds.put(param.getId(), ksSplashScreenAd);
                    // When bidding, the eCPM is published and onBidWin waits for the bid
                    // callback's onWin; otherwise the load counts as won at once.
                    if (param.isBidding()) {
                        param.setBidCallback(new AdParam.BidCallback() {
                            @Override
                            public void onWin() {
                                Logger.debug(TAG, "KSAgent     Splash load bid onWin");
                                param.onBidWin();
                            }

                            @Override
                            public void onFail() {
                                Logger.debug(TAG, "KSAgent     Splash load bid onFail");
                            }
                        });
                        param.setEcpm(ksSplashScreenAd.getECPM());
                    } else {
                        param.onBidWin();
                    }
                } else {
                    Logger.debug(TAG, "KSAgent     Splash loaded,but is null");
                    param.onLoadError("", "ksSplashScreenAd is null");
                }
            }
        });
    }

    public  void  releaseSplash(){
        // splashContainer is set only on the path with no callback, but the view itself is
        // released in every case.
        if (splashContainer != null) {
            ViewGroup rootView = (ViewGroup) splashContainer.getParent();
            if (rootView != null) {
                rootView.removeView(splashContainer);
            }
            //释放广告view
            splashContainer = null;
        }
        ViewUtils.release(splashView);
    }
}

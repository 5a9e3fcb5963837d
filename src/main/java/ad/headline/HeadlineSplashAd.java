/*
 * Shows splash ads in a view inflated from a layout and added over the current screen, through one
 * shared instance. startSplash loads and renders straight away. loadSplashAd stores a loaded ad
 * per AdParam id, and showSplash later hands it to openSplash. renderSplash places the ad's view
 * in splashContainer and maps its show, click, skip and time-over events to close and dismiss
 * calls. The fields adShown, closedNormally, currentAd and splashRootView are shared by both
 * flows, so a new open dismisses the one before it, and hideSplash and removeRootView reset them
 * on the UI thread.
 */
package ad.headline;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;

import ad.mediation.common.utils.PriceUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.norneVio.adapter.HeadlineAdapter;
import com.vimedia.ad.common.AdCallback;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;
import com.vimedia.core.common.utils.ScreenInfo;
import com.vimedia.core.common.utils.ScreenUtils;
import com.vimedia.core.common.utils.ThreadUtils;
import com.vimedia.core.kinetic.common.KineticHelper;
import com.vimedia.mediation.ad.headline.R;

/**
 * Splash ads in two flows. In startSplash, currentAd is null and events are reported by adId. In
 * loadSplashAd then showSplash, events go through the AdParam.
 */
public class HeadlineSplashAd {

    /**
     * The root of the splash now on screen, or null once it is hidden or removed. openSplash
     * checks it to dismiss an earlier splash first.
     */
    private RelativeLayout splashRootView = null;
    /**
     * Set true by openSplash and startSplash, and false by hideSplash and removeRootView.
     */
    public        boolean  isShowing      = false;
    /**
     * Used by AdParam.reportEvent whenever currentAd is null; only startSplash sets it.
     */
    private String         adId        = "";
    /**
     * Set true only by onAdShow. hideSplash and removeRootView use it to decide whether onClose is
     * sent before onDismiss; skip and time over clear it once they have sent onClose themselves.
     */
    private boolean        adShown     = false;
    /**
     * Set false only by onAdTimeOver and back to true by onAdSkip and by each new openSplash. The
     * delayed check after onAdShow reads it.
     */
    private boolean        closedNormally = true;
    private AdParam          currentAd      = null;
    /**
     * Root view per AdParam id, added by openSplash and removed by removeRootView. Dismiss can
     * therefore find an older splash even after a newer one has opened.
     */
    private SparseArray<ViewGroup> rootViews      = new SparseArray<>();
    /**
     * Ads loaded by loadSplashAd that wait for showSplash; each one is removed once it is opened.
     */
    private SparseArray<TTSplashAd> splashAds = new SparseArray<>();
    /**
     * Records onAdSkip under the ad id when the user skips.
     */
    private SparseArray<String>    closeReasons   = new SparseArray<>();

    /**
     * Holds the ad's view. renderSplash clears it before adding, so it holds a single splash view.
     */
    private FrameLayout splashContainer;

    private int screenWidth;
    private int screenHeight;

    private static HeadlineSplashAd instance;

    /**
     * The constructor stores itself in instance, so the result of new is not kept here. Any later
     * constructor call replaces the shared instance.
     */
    public static HeadlineSplashAd getInstance() {
        if (instance == null) {
            new HeadlineSplashAd();
        }
        return instance;
    }

    public HeadlineSplashAd() {
        instance = this;
    }

    /**
     * Needs openSplash or startSplash to have set splashRootView and splashContainer first. With a
     * null ad or no root view, it hides the splash instead, which dismisses currentAd if there is
     * one.
     */
    private void renderSplash(TTSplashAd ad) {
        if(ad!=null && splashRootView != null) {
            View splashView = ad.getSplashView();
            splashContainer.removeAllViews();
            splashContainer.addView(splashView);
            ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                @Override
                public void onAdClicked(View view, int i) {
                    Logger.debug(HeadlineAdapter.TAG,"HeadlineSplash onAdClicked");
                    if (currentAd != null) {
                        currentAd.onClick();
                    } else {
                        // In the startSplash flow there is no AdParam, so the click is reported by
                        // adId.
                        AdParam.reportEvent("headline", AdParam.EventType.CLICKED, adId);
                    }
                }

                @Override
                public void onAdShow(View view, int i) {
                    Logger.debug(HeadlineAdapter.TAG,"HeadlineSplash onAdShow");
                    adShown = true;
                    if (currentAd != null) {
                        currentAd.onShow();
                        final AdParam shownAd = currentAd;
                        // 6000 ms after showing, the root view of this ad is removed if it is still
                        // marked shown and the time-over path cleared closedNormally.
                        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (adShown && !closedNormally) {
                                    Logger.debug(HeadlineAdapter.TAG, "HeadlineSplash 闪屏未正常关闭");
                                    removeRootView(shownAd);
                                }
                            }
                        }, 6000L);

                    } else {
                        AdParam.reportEvent("headline", AdParam.EventType.SHOW, adId);
                    }
                }

                // Restoring closedNormally to true stops the delayed check after onAdShow from
                // running removeRootView a second time.
                @Override
                public void onAdSkip() {
                    Logger.debug(HeadlineAdapter.TAG,"HeadlineSplash onAdSkip");
                    if (currentAd != null) {
                        currentAd.onClose();
                        adShown = false;
                        removeRootView(currentAd);
                        closeReasons.put(currentAd.getId(), "onAdSkip");
                        closedNormally = true;
                    } else {
                        hideSplash();
                    }
                }

                @Override
                public void onAdTimeOver() {
                    // Cleared before anything else so the delayed check can see it. adShown is
                    // cleared just after, so that check only acts if a later onAdShow sets adShown
                    // again within the 6000 ms.
                    closedNormally = false;
                    Logger.debug(HeadlineAdapter.TAG,"HeadlineSplash onAdTimeOver");

                    if (currentAd != null) {
                        currentAd.onClose();
                        adShown = false;
                        removeRootView(currentAd);
                    } else {
                        hideSplash();
                    }
                }
            });
        }else {
            Logger.debug(HeadlineAdapter.TAG,"HeadlineSplash addSplashAD:"+(ad== null)+(splashRootView ==null));
            hideSplash();
        }
    }

    private void loadSplash(String codeId,Activity activity) {
        // The activity's orientation chooses either a landscape 1920x1080 or a portrait 1080x1920
        // accepted image size.
        int orientation = activity.getResources().getConfiguration().orientation ;
        AdSlot.Builder builder = new AdSlot.Builder()
                .setAdLoadType(TTAdLoadType.LOAD)
                .setCodeId(codeId)
                .setSupportDeepLink(true);
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            builder.setOrientation(TTAdConstant.HORIZONTAL).
                    setImageAcceptedSize(1920,1080);
        }else{
            builder.setOrientation(TTAdConstant.VERTICAL).
                    setImageAcceptedSize(1080,1920);
        }

        AdSlot adSlot = builder.build();
        Logger.debug(HeadlineAdapter.TAG, "HeadlineSplash 开始请求开屏广告");
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The 5000 passed with the listener is the load time limit; when it runs out, onTimeout
        // hides the splash.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @MainThread
            @Override
            public void onError(int code, String message) {
                Logger.debug(HeadlineAdapter.TAG, "HeadlineSplash message=" + message+",code="+code);
                // Load results are reported by adId only in the startSplash flow. hideSplash runs
                // in both flows so the placeholder view is removed.
                if (currentAd == null) {
                    AdParam.reportEvent("headline", AdParam.EventType.LOADFAIL, adId);
                }
                hideSplash();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Logger.debug(HeadlineAdapter.TAG, "HeadlineSplash 开屏广告请求成功"+ad.getInteractionType());
                if (currentAd == null) {
                    AdParam.reportEvent("headline", AdParam.EventType.LOADSUCC, adId);
                }
                renderSplash(ad);
            }

            @MainThread
            @Override
            public void onTimeout() {
                if (currentAd == null) {
                    AdParam.reportEvent("headline", AdParam.EventType.LOADFAIL, adId);
                }
                Logger.debug(HeadlineAdapter.TAG, "HeadlineSplash 开屏广告加载超时");
                hideSplash();
            }
        }, 5000);
    }

    /**
     * A splash root still present is taken off screen, and the previous currentAd gets onDismiss
     * before being replaced. Its rootViews entry is left in place. State is then reset for the new
     * ad.
     */
    void openSplash(final AdCallback adContainer, TTSplashAd ad, final AdParam adParam) {
        if(splashRootView!=null){
            ViewGroup parent = (ViewGroup) splashRootView.getParent();
            if (parent != null) {
                parent.removeView(splashRootView);
            }
            splashRootView = null;
            if(currentAd != null) {
                currentAd.onDismiss();
            }
        }
        isShowing = true;
        Logger.debug(HeadlineAdapter.TAG, "HeadlineSplash openSplash - ad&param");
        currentAd = adParam;
        adShown = false;
        closedNormally = true;
        // A new root is inflated on every call. It is placed by the container under the splash
        // name and recorded in rootViews by ad id, so removeRootView can find it later.
        splashRootView = (RelativeLayout) View.inflate(AdManager.getInstance().getApplication(), R.layout.activity_splash_headline, null);
        adContainer.addADView(splashRootView,"splash");
        splashContainer = splashRootView.findViewById(R.id.splash_container);
        splashRootView.setVisibility(View.VISIBLE);
        splashContainer.setVisibility(View.VISIBLE);
        rootViews.put(currentAd.getId(), splashRootView);

        renderSplash(ad);

    }

    /**
     * removeRootView sends onDismiss, and onClose first if the ad was shown.
     */
    public void dismiss(AdParam adParam) {
        getInstance().removeRootView(adParam);
    }


    /**
     * Fails through onFail if there is no activity, or if no stored ad exists for the id, for
     * example before loadSplashAd's load callback or after an earlier show.
     */
    public void showSplash(AdParam adParam, AdCallback adContainer) {
        if(adContainer==null || adContainer.getActivity()==null) {
            Logger.debug(HeadlineAdapter.TAG, "HeadlineSplash   Splash open failed,adContainer is null");
            adParam.onFail("","adContainer is null");
            return;
        }
        TTSplashAd ad = splashAds.get(adParam.getId());
        if(ad!=null){
            getInstance().openSplash(adContainer, ad, adParam);
            // Removed after opening, so each loaded ad is shown at most once.
            splashAds.remove(adParam.getId());
        } else {
            adParam.onFail("", "ttSplashAd is null");
        }


    }



    /**
     * Reuses a splash layout already in the current activity if one is found, otherwise inflates
     * one into the splash container. A view from KineticHelper, if any, fills the container while
     * loadSplash requests the ad, with id used as the code id. The app id is handed to
     * HeadlineConfig before loading.
     */
    public void startSplash(String id, String appId, String appKey){
        Logger.debug(HeadlineAdapter.TAG, "HeadlineSplash openSplash - id = " + id+ " appId = "+ appId +"  appKey = ***" );
        adId = id;
        currentAd = null;
        isShowing = true;
        adShown = false;
        splashRootView =  AdManager.getInstance().getCurrentActivity().findViewById(R.id.headline_splash_layout);
        if(splashRootView == null) {
            splashRootView = (RelativeLayout) View.inflate(AdManager.getInstance().getCurrentActivity(), R.layout.activity_splash_headline, null);
            AdManager.getInstance().getContainer("splash").addView(splashRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        splashContainer = splashRootView.findViewById(R.id.splash_container);
        View view = KineticHelper.instance().createView(AdManager.getInstance().getCurrentActivity(), false);
        if (view != null) {
            splashContainer.addView(view);
        }
        splashContainer.setVisibility(View.VISIBLE);
        // swallows clicks so they do not reach the views below the splash
        splashContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        splashRootView.setVisibility(View.VISIBLE);
        HeadlineConfig.getInstance().setAppId(appId);
        Logger.debug(HeadlineAdapter.TAG, "HeadlineSplash HeadLineSplashActivity00000000000");
        loadSplash(id,AdManager.getInstance().getCurrentActivity());
    }



    /**
     * Only loadSplashAd uses these values, and only in landscape.
     */
    public void refreshScreenSize() {
        ScreenInfo screenInfo = ScreenUtils.getScreenInfo(AdManager.getInstance().getApplication());
        screenWidth = screenInfo.getWidth();
        screenHeight = screenInfo.getHeight();
    }

    public void loadSplashAd(final AdParam adParam) {
        refreshScreenSize();
        // Orientation comes from the application resources. Landscape uses the measured screen
        // size, and portrait a fixed 1080x1920.
        int orientation = AdManager.getInstance().getApplication().getResources().getConfiguration().orientation ;
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adParam.getCodeId())
                .setSupportDeepLink(true);
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            builder.setOrientation(TTAdConstant.HORIZONTAL).
                    setImageAcceptedSize(screenWidth,screenHeight);
        }else{
            builder.setOrientation(TTAdConstant.VERTICAL).
                    setImageAcceptedSize(1080,1920);
        }

        AdSlot adSlot = builder.build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(AdManager.getInstance().getApplication());
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @MainThread
            @Override
            public void onError(int code, String message) {
                Logger.debug(HeadlineAdapter.TAG, "HeadlineSplash      errorCode"+code+",errorMessage="+message);
                adParam.onError(String.valueOf(code), message);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Logger.warn(HeadlineAdapter.TAG,"HeadlineSplash      开屏广告请求成功");
                if(ad==null){
                    Logger.debug(HeadlineAdapter.TAG,"HeadlineSplash      ttSplashAd is null");
                    adParam.onError("ttSplashAd is null","ttSplashAd is null");
                    return;
                }
                // Stored before the bidding checks, so an ad that then fails with price==null can
                // still be opened by showSplash.
                splashAds.put(adParam.getId(),ad);
                if(ad!=null){
                    if(ad.getMediaExtraInfo()!=null){
                        // A non-empty request_id from the SDK's extra info is copied onto adParam
                        // as an extra.
                        if (!TextUtils.isEmpty((String)ad.getMediaExtraInfo().get("request_id"))) {
                            adParam.putExtra("request_id", (String) ad.getMediaExtraInfo().get("request_id"));
                        }
                    }
                }
                if(adParam.isBidding()){
                    if(ad==null){
                        adParam.onError("","ttSplashAd==null");
                        return;
                    }
                    if(ad.getMediaExtraInfo()==null || ad.getMediaExtraInfo().get("price")==null){
                        adParam.onError("","price==null");
                        return;
                    }
                    // In bidding mode, success waits for the bid result. onWin sends the adjusted
                    // win price to the ad and then onLoadSuccess. onFail only reports the adjusted
                    // loss price with the fixed code.
                    adParam.bid(new AdParam.BidCallback() {
                        @Override
                        public void onWin() {
                            ad.win((double) PriceUtils.winPrice((Integer) ad.getMediaExtraInfo().get("price")));
                            adParam.onLoadSuccess();
                        }

                        @Override
                        public void onFail() {
                            Logger.warn(HeadlineAdapter.TAG,"splash bid onFail");
                            ad.loss((double) PriceUtils.lossPrice((Integer) ad.getMediaExtraInfo().get("price")),"102",null);
                        }
                    });
                    // adParam records the raw SDK price, not the adjusted one.
                    adParam.setPrice((Integer) ad.getMediaExtraInfo().get("price"));
                }else{
                    adParam.onLoadSuccess();
                }

            }

            @MainThread
            @Override
            public void onTimeout() {
                // A timeout is reported as an error with an empty code.
                adParam.onError("","time out");
            }
        }, 5000);
    }


    /**
     * Removes splashRootView but leaves any rootViews entry. For currentAd only, it sends onClose
     * if onAdShow ran, then onDismiss. With currentAd null, as in startSplash, only the view is
     * removed.
     */
    public void hideSplash() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (splashRootView != null) {
                    ViewGroup parent = (ViewGroup) splashRootView.getParent();
                    if (parent != null) {
                        parent.removeView(splashRootView);
                    }
                    splashRootView = null;
                }
                isShowing = false;
                if (currentAd != null){
                    if(adShown) {
                        currentAd.onClose();
                    }
                    currentAd.onDismiss();
                }
                adShown = false;
            }
        });
    }


    /**
     * Works on the root view recorded for this ad's id rather than on splashRootView, so
     * dismissing an older ad leaves a newer splash in place. adShown is shared, though, so whether
     * onClose is sent depends on the latest shown splash.
     */
    public void removeRootView(final AdParam adParam) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup mRootView = rootViews.get(adParam.getId());
                Logger.debug(HeadlineAdapter.TAG,"HeadlineSplash mRootView为空"+(mRootView==null));
                if(mRootView!=null) {
                    ViewGroup parent = (ViewGroup) mRootView.getParent();
                    if (parent != null) {
                        parent.removeView(mRootView);
                    }
                    rootViews.remove(adParam.getId());
                    // Gone and dismissed here, so a later openSplash does not dismiss it again.
                    if (mRootView == splashRootView) {
                        splashRootView = null;
                    }
                }
                // Runs even when no root view was found, so callers still get onDismiss for an ad
                // already taken off screen.
                isShowing = false;
                if (adParam!= null){
                    if(adShown) {
                        adParam.onClose();
                    }
                    adParam.onDismiss();
                }
                adShown = false;
            }
        });
    }

}

/*
 * Shows a Baidu splash ad in a layout added to the host's "splash" container. loadSplash
 * initializes the SDK config with the given app id, inflates the layout when needed and fills its
 * inner container with a view from ViewProvider. It then builds the request and calls loadAndShow.
 * Every SDK callback reports a status for the code id. Dismissal, failure and closing the landing
 * page all remove the layout through dismissSplash. The most recent constructor call sets the
 * static instance, and getInstance creates one if none exists.
 */
package com.ad.baidu;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.norneVio.adapter.BaiduAdapter;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.TaskUtils;
import com.vimedia.core.common.view.ViewUtils;
import com.vimedia.core.kinetic.view.ViewProvider;

/**
 * 开屏广告
 */
public class BaiduSplashAd {

    /**
     * Each constructor call overwrites this field, so the last object created is the one
     * getInstance returns.
     */
    public static BaiduSplashAd instance;

    /**
     * Inner container inside splashView that the SDK renders into; it is looked up again on each
     * load.
     */
    private RelativeLayout splashContainer;

    /**
     * Root of the inflated splash layout. dismissSplash does not clear it, so the parent check in
     * loadSplash decides whether it is reused.
     */
    private RelativeLayout splashView;

    public BaiduSplashAd() {
        instance = this;
    }

    public static BaiduSplashAd getInstance() {
        if (instance == null) {
            new BaiduSplashAd();
        }
        return instance;
    }

    /**
     * 获取启动页广告
     *
     * @param codeId 广告ID
     * @param appId  应用ID
     * @param appKey 未使用
     */
    public void loadSplash(final String codeId, String appId, String appKey) {
        // The SDK config is built and initialized on every load, separately from
        // BaiduSdkInitializer's once-only flag.
        BDAdConfig adConfig = new BDAdConfig.Builder()
                .setAppsid(appId)
                .build(AdManager.getInstance().getApplication());
        adConfig.init();

        // Inflated and added to the "splash" container while splashView is null or was detached by
        // dismissSplash.
        if (splashView == null || splashView.getParent() == null) {
            splashView = (RelativeLayout) View.inflate(AdManager.getInstance().getContext(), R.layout.activity_splash_baidu1, null);
            ViewGroup viewGroup = AdManager.getInstance().getContainer("splash");
            viewGroup.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Looked up after the check above, since splashView may be a layout that was just
        // inflated.
        splashContainer = splashView.findViewById(R.id.splash_container);

        // Old content is cleared first, so repeated loads do not stack views in the container.
        splashContainer.removeAllViews();
        splashContainer.addView(ViewProvider.getInstance().createView(AdManager.getInstance().getContext(), false));

        splashContainer.setVisibility(View.VISIBLE);
        splashView.setVisibility(View.VISIBLE);

        // Width, height and extras are fixed here; the SDK takes the extra values as strings.
        RequestParameters.Builder requestBuilder = new RequestParameters.Builder()
                .setHeight(1280)
                .setWidth(720)
                .addExtra("timeout", "4200")
                .addExtra("fetchAd", "false")
                .addExtra("displayDownloadInfo", "true")
                .addExtra("use_dialog_frame", "false");

        SplashAd splashAd = new SplashAd(AdManager.getInstance().getContext(), codeId, requestBuilder.build(), new SplashInteractionListener() {

            @Override
            public void onADLoaded() {
                Log.i(BaiduAdapter.TAG, "onADLoaded");
                AdParam.report("baidu", AdParam.Status.LOADSUCC, codeId);
            }

            @Override
            public void onAdPresent() {
                Log.i(BaiduAdapter.TAG, "onAdPresent");
                AdParam.report("baidu", AdParam.Status.SHOW, codeId);
                // The container is made visible again when the ad appears.
                splashContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClick() {
                Log.i(BaiduAdapter.TAG, "onAdClick");
                AdParam.report("baidu", AdParam.Status.CLICKED, codeId);
            }

            @Override
            public void onAdDismissed() {
                Log.i(BaiduAdapter.TAG, "onAdDismissed");
                AdParam.report("baidu", AdParam.Status.CLOSE, codeId);
                dismissSplash();
            }

            @Override
            public void onAdFailed(String reason) {
                Log.i(BaiduAdapter.TAG, "baidu加载失败:" + reason);
                AdParam.report("baidu", AdParam.Status.LOADFAIL, codeId);
                // A failed load also removes the layout, so the splash container is not left
                // holding an empty layout.
                dismissSplash();
            }

            @Override
            public void onLpClosed() {
                Log.i(BaiduAdapter.TAG, "lp页面关闭");
                // Closing the landing page reports CLOSE.
                AdParam.report("baidu", AdParam.Status.CLOSE, codeId);
                dismissSplash();
            }

            @Override
            public void onAdCacheSuccess() {
            }

            @Override
            public void onAdCacheFailed() {
            }
        });
        // The callbacks above read the splashContainer and splashView fields when they run, not
        // copies taken at this call, so a later loadSplash changes what they act on.
        splashAd.loadAndShow(splashContainer);
    }

    public void dismissSplash() {
        // Removal runs later as a task posted through TaskUtils, and splashView is read when that
        // task runs, not when dismissSplash is called.
        TaskUtils.post(new Runnable() {
            @Override
            public void run() {
                // splashView is left pointing at the removed layout.
                if (splashView != null) ViewUtils.removeView(splashView);
            }
        });
    }


}

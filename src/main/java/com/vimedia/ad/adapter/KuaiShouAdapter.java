/*
 * Holds per-adapter agents for plaque and plaquevideo, but uses the SplashAgent singleton for both
 * the id-based openSplash and splash AdParams. init hands KuaiShouSdk the host application and app
 * id, which takes effect only while the SDK reports no app id yet. Types such as msg, video or
 * banner fall through every switch unhandled.
 */
package com.vimedia.ad.adapter;

import com.ad.kuaishou.FullScreenVideoAgent;
import com.ad.kuaishou.InterstitialAdAgent;
import com.ad.kuaishou.KuaiShouSdk;
import com.ad.kuaishou.SplashAgent;
import com.vimedia.ad.common.AdCallback;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.ad.common.BaseAdapter;
import com.vimedia.core.common.utils.Logger;

/**
 * The host's entry to the Kuaishou network: routes each AdParam to its agent by type
 * (splash, plaque, plaquevideo).
 */
public class KuaiShouAdapter extends BaseAdapter {

    public static final String TAG = "KuaiShouAdapter";

    private final InterstitialAdAgent interstitialAgent = new InterstitialAdAgent();
    private final FullScreenVideoAgent fullScreenVideoAgent = new FullScreenVideoAgent();

    @Override
    public void init(String appId, String appKey) {
        // appKey is not passed on; KuaiShouSdk skips init whenever KsAdSDK already reports an app
        // id.
        KuaiShouSdk.init(AdManager.getInstance().getApplication(), appId);
    }

    @Override
    public void openSplash(String id, String appId, String appKey) {
        // Unlike the param path, this shows a splash straight from ids, with no AdParam or
        // callback.
        SplashAgent.getInstance().openSplash(id, appId, appKey);
    }

    @Override
    public void loadAd(AdParam param) {
        Logger.debug(TAG, "loadAd type = " + param.getType() + " code = " + param.getCode());
        switch (param.getType()) {
            case "splash":
                // A splash AdParam is only preloaded here; it is shown later through openAd with
                // the host's callback.
                SplashAgent.getInstance().preloadSplash(param);
                break;
            case "plaque":
                interstitialAgent.loadAd(param);
                break;
            case "plaquevideo":
                fullScreenVideoAgent.loadAd(param);
                break;
        }
    }

    @Override
    public void openAd(AdParam param, AdCallback callback) {
        switch (param.getType()) {
            case "splash":
                SplashAgent.getInstance().showAd(param, callback);
                break;
            case "plaque":
                interstitialAgent.showAd(param, callback);
                break;
            case "plaquevideo":
                fullScreenVideoAgent.showAd(param, callback);
                break;
        }
    }

    @Override
    public void closeAd(AdParam param) {
        // the video pages close themselves; only a splash view is taken down
        if ("splash".equals(param.getType())) {
            SplashAgent.getInstance().releaseSplash();
        }
    }

    @Override
    public void releaseAd(AdParam param) {
        // Release uses discardAd on all three agents, unlike closeAd, which touches only splash.
        switch (param.getType()) {
            case "splash":
                SplashAgent.getInstance().discardAd(param);
                break;
            case "plaque":
                interstitialAgent.discardAd(param);
                break;
            case "plaquevideo":
                fullScreenVideoAgent.discardAd(param);
                break;
        }
    }
}

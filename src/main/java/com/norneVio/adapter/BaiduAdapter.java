/*
 * Owns one agent per ad type for its whole life and forwards each host call by AdParam.getType();
 * unknown types fall through every switch and do nothing. Splash has two paths: openSplash goes to
 * the BaiduSplashAd singleton with ids, while a splash AdParam goes to this adapter's own
 * SplashAgent. Only splash and plaque receive the host's AdCallback when opened.
 */
package com.norneVio.adapter;

import android.util.Log;

import com.ad.baidu.BaiduFeedAd;
import com.ad.baidu.BaiduSdkInitializer;
import com.ad.baidu.BaiduSplashAd;
import com.ad.baidu.FullScreenVideoAgent;
import com.ad.baidu.InterstitialAgent;
import com.ad.baidu.RewardVideoAgent;
import com.ad.baidu.SplashAgent;
import com.vimedia.ad.common.AdCallback;
import com.vimedia.ad.common.AdParam;
import com.vimedia.ad.common.BaseAdapter;

/**
 * The Baidu adapter the host loads: routes each AdParam to the agent of its type.
 */
public class BaiduAdapter extends BaseAdapter {

    public static final String TAG = "BaiduAdapter";

    private final SplashAgent splashAgent = new SplashAgent();
    private final InterstitialAgent interstitialAgent = new InterstitialAgent();
    private final FullScreenVideoAgent fullScreenVideoAgent = new FullScreenVideoAgent();
    private final RewardVideoAgent rewardVideoAgent = new RewardVideoAgent();
    private final BaiduFeedAd feedAd = new BaiduFeedAd();

    @Override
    public void init(String appId, String appKey) {
        // Only the app id reaches the initialiser; appKey is dropped.
        BaiduSdkInitializer.initialize(appId);
    }

    @Override
    public void openSplash(String id, String appId, String appKey) {
        BaiduSplashAd.getInstance().loadSplash(id, appId, appKey);
    }

    @Override
    public void loadAd(AdParam param) {
        Log.i(TAG, "loadAd " + param.getType());
        // The msg type loads into feedAd but has a branch only in closeAd, not in openAd or
        // releaseAd.
        switch (param.getType()) {
            case "splash":
                splashAgent.loadAd(param);
                break;
            case "plaque":
                interstitialAgent.loadAd(param);
                break;
            case "plaquevideo":
                fullScreenVideoAgent.loadAd(param);
                break;
            case "video":
                rewardVideoAgent.loadAd(param);
                break;
            case "msg":
                feedAd.loadFeedAd(param);
                break;
        }
    }

    @Override
    public void openAd(AdParam param, AdCallback callback) {
        // The two video agents are shown with the param alone, so the callback passed here is
        // dropped for them.
        switch (param.getType()) {
            case "splash":
                splashAgent.showAd(param, callback);
                break;
            case "plaque":
                interstitialAgent.showAd(param, callback);
                break;
            case "plaquevideo":
                fullScreenVideoAgent.showAd(param);
                break;
            case "video":
                rewardVideoAgent.showAd(param);
                break;
        }
    }

    @Override
    public void closeAd(AdParam param) {
        switch (param.getType()) {
            case "splash":
                // destroySplash takes no param, so this branch does not tell the agent which
                // splash param asked.
                splashAgent.destroySplash();
                break;
            case "msg":
                feedAd.closeAd(param);
                break;
        }
    }

    @Override
    public void releaseAd(AdParam param) {
        // Release goes through removeAd for splash and the three other full-screen types; splash
        // is handled here and in closeAd by different agent methods.
        switch (param.getType()) {
            case "splash":
                splashAgent.removeAd(param);
                break;
            case "plaque":
                interstitialAgent.removeAd(param);
                break;
            case "plaquevideo":
                fullScreenVideoAgent.removeAd(param);
                break;
            case "video":
                rewardVideoAgent.removeAd(param);
                break;
        }
    }
}

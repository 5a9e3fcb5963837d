/*
 * Keeps one loader per native and video type, but every splash call goes through the
 * HeadlineSplashAd singleton, for the id-based openSplash and the AdParam paths alike. init must
 * come before loads: HeadlineConfig starts the SDK, and the tests expect a msg load made earlier
 * to fail with code 4000. Release exists only for the two video types, and close only for splash,
 * plaque and msg.
 */
package com.norneVio.adapter;

import ad.headline.ExpressAdLoader;
import ad.headline.FeedAdLoader;
import ad.headline.HeadlineConfig;
import ad.headline.HeadlineFullScreenVideo;
import ad.headline.HeadlineRewardVideo;
import ad.headline.HeadlineSplashAd;
import com.vimedia.ad.common.AdCallback;
import com.vimedia.ad.common.AdParam;
import com.vimedia.ad.common.BaseAdapter;
import com.vimedia.core.common.utils.Logger;

/**
 * The host's entry to the headline network: routes each AdParam to the agent of its type.
 * Native types (plaque, msg) have nothing to open: the host renders their model.
 */
public class HeadlineAdapter extends BaseAdapter {
    public static final String TAG = "HeadlineAdapter";

    private final ExpressAdLoader expressAdLoader = new ExpressAdLoader();
    private final FeedAdLoader feedAdLoader = new FeedAdLoader();
    private final HeadlineFullScreenVideo fullScreenVideo = new HeadlineFullScreenVideo();
    private final HeadlineRewardVideo rewardVideo = new HeadlineRewardVideo();

    @Override
    public void init(String appId, String appKey) {
        Logger.debug(TAG, "init appId=" + appId);
        // appKey is not used; once TTAdSdk reports a successful init, later calls with another id
        // do nothing.
        HeadlineConfig.getInstance().setAppId(appId);
    }

    @Override
    public void openSplash(String id, String appId, String appKey) {
        // Shown at once from ids rather than an AdParam; the tests expect its events under the tag
        // headline and the given code.
        HeadlineSplashAd.getInstance().startSplash(id, appId, appKey);
    }

    @Override
    public void loadAd(AdParam param) {
        Logger.debug(TAG, "loadAd type=" + param.getType() + " code=" + param.getCode());
        // Types not listed, such as banner, fall through without any call back to the host.
        switch (param.getType()) {
            case "splash":
                HeadlineSplashAd.getInstance().loadSplashAd(param);
                break;
            case "plaque":
                expressAdLoader.loadExpressAd(param);
                break;
            case "plaquevideo":
                fullScreenVideo.loadVideoAd(param);
                break;
            case "video":
                rewardVideo.loadVideo(param);
                break;
            case "msg":
                feedAdLoader.loadFeedAd(param);
                break;
        }
    }

    @Override
    public void openAd(AdParam param, AdCallback callback) {
        // Per the tests, a callback that supplies no container makes a splash report onFail(,
        // adContainer is null), while plaquevideo adds no call at all.
        switch (param.getType()) {
            case "splash":
                HeadlineSplashAd.getInstance().showSplash(param, callback);
                break;
            case "plaquevideo":
                fullScreenVideo.showVideoAd(param, callback);
                break;
            case "video":
                rewardVideo.openVideo(param, callback);
                break;
        }
    }

    @Override
    public void closeAd(AdParam param) {
        switch (param.getType()) {
            case "splash":
                HeadlineSplashAd.getInstance().dismiss(param);
                break;
            case "plaque":
                expressAdLoader.closeMessage(param);
                break;
            case "msg":
                feedAdLoader.closeMessage(param);
                break;
        }
    }

    @Override
    public void releaseAd(AdParam param) {
        // After release, opening the same plaquevideo or video param shows nothing, as the tests
        // check.
        switch (param.getType()) {
            case "plaquevideo":
                fullScreenVideo.removeVideoAd(param);
                break;
            case "video":
                rewardVideo.removeAd(param);
                break;
        }
    }
}

/*
 * Loads full-screen video ads from the KsAdSDK and shows them later, keyed by the AdParam id.
 * loadAd builds a scene from the numeric slot id and the current orientation, keeps the first ad
 * returned in fullScreenAds, then either registers a bid callback and reports the eCPM or calls
 * onBidWin at once. showAd takes the stored ad out of the map, so each loaded ad can be shown at
 * most once. It then attaches a listener that forwards click, show, error and dismiss events to
 * the AdParam, and plays the ad in the callback's activity. showSuccess records for each id
 * whether playback really started, and discardAd drops a stored ad unshown.
 */
package com.ad.kuaishou;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.vimedia.ad.common.AdCallback;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;
import ad.mediation.common.utils.PriceUtils;

import java.util.List;

import static com.vimedia.ad.adapter.KuaiShouAdapter.TAG;

//全屏视频拉取
public class FullScreenVideoAgent {

    /**
     * Ads loaded but not yet shown, keyed by AdParam id; filled by loadAd and emptied for that id
     * by showAd or discardAd.
     */
    private SparseArray<KsFullScreenVideoAd> fullScreenAds = new SparseArray<>();
    /**
     * Per-id flag set to false when showAd begins and to true on onVideoPlayStart; onPageDismiss
     * reads it and then removes it.
     */
    private SparseArray<Boolean> showSuccess = new SparseArray<>();

    // 2: landscape, 1: portrait
    private int getScreenOrientation(Activity activity) {
        int targetOrientation;
        if (activity != null) {
            int orientation = activity.getResources().getConfiguration().orientation;
            targetOrientation = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? 2 : 1;
        } else {
            if (AdManager.getInstance().getTopActivity() != null) {
                int orientation = AdManager.getInstance().getTopActivity().getResources().getConfiguration().orientation;
                targetOrientation = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? 2 : 1;
            } else {
                targetOrientation = 1;
            }
        }
        return targetOrientation;
    }

    //丢弃广告
    public void discardAd(final AdParam adParam) {
        if (adParam != null) {
            fullScreenAds.remove(adParam.getId());
        }
    }

    public void onAdIgnored(final AdParam param) {

    }

    //展示广告
    public void showAd(final AdParam param, AdCallback callback) {
        final KsFullScreenVideoAd fullScreenVideoAd = fullScreenAds.get(param.getId());
        // Reset before any early return, so a true left over from an earlier show of the same id
        // cannot carry into this one.
        showSuccess.put(param.getId(), false);
        // The ad is removed before its validity is checked, so a failed show still consumes it; a
        // second showAd for the same id finds null and reports an error.
        fullScreenAds.remove(param.getId());
        Logger.debug(TAG, " ksFullScreenVideoAd.isAdEnable()" + (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()));
        if (fullScreenVideoAd == null || !fullScreenVideoAd.isAdEnable()) {
            Logger.error(TAG, "KSAgent     Full screen video is null or is not enable");
            param.onError("", "Full screen video is null or is not enable");
            return;
        }
        // For bids, the ad is given its winning price, which PriceUtils.winPrice derives from the
        // ad's own eCPM, before playback.
        if (param.isBidding()) {
            fullScreenVideoAd.setBidEcpm(PriceUtils.winPrice(fullScreenVideoAd.getECPM()));
        }
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.debug(TAG, "KSAgent     Full screen video click");
                param.onClick();
            }

            @Override
            public void onVideoPlayStart() {
                Logger.debug(TAG, "KSAgent     Full screen video play start");
                param.onShow();
                showSuccess.put(param.getId(), true);
            }

            @Override
            public void onVideoPlayEnd() {
                Logger.debug(TAG, "KSAgent     Full screen video play end");
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                Logger.debug(TAG, "KSAgent     Full screen video play error,errorCode=" + code + ",extra" + extra);
                param.onError(code + "", extra + "");
            }

            @Override
            public void onSkippedVideo() {
                Logger.debug(TAG, "KSAgent     Full screen video ship");
            }

            @Override
            public void onPageDismiss() {
                Logger.debug(TAG, "KSAgent     Full screen video closed");
                // Completion is reported only if onVideoPlayStart ran; otherwise the close counts
                // as a failed show. onDismiss follows in both cases, after the flag is cleared.
                if (showSuccess.get(param.getId())) {
                    param.onComplete();
                } else {
                    param.onError("", "ad is not show success");
                }
                showSuccess.remove(param.getId());
                param.onDismiss();
            }
        });

        // Landscape playback is chosen when getScreenOrientation returns 2 for the callback's
        // activity, or for the top activity if that one is null.
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(true)
                .showLandscape(getScreenOrientation(callback.getActivity()) == 2)
                .build();
        fullScreenVideoAd.showFullScreenVideoAd(callback.getActivity(), playConfig);
    }

    //拉取全屏视频广告
    public void loadAd(final AdParam param) {
        // The slot id is trimmed and parsed as a long; a non-numeric id throws
        // NumberFormatException before any request is sent.
        long ksPositionId = Long.parseLong(param.getSlotId().trim());
        // No activity is passed, so the requested orientation comes from the current top activity,
        // or is portrait if there is none.
        KsScene scene = new KsScene.Builder(ksPositionId)
                .screenOrientation(getScreenOrientation(null))
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.error(TAG, "KSAgent     Full screen video load fail,errorCode=" + errorCode + "errorMsg=" + errorMsg);
                param.onLoadError(errorCode + "", errorMsg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // onLoaded is reported even when the list is empty, in which case onLoadError
                // follows.
                param.onLoaded();
                if (list != null && list.size() > 0) {
                    // Only the first ad is kept; any later entries are ignored, and an ad already
                    // stored under the same id is replaced.
                    KsFullScreenVideoAd fullScreenVideoAd = list.get(0);
                    fullScreenAds.put(param.getId(), fullScreenVideoAd);
                    // When bidding, the eCPM is published through setEcpm and onBidWin waits until
                    // the bid callback's onWin runs; non-bidding loads count as won at once.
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
                        param.setEcpm(list.get(0).getECPM());
                    } else {
                        param.onBidWin();
                    }
                    Logger.debug(TAG, "KSAgent     Full screen video load success");
                } else {
                    param.onLoadError("", "Ad data is null");
                    Logger.error(TAG, "KSAgent     Full screen video load fail,list return empty.");
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });

    }

}

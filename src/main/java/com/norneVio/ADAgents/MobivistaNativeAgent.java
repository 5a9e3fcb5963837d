/*
 * Loads native ads for a request through either a bidding or a plain handler, chosen by
 * isBidding(). On a successful load, the first campaign becomes a NativeAdModel with text, icon,
 * one image and an inflated media view. The handler is kept by request id so registerView can
 * later bind the host's views to the campaign. The bidding path runs an auction first and loads
 * only after a win, when NativeBidCallback calls bidLoad with the token. A release callback on the
 * request removes the handler and destroys the media view.
 */
package com.norneVio.ADAgents;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.mtg.R;
import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.ad.nat.NativeAdModel;
import com.vimedia.ad.nat.NativeData;
import com.vimedia.core.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobivistaNativeAgent {


    /**
     * Handlers by request id for the bidding path, stored when onAdLoaded fires and removed on
     * release or by remove().
     */
    private SparseArray<MBBidNativeHandler> bidHandlers = new SparseArray<MBBidNativeHandler>();
    /**
     * Same role for the plain path.
     */
    private SparseArray<MBNativeHandler> nativeHandlers = new SparseArray<MBNativeHandler>();


    /**
     * Builds the bid handler and attaches its listener first, then starts the auction; onAdLoaded
     * fires only after a won bid calls bidLoad on this handler.
     */
    private void loadBidNative(final AdParam adParam) {
        Logger.e(MobivistaAdapter.TAG, " MVNativeAgent  bid  Load = " + adParam.getId());
        // The properties ask for one ad, with video support at 720 by 480.
        Map<String, Object> map = MBBidNativeHandler.getNativeProperties("", adParam.getUnitId());
        map.put("ad_num", 1);
        map.put("native_video_width", 720);
        map.put("native_video_height", 480);
        map.put("videoSupport", true);
        final MBBidNativeHandler bidHandler = new MBBidNativeHandler(map, AdManager.getInstance().getActivity());
        bidHandler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> list, int arg1) {
                Logger.e(MobivistaAdapter.TAG, " MVNativeAgent bid  onAdLoaded = " + adParam.getId());
                // Stored before the list is checked; registerView and onRelease look it up by id
                // later.
                bidHandlers.put(adParam.getId(), bidHandler);
                if (list != null && list.size() > 0) {
                    // Only the first campaign is used, in line with the requested ad_num of 1.
                    Campaign campaign = list.get(0);

                    NativeAdModel adModel = new NativeAdModel(AdManager.getInstance().getApplication(), adParam);
                    adModel.setAdObject(campaign);
                    adModel.setDesc(campaign.getAppDesc());
                    // Every model is typed "video", whatever the campaign holds.
                    adModel.setAdType("video");
                    adModel.setTitle(campaign.getAppName());
                    adModel.setIconUrl(campaign.getIconUrl());

                    List<String> imageList = new ArrayList<>();
                    imageList.add(campaign.getImageUrl());
                    adModel.setImageList(imageList);
                    Logger.i(MobivistaAdapter.TAG, campaign.getType() + " MVNativeAgent  onAdLoaded" + campaign.getImageUrl());
                    final MBMediaView mediaView;
                    LayoutInflater inflater = LayoutInflater.from(AdManager.getInstance().getApplication());
                    // The layout is inflated without a parent; the host places contentView itself
                    // through the model's media view.
                    View contentView = inflater.inflate(R.layout.mtg_native_default,
                            null);
                    mediaView = contentView
                            .findViewById(R.id.mtg_media_view);

                    mediaView.setAllowVideoRefresh(true); // verify the right of MTGMediaView to refresh video when the current visibility is invisible or GONE
                    mediaView.setAllowLoopPlay(true);
                    mediaView.setProgressVisibility(true);
                    mediaView.setNativeAd(
                            campaign); //Set the loaded Campaign into MBMediaView after the native ad load is successful

                    adModel.setMediaView(contentView);
                    adModel.setRegisterCallback(new NativeData.NativeLoadCallback() {
                        @Override
                        public void registerView(ViewGroup contentLayout, List<View> views, FrameLayout.LayoutParams picLP) {
                            Logger.i(MobivistaAdapter.TAG, "MVNativeAgent bid registerAd");
                            // The handler is looked up by id at call time, so registerView must
                            // happen before release or remove() clears the entry.
                            bidHandlers.get(adParam.getId()).registerView(contentLayout, views, campaign);
                        }
                    });

                    // Release clears this id's handler and frees the media view.
                    adParam.setReleaseCallback(new AdParam.AdReleaseCallback() {
                        @Override
                        public void onRelease() {
                            if (mediaView != null) {
                                Logger.i(MobivistaAdapter.TAG, "释放mbMediaView");
                                bidHandlers.remove(adParam.getId());
                                mediaView.destory();
                            }
                        }
                    });
                    // Reported only after the model, the register callback and the release
                    // callback are all set, so the host receives a complete model.
                    adParam.onNativeLoaded(adModel);

                }
            }

            @Override
            public void onAdLoadError(String message) {
                Logger.e(MobivistaAdapter.TAG, adParam.getName() + " MVNativeAgent  onAdLoadError = " + message);
                // The same message is passed as both failure arguments.
                adParam.onLoadFailed(message, message);
            }

            @Override
            public void onAdClick(Campaign campaign) {
                Logger.e(MobivistaAdapter.TAG, " MVNativeAgent  onAdClick  ");
                adParam.onClicked();
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            // Impressions are only logged; no impression event reaches adParam.
            @Override
            public void onLoggingImpression(int arg0) {
                Logger.e(MobivistaAdapter.TAG, " MVNativeAgent  onLoggingImpression  ");
            }
        });

        // The auction starts after the ad listener is attached, so the load that follows a win
        // reaches that listener.
        BidManager bidManager = new BidManager("", adParam.getUnitId());
        bidManager.setBidListener(new NativeBidListener(this, adParam, bidHandler));
        bidManager.bid();


    }

    /**
     * Plain path: same properties and model building as the bidding path, but it loads right away
     * with load().
     */
    private void loadNative(final AdParam adParam) {
        Logger.e(MobivistaAdapter.TAG, " MVNativeAgent   Load = " + adParam.getId());
        Map<String, Object> map = MBNativeHandler.getNativeProperties("", adParam.getUnitId());
        map.put("ad_num", 1);
        map.put("native_video_width", 720);
        map.put("native_video_height", 480);
        map.put("videoSupport", true);

        final MBNativeHandler nativeHandler = new MBNativeHandler(map,
                AdManager.getInstance().getActivity());


        nativeHandler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> list, int arg1) {
                Logger.e(MobivistaAdapter.TAG, " MVNativeAgent  onAdLoaded = " + adParam.getId());
                // Stored before the list check, as in the bidding path.
                nativeHandlers.put(adParam.getId(), nativeHandler);
                if (list != null && list.size() > 0) {
                    final Campaign campaign = list.get(0);
                    NativeAdModel adModel = new NativeAdModel(AdManager.getInstance().getApplication(), adParam);
                    adModel.setAdObject(campaign);
                    adModel.setDesc(campaign.getAppDesc());
                    adModel.setAdType("video");
                    adModel.setTitle(campaign.getAppName());
                    adModel.setIconUrl(campaign.getIconUrl());

                    List<String> imageList = new ArrayList<>();
                    imageList.add(campaign.getImageUrl());
                    adModel.setImageList(imageList);
                    Logger.i(MobivistaAdapter.TAG, campaign.getType() + " MVNativeAgent  onAdLoaded" + campaign.getImageUrl());
                    final MBMediaView mediaView;
                    LayoutInflater inflater = LayoutInflater.from(AdManager.getInstance().getApplication());
                    View contentView = inflater.inflate(R.layout.mtg_native_default,
                            null);
                    mediaView = contentView
                            .findViewById(R.id.mtg_media_view);

                    mediaView.setAllowVideoRefresh(true); // verify the right of MTGMediaView to refresh video when the current visibility is invisible or GONE
                    mediaView.setAllowLoopPlay(true);
                    mediaView.setProgressVisibility(true);
                    mediaView.setNativeAd(
                            campaign); //Set the loaded Campaign into MBMediaView after the native ad load is successful
                    adModel.setMediaView(contentView);

                    adModel.setRegisterCallback(new NativeData.NativeLoadCallback() {
                        @Override
                        public void registerView(ViewGroup contentLayout, List<View> views, FrameLayout.LayoutParams picLP) {
                            Logger.i(MobivistaAdapter.TAG, "MVNativeAgent registerAd");
                            // Fetched from nativeHandlers at call time; the entry must still
                            // exist, so the register step has to come before release.
                            nativeHandlers.get(adParam.getId()).registerView(contentLayout, views, campaign);

                        }
                    });
                    adParam.setReleaseCallback(new AdParam.AdReleaseCallback() {
                        @Override
                        public void onRelease() {
                            if (mediaView != null) {
                                nativeHandlers.remove(adParam.getId());
                                Logger.i(MobivistaAdapter.TAG, "释放mbMediaView");
                                mediaView.destory();
                            }
                        }
                    });
                    adParam.onNativeLoaded(adModel);
                }
            }

            @Override
            public void onAdLoadError(String message) {
                Logger.e(MobivistaAdapter.TAG, adParam.getName() + " MVNativeAgent  onAdLoadError = " + message);
                adParam.onLoadFailed(message, message);

            }

            @Override
            public void onAdClick(Campaign campaign) {
                Logger.e(MobivistaAdapter.TAG, " MVNativeAgent  onAdClick  ");
                adParam.onClicked();

            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onLoggingImpression(int arg0) {
                Logger.e(MobivistaAdapter.TAG, " MVNativeAgent  onLoggingImpression  ");
            }
        });
        nativeHandler.load();
    }
    /**
     * Drops a handler without destroying its media view. The map is picked by isBidding(), which
     * must match the flag used at load.
     */
    public void remove(AdParam adParam){
        if(adParam != null){
            SparseArray<?> handlers = adParam.isBidding()?bidHandlers:nativeHandlers;
            handlers.remove(adParam.getId());
        }
    }


    /**
     * Routes by isBidding(); results arrive later through adParam callbacks, not as a return
     * value.
     */
    public void load(AdParam adParam) {
        if (adParam.isBidding()) {
            loadBidNative(adParam);
        } else {
            loadNative(adParam);
        }
    }
}

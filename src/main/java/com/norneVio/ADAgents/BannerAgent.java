/*
 * Shows MBridge banners in two modes, chosen by AdParam.isBidding(). In non-bidding mode,
 * loadBanner reports success at once, and showBanner builds, loads and attaches the view. In
 * bidding mode, loadBanner calls openBanner. openBanner builds the view and starts a bid through
 * BannerBidListener. Once the view loads, it is parked in bannerViews, and showBanner later
 * attaches it. Both modes wrap the view in a bottom-centred FrameLayout handed to the AdCallback
 * and record it in frameLayouts. closeBanner detaches it. The state is keyed by adParam id, and
 * the bannerOpened flag is shared by all ids.
 */
package com.norneVio.ADAgents;

import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.vimedia.ad.common.AdCallback;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.g.DisplayUtils;
import com.vimedia.core.common.g.ViewUtils;
import com.vimedia.core.common.utils.Logger;

public class BannerAgent {
    /**
     * One flag for all ids. It is set true whenever a banner view is created and false by
     * closeBanner. Load-success paths attach a view only while it is true.
     */
    private boolean bannerOpened = true;

    /**
     * Containers currently on screen, keyed by adParam id. showBanner puts them here and
     * closeBanner takes them out.
     */
    private SparseArray<FrameLayout> frameLayouts = new SparseArray<>();
    /**
     * Bidding banners that finished loading but are not yet shown, keyed by adParam id.
     * openBanner's onLoadSuccessed fills this and showBanner's bidding branch empties it.
     */
    private SparseArray<MBBannerView> bannerViews = new SparseArray<>();

    /**
     * Close banner Ad.
     */
    public void closeBanner(AdParam adParam) {
        // Detaches the container that showBanner recorded for this id, then forgets it, so the map
        // only holds what is on screen.
        ViewUtils.removeFromParent(frameLayouts.get(adParam.getId()));
        frameLayouts.remove(adParam.getId());
        // With the flag false, a later onLoadSuccessed on a view created before this close does
        // not attach it again. It stays false until openBanner or showBanner sets it back to true.
        bannerOpened = false;
        adParam.onClosed();
    }


    /**
     * Load banner Ad
     *
     * @param adParam AD param include Ad id,and AD type for load.
     */
    public void loadBanner(AdParam adParam) {
        Logger.debug(MobivistaAdapter.TAG,"MVAgent " + "Load banner");

        // Non-bidding requests make no network call here; showBanner does the real load. Bidding
        // requests start the bid now and report success only once the bid-won load finishes.
        if (!adParam.isBidding()) {
            adParam.setLoadSuccess();
        } else {
            openBanner(adParam);
        }
    }


    /**
     * Open banner Ad.
     */
    public void openBanner(final AdParam adParam) {
        final MBBannerView bannerView = new MBBannerView(AdManager.getInstance().getApplication());
        Logger.debug(MobivistaAdapter.TAG, "MVAgent Open banner");
        bannerOpened = true;
        // Full width, 50 dp high, converted to pixels for the current display.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(AdManager.getInstance().getApplication(), 50)));
        // The 600 x 200 here matches the size sent in the bid request below.
        BannerSize bannerSize = new BannerSize(5, 600, 200);
        // A failed init is only printed; the listener and bid are still set up on the same view.
        try {
            bannerView.init(bannerSize, "", adParam.getUnitId());
        }catch (Exception e){
            e.printStackTrace();
        }

        bannerView.setAllowShowCloseBtn(true);
        bannerView.setRefreshTime(30);
        bannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mbridgeIds) {
                Logger.debug(MobivistaAdapter.TAG, "MVAgent " + "Banner load success" + bannerOpened + (adParam.getStatus()!= AdParam.STATUS_CLOSED)+(adParam.getStatus()!= AdParam.STATUS_CANCELED));
                adParam.onLoadSuccess();
                // Parks the loaded view under this id so that showBanner's bidding branch can
                // attach it later. setLoadSuccess then marks the request as loaded.
                bannerViews.put(adParam.getId(), bannerView);
                adParam.setLoadSuccess();

            }

            @Override
            public void onLoadFailed(MBridgeIds mbridgeIds, String errorMsg) {
                Logger.error(MobivistaAdapter.TAG, "MVAgent " + "Banner load failed.Msg=" + errorMsg);
                // Failures carry an empty code and the SDK's message text.
                adParam.onLoadFail("",errorMsg);
            }

            @Override
            public void onLogImpression(MBridgeIds mbridgeIds) {
                Logger.debug(MobivistaAdapter.TAG, "MVAgent Banner opened");
                adParam.onImpression();
            }

            @Override
            public void onClick(MBridgeIds mbridgeIds) {
                Logger.debug(MobivistaAdapter.TAG, "MVAgent Banner clicked");
                adParam.onClicked();
            }

            @Override
            public void closeFullScreen(MBridgeIds mbridgeIds) {
                Logger.debug(MobivistaAdapter.TAG, "MVAgent Banner closeFullScreen");
                // Both close-style callbacks go through closeBanner, which detaches the container
                // and fires onClosed.
                closeBanner(adParam);
            }

            @Override
            public void showFullScreen(MBridgeIds mbridgeIds) {
                Logger.debug(MobivistaAdapter.TAG, "MVAgent Banner showFullScreen");
            }

            @Override
            public void onCloseBanner(MBridgeIds mbridgeIds) {
                Logger.debug(MobivistaAdapter.TAG, "MVAgent Banner onCloseBanner");
                closeBanner(adParam);
            }

            @Override
            public void onLeaveApp(MBridgeIds mbridgeIds) {
                Logger.debug(MobivistaAdapter.TAG, "MVAgent Banner leaveApp");
            }
        });
        //创建bidmanager对象
        BidManager bidManager = new BidManager(new BannerBidRequestParams("", adParam.getUnitId(), 600, 200));
        // The listener attaches a BidResultCallback on success. Its onWin loads this same
        // bannerView from the bid token, which leads to onLoadSuccessed above.
        bidManager.setBidListener(new BannerBidListener(this,adParam,bannerView));
        // Only the bid is requested here; no ad is loaded until the bid is won.
        bidManager.bid();
    }

    /**
     * Show banner Ad.
     *
     * @param adParam  AD param include Ad id,and AD type for load.
     * @param callback AD listener.
     */
    public void showBanner(final AdParam adParam, final AdCallback callback) {
        // Non-bidding: a fresh view is built and loaded now, and attached only when its load
        // succeeds. Bidding: the view already loaded by openBanner is attached right away.
        if (!adParam.isBidding()) {
            final MBBannerView bannerView = new MBBannerView(AdManager.getInstance().getApplication());
            Logger.debug(MobivistaAdapter.TAG, "MVAgent Open banner");
            bannerOpened = true;
            bannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(AdManager.getInstance().getApplication(), 50)));
            BannerSize bannerSize = new BannerSize(5, 600, 200);
            try {
                bannerView.init(bannerSize, "", adParam.getUnitId());
            }catch (Exception e){
                e.printStackTrace();
            }

            bannerView.setRefreshTime(30);
            bannerView.setAllowShowCloseBtn(true);
            bannerView.setBannerAdListener(new BannerAdListener() {

                @Override
                public void onLoadSuccessed(MBridgeIds mbridgeIds) {
                    adParam.onLoadSuccess();
                    // Attaches only if no close has happened since the flag was last set, and the
                    // request is neither closed nor canceled. A banner that arrives late for a
                    // request given up is therefore never shown.
                    if (bannerOpened && (adParam.getStatus() != AdParam.STATUS_CLOSED) && (adParam.getStatus() != AdParam.STATUS_CANCELED)) {
                        FrameLayout frameLayout = new FrameLayout(AdManager.getInstance().getApplication());
                        FrameLayout.LayoutParams params =
                                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        frameLayout.setLayoutParams(params);
                        // The container is handed to the callback first, and the banner is put
                        // inside it after.
                        callback.addADView(frameLayout, "banner");
                        frameLayout.addView(bannerView);
                        adParam.onOpenSuccess();
                        // Records the container so closeBanner can detach it for this id.
                        frameLayouts.put(adParam.getId(), frameLayout);
                    }
                }

                @Override
                public void onLoadFailed(MBridgeIds mbridgeIds, String errorMsg) {
                    Logger.error(MobivistaAdapter.TAG, "MVAgent Banner load failed.Msg=" + errorMsg);
                    adParam.onLoadFail("",errorMsg);
                }

                @Override
                public void onLogImpression(MBridgeIds mbridgeIds) {
                    Logger.debug(MobivistaAdapter.TAG, "MVAgent Banner opened");
                    adParam.onImpression();
                }

                @Override
                public void onClick(MBridgeIds mbridgeIds) {
                    Logger.debug(MobivistaAdapter.TAG, "MVAgent Banner clicked");
                    adParam.onClicked();
                }

                @Override
                public void closeFullScreen(MBridgeIds mbridgeIds) {
                    Logger.debug(MobivistaAdapter.TAG, "MVAgent Banner closeFullScreen");
                    closeBanner(adParam);
                }

                @Override
                public void showFullScreen(MBridgeIds mbridgeIds) {
                    Logger.debug(MobivistaAdapter.TAG, "MVAgent Banner showFullScreen");
                }

                @Override
                public void onCloseBanner(MBridgeIds mbridgeIds) {
                    Logger.debug(MobivistaAdapter.TAG, "MVAgent Banner onCloseBanner");
                    closeBanner(adParam);

                }

                @Override
                public void onLeaveApp(MBridgeIds mbridgeIds) {
                    Logger.debug(MobivistaAdapter.TAG, "MVAgent Banner leaveApp");
                }
            });
            Logger.debug(MobivistaAdapter.TAG, "MVAgent Banner adParam.isBidding:"+adParam.isBidding());
            // Starts the real request; the attach happens in onLoadSuccessed above.
            bannerView.load();

        } else {
            // Uses the same gate as the non-bidding load path before attaching a view.
            if (bannerOpened && (adParam.getStatus() != AdParam.STATUS_CLOSED) && (adParam.getStatus() != AdParam.STATUS_CANCELED)) {
                FrameLayout frameLayout = new FrameLayout(AdManager.getInstance().getApplication());
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                frameLayout.setLayoutParams(params);
                callback.addADView(frameLayout, "banner");
                // Takes the view parked by openBanner's onLoadSuccessed and drops it from the map,
                // so each loaded bidding view is attached once.
                frameLayout.addView(bannerViews.get(adParam.getId()));
                bannerViews.remove(adParam.getId());
                adParam.onOpenSuccess();
                frameLayouts.put(adParam.getId(), frameLayout);
            }
        }

    }

}

/*
 * Loads and shows interstitial ads, choosing per request between a bidding path and a plain path.
 * The bidding path runs an auction first and loads the ad by token only after a win; the plain
 * path loads at once. Loaded handlers are kept in maps keyed by request id, and show() takes one
 * out, so each loaded ad is shown at most once. Show events from either path go to currentAdParam,
 * the request last passed to show(), while shownFlags records per id whether onAdShow fired before
 * the close.
 */
package com.norneVio.ADAgents;

import android.util.SparseArray;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.vimedia.ad.common.AdCallback;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;

public class MobivistaInterstitialAgent {

    /**
     * Request passed to the most recent show(); every show-phase callback reports to it, not to
     * the request that loaded the handler.
     */
    private AdParam currentAdParam;

    /**
     * Ready bidding handlers by request id; an entry exists only after resources finished loading,
     * until show() or remove() takes it out.
     */
    private SparseArray<MBBidInterstitialVideoHandler> interstitialVideoHandlers = new SparseArray<MBBidInterstitialVideoHandler>();
    /**
     * Same role as the map above, for the plain, non-bidding path.
     */
    private SparseArray<MBNewInterstitialHandler> interstitialHandlers = new SparseArray<MBNewInterstitialHandler>();
    /**
     * Per request id: false from show() until onAdShow sets it true; onAdClose reads it and then
     * removes it.
     */
    private SparseArray<Boolean> shownFlags = new SparseArray<Boolean>();

    /**
     * Starts an auction for the request's unit and prepares the handler that will load the winning
     * ad. Nothing is loaded here; the load happens in the bid callback's onWin through
     * loadFromBid.
     */
    private void loadBidInterstitial(final AdParam adParam) {
        BidManager bidManager = new BidManager("", adParam.getUnitId());
        Logger.i(MobivistaAdapter.TAG, "loadBidNewInterstitial adParam.getId = " + adParam.getId());
        final MBBidInterstitialVideoHandler interstitialVideoHandler = AdLoaderManager.getInstance().createBidInterstitialHandler(AdManager.getInstance().getActivity(), "", adParam.getUnitId());
        // The listener keeps the handler so that a later win can load through it.
        bidManager.setBidListener(new InterstitialBidListener(this, adParam, interstitialVideoHandler));
        bidManager.bid();
        interstitialVideoHandler.setInterstitialVideoListener(new NewInterstitialListener() {
            @Override
            public void onLoadCampaignSuccess(MBridgeIds ids) {
                Logger.w(MobivistaAdapter.TAG, "MNewInterstitialAgent  Plaque load onLoadCampaignSuccess.id=" + adParam.getId());
            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds ids) {
                Logger.w(MobivistaAdapter.TAG, "MVInterstitiaPictureAgent  Plaque load intersitialad  picture Success.id=" + adParam.getId());
                // The handler becomes available to show() only once resources are ready; a load
                // failure leaves the map untouched, so show() reports not ready.
                interstitialVideoHandlers.put(adParam.getId(), interstitialVideoHandler);
                adParam.onLoadSuccess();
            }

            @Override
            public void onResourceLoadFail(MBridgeIds ids, String errorMsg) {
                Logger.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  Plaque load intersitialad picture fail." + " errorMsg:" + errorMsg + ".id=" + adParam.getId());
                adParam.onLoadFailed("", errorMsg);
            }

            @Override
            public void onAdShow(MBridgeIds ids) {
                Logger.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  onInterstitialShowSuccess");
                shownFlags.put(currentAdParam.getId(),true);
                currentAdParam.onShown();
            }

            @Override
            public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                // A close that follows onAdShow also reports completion; a close without a prior
                // show reports only the close.
                if(shownFlags.get(currentAdParam.getId())){
                    currentAdParam.onShowCompleted();
                }
                shownFlags.remove(currentAdParam.getId());
                currentAdParam.onClosed();
            }

            @Override
            public void onShowFail(MBridgeIds ids, String message) {
                Logger.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  onInterstitialShowFail : " + message);
                currentAdParam.onShowFailed("", message);
            }

            @Override
            public void onVideoComplete(MBridgeIds ids) {
            }

            @Override
            public void onAdClicked(MBridgeIds ids) {
                currentAdParam.onClicked();
            }

            @Override
            public void onEndcardShow(MBridgeIds ids) {
            }

            @Override
            public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo) {
            }

        });
    }


    /**
     * Plain path: creates a handler and loads it right away. Its callbacks mirror the bidding
     * path, storing the handler in interstitialHandlers when resources succeed.
     */
    private void loadInterstitial(final AdParam adParam) {
        final MBNewInterstitialHandler interstitialHandler = new MBNewInterstitialHandler(AdManager.getInstance().getActivity(), "", adParam.getUnitId());
        interstitialHandler.setInterstitialVideoListener(new NewInterstitialListener() {
            @Override
            public void onLoadCampaignSuccess(MBridgeIds ids) {
                Logger.w(MobivistaAdapter.TAG, "MNewInterstitialAgent  Plaque load onLoadCampaignSuccess.id=" + adParam.getId());
            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds ids) {
                Logger.w(MobivistaAdapter.TAG, "MVInterstitiaPictureAgent  Plaque load intersitialad  picture Success.id=" + adParam.getId());
                interstitialHandlers.put(adParam.getId(), interstitialHandler);
                adParam.onLoadSuccess();
            }

            @Override
            public void onResourceLoadFail(MBridgeIds ids, String errorMsg) {
                Logger.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  Plaque load intersitialad picture fail." + " errorMsg:" + errorMsg + ".id=" + adParam.getId());
                adParam.onLoadFailed("", errorMsg);
            }

            @Override
            public void onAdShow(MBridgeIds ids) {
                Logger.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  onInterstitialShowSuccess");
                shownFlags.put(currentAdParam.getId(),true);
                currentAdParam.onShown();
            }

            @Override
            public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                if(shownFlags.get(currentAdParam.getId())){
                    currentAdParam.onShowCompleted();
                }
                shownFlags.remove(currentAdParam.getId());
                currentAdParam.onClosed();
            }

            @Override
            public void onShowFail(MBridgeIds ids, String message) {
                Logger.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  onInterstitialShowFail : " + message);
                currentAdParam.onShowFailed("", message);
            }

            @Override
            public void onVideoComplete(MBridgeIds ids) {
            }

            @Override
            public void onAdClicked(MBridgeIds ids) {
                currentAdParam.onClicked();
            }

            @Override
            public void onEndcardShow(MBridgeIds ids) {
            }

            @Override
            public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo) {
            }
        });
        // The listener is set before load() starts, so the load results have a receiver.
        interstitialHandler.load();
    }

    /**
     * Drops a stored handler without showing it. The map is chosen by isBidding(), so the flag
     * must match the one used at load; a null request is ignored.
     */
    public void remove(AdParam adParam){
        if(adParam != null){
            SparseArray<?> handlers = adParam.isBidding()?interstitialVideoHandlers:interstitialHandlers;
            handlers.remove(adParam.getId());

        }
    }

    /**
     * Routes by isBidding(): bidding requests go through the auction, others load directly.
     */
    public void load(AdParam adParam) {
        if (adParam.isBidding()) {
            loadBidInterstitial(adParam);
        }else{
            loadInterstitial(adParam);
        }
    }


    /**
     * Marks the request as current and its shown flag as false before showing, so the callbacks
     * fired by the show report to it. The handler is removed from its map before the null check,
     * so a second show for the same id fails even if the first one succeeded.
     */
    public void show(AdParam adParam, AdCallback adCallback) {
        currentAdParam = adParam;
        shownFlags.put(adParam.getId(), false);
        if (adParam.isBidding()) {
            final MBBidInterstitialVideoHandler interstitialVideoHandler = interstitialVideoHandlers.get(adParam.getId());
            interstitialVideoHandlers.remove(adParam.getId());
            if (interstitialVideoHandler != null) {
                interstitialVideoHandler.showFromBid();
                return;
            }else {
                Logger.i(MobivistaAdapter.TAG, "MBBidInterstitialVideoHandler picture is not ready or is null");
            }
        } else {
            MBNewInterstitialHandler interstitialHandler = interstitialHandlers.get(adParam.getId());
            interstitialHandlers.remove(adParam.getId());
            if (interstitialHandler != null) {
                interstitialHandler.show();
                return;
            }
        }

        // Reached when no handler is stored for the id: loading failed or never finished, or the
        // ad was already shown or removed. The request then gets both a show failure and a close.
        adParam.onShowFailed("", "MNewInterstitialAgent picture is not ready or is null");
        adParam.onClosed();
    }

}

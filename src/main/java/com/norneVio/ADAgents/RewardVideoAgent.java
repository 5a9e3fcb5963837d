/*
 * Loads and shows reward videos for AdParam requests, with a bidding path and a plain path chosen
 * by isBidding. loadAd attaches an SDK listener that reports load progress to the requesting
 * AdParam and, once the video is ready, stores the handler under the ad's id. showAd takes that
 * handler out and shows it, and the later show, click and close events go to currentAd. The id
 * maps and currentAd are shared by all requests, so a handler can be shown only after
 * onVideoLoadSuccess has stored it, and only once.
 */
package com.norneVio.ADAgents;

import android.util.SparseArray;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;
import com.vimedia.core.kinetic.common.param.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoAgent {
    /**
     * Ad last passed to showAd; show-phase callbacks of either listener report to it instead of
     * the AdParam captured at load time, so it must be set before any show starts.
     */
    private AdParam currentAd;
    /**
     * Handlers whose bidding video finished downloading, keyed by AdParam id; a later ad with the
     * same id replaces the earlier entry.
     */
    private SparseArray<MBBidRewardVideoHandler> bidHandlers = new SparseArray<>();
    /**
     * Same as bidHandlers, for non-bidding ads.
     */
    private SparseArray<MBRewardVideoHandler> rewardHandlers = new SparseArray<>();

    /**
     * Starts a bid for the ad's code instead of loading directly; the actual load is done by
     * BidWinCallback.onWin with the won token, so the load callbacks below follow that loadFromBid
     * call.
     */
    private void loadBidVideo(final AdParam adParam) {
        Logger.debug(MobivistaAdapter.TAG,"id="+adParam.getId()+",adParam.getCode()"+adParam.getCode());
        BidManager bidManager = new BidManager("",adParam.getCode());
        MBBidRewardVideoHandler bidHandler = AdLoaderManager.getInstance().getBidRewardVideoHandler(AdManager.getInstance().getApplication(),"",adParam.getCode());
        // The listener gets this same handler so that a win can load from it.
        bidManager.setBidListener(new BidListener(this, adParam, bidHandler));
        bidManager.bid();
        bidHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds ids) {
                adParam.onLoadSuccess();
                //load()方法执行成功，但广告视频资源还不一定准备就绪
                Logger.warn(MobivistaAdapter.TAG,"MVAgent Video ad bid loads successfully, but not ready to be displayed,need to wait download video");
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds ids) {
                Logger.warn(MobivistaAdapter.TAG,"MVAgent Video bid load success,id="+adParam.getId());
                // Registering only here keeps showAd from finding a handler whose video is still
                // downloading.
                bidHandlers.put(adParam.getId(),bidHandler);
                adParam.onVideoReady();
            }
            @Override
            public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                Logger.error(MobivistaAdapter.TAG,"MVAgent Video bid load fail. errorMsg:"+errorMsg+",id="+adParam.getId());
                // A failed load stores no handler, so a later showAd for this id takes the failure
                // path.
                adParam.onLoadFail("",errorMsg);
//                加载失败
            }
            @Override
            public void onAdShow(MBridgeIds ids) {
                Logger.debug(MobivistaAdapter.TAG,"MVAgent Video bid onAdVideoShow,id="+currentAd.getId());
                currentAd.onShow();
            }
            @Override
            public void onVideoAdClicked(MBridgeIds ids) {
                Logger.debug(MobivistaAdapter.TAG,"MVAgent Video bid  Clicked,id="+currentAd.getId());
                if(currentAd!=null){
                    currentAd.onClick();
                }
            }
            @Override
            public void onVideoComplete(MBridgeIds ids) {
                Logger.debug(MobivistaAdapter.TAG,"MVAgent Video bid Complete,,id="+currentAd.getId());
            }

            @Override
            public void onEndcardShow(MBridgeIds ids) {
                Logger.debug(MobivistaAdapter.TAG,"MVAgent Video bid onEndcardShow,,id="+currentAd.getId());
                // End card is reported to the loading AdParam, unlike the other show events, which
                // go to currentAd.
                adParam.onEndcardShow();
            }

            @Override
            public void onShowFail(MBridgeIds ids, String errorMsg) {
                Logger.error(MobivistaAdapter.TAG,"MVAgent Video bid Show Fail.errorMsg:"+errorMsg+",id="+currentAd.getId());
                currentAd.onFail("", errorMsg);
            }
            @Override
            public void onAdClose(MBridgeIds ids, RewardInfo reward) {
                Logger.debug(MobivistaAdapter.TAG,"MVAgent Video bid Close.RewardName:"+reward.getRewardName()
                    +" RewardAmout:"+reward.getRewardAmount()
                    +" isCompleteView:"+reward.isCompleteView()+",id="+currentAd.getId());
                //RewardInfo 为获取奖励的参数模型类。 isCompleteView()方法返回为“true”可用作关闭视频的奖励依据
                if(currentAd!=null){
                    if (reward.isCompleteView()) {
                        currentAd.onRewarded();//播放完整，发放奖励
                    }else{
                        currentAd.onFail("", "video is not complete");
                    }
                    // Close is sent whether or not the reward was granted, after the reward or
                    // failure call.
                    currentAd.onClose();
                }
            }
        });

    }
    /**
     * Non-bidding path: loads directly by placement code with no auction; the callbacks mirror
     * those in loadBidVideo.
     */
    private void loadRewardVideo(final AdParam adParam) {
        Logger.debug(MobivistaAdapter.TAG,"id="+adParam.getId()+",adParam.getCode()"+adParam.getCode());
        MBRewardVideoHandler rewardHandler = AdLoaderManager.getInstance().getRewardVideoHandler(AdManager.getInstance().getApplication(), "", adParam.getCode());
        rewardHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds ids) {
                adParam.onLoadSuccess();
                //load()方法执行成功，但广告视频资源还不一定准备就绪
                Logger.warn(MobivistaAdapter.TAG,"MVAgent Video ad loads successfully, but not ready to be displayed,need to wait download video");
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds ids) {
                Logger.warn(MobivistaAdapter.TAG,"MVAgent Video load success,id="+adParam.getId());
                // Entry is made only once the video is ready, as in the bidding path.
                rewardHandlers.put(adParam.getId(),rewardHandler);
                adParam.onVideoReady();
            }
            @Override
            public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                Logger.error(MobivistaAdapter.TAG,"MVAgent Video load fail. errorMsg:"+errorMsg+",id="+adParam.getId());
                adParam.onLoadFail("",errorMsg);
//                加载失败
            }
            @Override
            public void onAdShow(MBridgeIds ids) {
                Logger.debug(MobivistaAdapter.TAG,"MVAgent Video onAdVideoShow,id="+currentAd.getId());
                currentAd.onShow();
            }
            @Override
            public void onVideoAdClicked(MBridgeIds ids) {
                Logger.debug(MobivistaAdapter.TAG,"MVAgent Video Clicked,id="+currentAd.getId());
                if(currentAd!=null){
                    currentAd.onClick();
                }
            }
            @Override
            public void onVideoComplete(MBridgeIds ids) {
                Logger.debug(MobivistaAdapter.TAG,"MVAgent Video Complete,,id="+currentAd.getId());
            }

            @Override
            public void onEndcardShow(MBridgeIds ids) {
                adParam.onEndcardShow();
            }

            @Override
            public void onShowFail(MBridgeIds ids, String errorMsg) {
                Logger.error(MobivistaAdapter.TAG,"MVAgent Video Show Fail.errorMsg:"+errorMsg+",id="+currentAd.getId());
                currentAd.onFail("", errorMsg);
            }
            @Override
            public void onAdClose(MBridgeIds ids, RewardInfo reward) {
                Logger.debug(MobivistaAdapter.TAG,"MVAgent Video Close.RewardName:"+reward.getRewardName()
                    +" RewardAmout:"+reward.getRewardAmount()
                    +" isCompleteView:"+reward.isCompleteView()+",id="+currentAd.getId());
                //RewardInfo 为获取奖励的参数模型类。 isCompleteView()方法返回为“true”可用作关闭视频的奖励依据
                if(currentAd!=null){
                    if (reward.isCompleteView()) {
                        currentAd.onRewarded();//播放完整，发放奖励
                    }else{
                        currentAd.onFail("", "video is not complete");
                    }
                    currentAd.onClose();
                }
            }
        });
        // Load starts only after the listener is attached, so the listener is in place for every
        // load callback.
        rewardHandler.load();
    }

    /**
     * Drops a stored handler without showing it; the map is picked by isBidding, so the flag must
     * match the one used when loading.
     */
    public void removeHandler(AdParam adParam){
        if(adParam!=null){
            if(adParam.isBidding()){
                bidHandlers.remove(adParam.getId());
            }else{
                rewardHandlers.remove(adParam.getId());
            }

        }
    }
    public void releaseAd(AdParam adParam) {
    }


    /**
     * Chooses the load path by isBidding; the same flag later picks the map in showAd and
     * removeHandler.
     */
    public void loadAd(AdParam adParam){
        if(adParam.isBidding()){
            loadBidVideo(adParam);
        }else{
            loadRewardVideo(adParam);
        }

    }
    //打开Video广告界面
    public void showAd(AdParam adParam) {
        // Set first, so show events and the failure path at the end both report to this ad.
        currentAd = adParam;
        Logger.debug(MobivistaAdapter.TAG, "MVAgent 最终播放"+adParam.getCode()+
            "adParam.isBidding = "+ adParam.isBidding()+".adParam.getId"+adParam.getId());
        if(adParam.isBidding()){
            MBBidRewardVideoHandler rewardVideoHandler = bidHandlers.get(adParam.getId());
            // Removed before showing, so a handler is shown at most once; a second showAd for the
            // same id falls through to the failure path.
            bidHandlers.remove(currentAd.getId());
            if(rewardVideoHandler!=null){
                Logger.debug(MobivistaAdapter.TAG, "MVAgent 最终播放"+adParam.getCode());
                // Extra data for the SDK show call: the ad's tradeId and sid.
                JSONObject json =  new JSONObject();
                try {
                    json.put("tradeId",adParam.getTradeId());
                    json.put("sid",adParam.getSid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Shows with Utils.get_androidid() and the JSON extras; the return skips the
                // failure path below.
                rewardVideoHandler.showFromBid(Utils.get_androidid(),json.toString());
                return;
            }
        }else{
            MBRewardVideoHandler rewardVideoHandler = rewardHandlers.get(adParam.getId());
            rewardHandlers.remove(currentAd.getId());
            if(rewardVideoHandler!=null){
                Logger.debug(MobivistaAdapter.TAG, "MVAgent 最终播放"+adParam.getCode());
                JSONObject json =  new JSONObject();
                try {
                    json.put("tradeId",adParam.getTradeId());
                    json.put("sid",adParam.getSid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rewardVideoHandler.show(Utils.get_androidid(),json.toString());
                return;
            }
        }

        // Reached when no ready handler is stored for this id: the ad gets a failure and then a
        // close, the same sequence as after an incomplete view.
        currentAd.onFail("","openVideo not ready or video is null!");
        currentAd.onClose();
        Logger.info(MobivistaAdapter.TAG,"MVAgent openVideo not ready!");

    }
}

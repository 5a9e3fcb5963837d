/*
 * Turns the result of a Baidu feed ad request into a NativeAdModel for the host's AdParam.
 * onNativeLoad uses only the first response: it copies text, icon and logo, picks the images and a
 * render type, adds a muted video view when a video URL exists, and sets the button text and a
 * NativeViewBinder for later view registration. It then either reports success or, for bidding
 * requests, stores a BiddingCallback and the eCPM so that the bid outcome decides. Failure and
 * no-ad callbacks report a load failure with the code as a string; the other callbacks only log.
 */
package com.ad.baidu;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.norneVio.adapter.BaiduAdapter;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.ad.nat.NativeAdModel;
import com.vimedia.core.common.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

class FeedLoadListener implements BaiduNativeManager.FeedAdListener {

    final AdParam param;

    /**
     * The feedAd argument is not kept; only param is stored, and the binder, the bidding callback
     * and the runnables all reach it through this object.
     */
    FeedLoadListener(BaiduFeedAd feedAd, AdParam param) {
        this.param = param;
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        // onLoadResult is called first, even when the list is empty or its first entry is null; in
        // that case neither success nor failure follows from this method.
        param.onLoadResult();
        if (list != null && list.size() > 0 && list.get(0) != null) {
            NativeResponse adData = list.get(0);
            NativeAdModel nativeAd = new NativeAdModel(AdManager.getInstance().getApplication(), param);
            nativeAd.setDesc(adData.getDesc());
            nativeAd.setTitle(adData.getTitle());
            //图标
            nativeAd.setIconUrl(adData.getIconUrl());
            // The bundled Baidu logo is decoded from resources and scaled to 30 by 30.
            nativeAd.setLogo(BitmapUtils.scale(BitmapFactory.decodeResource(AdManager.getInstance().getApplication().getResources(),
                    R.drawable.baidu_logo), 30, 30));

            List<String> imageList = new ArrayList<>();
            // A single image URL counts only when it is longer than 5 characters; shorter URLs are
            // ignored and leave the list empty.
            if (adData.getImageUrl() != null && adData.getImageUrl().length() > 5) {
                Log.i(BaiduAdapter.TAG, " BaiduAgentAd type is image");
                //大图
                imageList.add(adData.getImageUrl());
                nativeAd.setRenderType("SignleImg");
            }
            // A non-empty multi-picture list replaces the single image. For example, one large
            // image plus three multi-picture URLs gives a list of those three URLs and render type
            // GroupImgs, while a list of one URL gives SignleImg.
            if (adData.getMultiPicUrls() != null && adData.getMultiPicUrls().size() > 0) {
                imageList.clear();
                for (String url : adData.getMultiPicUrls()) {
                    imageList.add(url);
                }
                Log.i(BaiduAdapter.TAG, " BaiduAgentAd type is group images");
                if (adData.getMultiPicUrls().size()==1){
                    nativeAd.setRenderType("SignleImg");
                }else {
                    nativeAd.setRenderType("GroupImgs");
                }
            }
            nativeAd.setImageList(imageList);

            // A video URL overrides the render type chosen above with video, while the image list
            // stays as set.
            if (!TextUtils.isEmpty(adData.getVideoUrl())) {
                Log.i(BaiduAdapter.TAG, " BaiduAgentAd type is video");
                final XNativeView videoView = new XNativeView(AdManager.getInstance().getApplication());
                videoView.setNativeItem(adData);
                videoView.render();
                videoView.setVideoMute(true);
                videoView.setShowProgress(true);
                videoView.setProgressBarColor(Color.GRAY);
                videoView.setProgressBackgroundColor(Color.BLACK);
                videoView.setProgressHeightInDp(1);

                nativeAd.setMediaView(videoView);
                nativeAd.setRenderType("video");
                // The view renders again each time it is attached and pauses when detached, so a
                // view added back to a window draws again.
                videoView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        videoView.render();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        videoView.pause();
                    }
                });

                // Video events are only logged and are not passed on to param.
                videoView.setNativeVideoListener(new INativeVideoListener() {
                    @Override
                    public void onCompletion() {
                        Log.i(BaiduAdapter.TAG, " BaiduAgentMsg video onCompletion");
                    }

                    @Override
                    public void onRenderingStart() {
                        Log.i(BaiduAdapter.TAG, " BaiduAgentMsg video onRenderingStart");
                    }

                    @Override
                    public void onPause() {
                        Log.i(BaiduAdapter.TAG, " BaiduAgentMsg video onPause");
                    }

                    @Override
                    public void onResume() {
                        Log.i(BaiduAdapter.TAG, " BaiduAgentMsg video onResume");
                    }

                    @Override
                    public void onError() {
                        Log.i(BaiduAdapter.TAG, " BaiduAgentMsg video onError");
                    }

                });
            }

            //按钮名称
            nativeAd.setButtonText(adData.isNeedDownloadApp() ? "点击下载" : "点击查看");
            //设置点击view
            nativeAd.setRegisterCallback(new NativeViewBinder(this, adData));

            // getData is checked only after all the setters have run; a null value reports a
            // failure instead of a success.
            if (nativeAd.getData() != null) {
                if (param.isBidding()) {
                    Log.i(BaiduAdapter.TAG, "BaiduAgentMsg bid onADLoaded" + adData.getECPMLevel());
                    // The callback is set before the eCPM check, so it is in place even when the
                    // request then fails because the eCPM is empty.
                    param.setBidCallback(new BiddingCallback(this, adData, nativeAd));
                    if (!TextUtils.isEmpty(adData.getECPMLevel())) {
                        // parseInt throws if the eCPM level is not a plain integer, for example
                        // "12.5".
                        int ecpm = Integer.parseInt(adData.getECPMLevel());
                        param.setEcpm(ecpm);
                    } else {
                        param.onLoadFail("", "ECPM爲空");
                    }
                } else {
                    param.onLoadSuccess(nativeAd);
                }
                Log.i(BaiduAdapter.TAG, " BaiduAgentMsg load success");
            } else {
                param.onLoadFail("", "data is null");
                Log.i(BaiduAdapter.TAG, " BaiduAgentMsg load failed,data is null");
            }
        }
    }

    @Override
    public void onNativeFail(int code, String message) {
        // The numeric code is passed to onLoadFail as a string, for example 40 becomes "40".
        param.onLoadFail("" + code, message);
        Log.i(BaiduAdapter.TAG, " BaiduAgentMsg load failed" + message);
    }

    @Override
    public void onNoAd(int code, String message) {
        param.onLoadFail("" + code, message);
        Log.i(BaiduAdapter.TAG, " BaiduAgentMsg load onNoAd" + message);
    }

    @Override
    public void onLpClosed() {
        Log.i(BaiduAdapter.TAG, " BaiduAgentonLpClosed.");
    }

    @Override
    public void onVideoDownloadSuccess() {
        Log.i(BaiduAdapter.TAG, " BaiduAgentonVideoDownloadSuccess.");
    }

    @Override
    public void onVideoDownloadFailed() {
        Log.i(BaiduAdapter.TAG, " BaiduAgentonVideoDownloadFailed.");
    }

}

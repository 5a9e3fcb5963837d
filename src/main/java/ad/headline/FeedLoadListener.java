/*
 * Turns a feed ad response into a NativeAdModel for the param. The first ad gives the logo, title,
 * description, button text, icon and image URLs, and its image mode picks a render type. For video
 * modes, the ad view and the video events are also passed to the model. Download events go to the
 * model's download listener, a FeedRenderCallback is set for view binding, and a release callback
 * destroys the ad. The model is then delivered at once or, with bidding, held until
 * FeedBidCallback reports a win.
 */
package ad.headline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.norneVio.adapter.HeadlineAdapter;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.ad.nat.NativeAdModel;
import com.vimedia.core.common.utils.Logger;
import com.vimedia.mediation.ad.headline.R;

import java.util.ArrayList;
import java.util.List;

class FeedLoadListener implements TTAdNative.FeedAdListener {

    final AdParam adParam;

    FeedLoadListener(FeedAdLoader loader,  AdParam adParam) {
        this.adParam = adParam;
    }

    @Override
    public void onError(int code, String message) {

        Logger.e(HeadlineAdapter.TAG, "HeadlineMessageNative"+  adParam.getType() + " load failed." + "errorCode=" + code + " errorMsg=" + message);
        adParam.onLoadFail(String.valueOf(code), message);

    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {

        // Only the first ad is used. An empty list or a null first entry fails the load before any
        // model is built.
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            Logger.d(HeadlineAdapter.TAG,"HeadlineMessageNative"+"    Message load failed,data is null," + "id:" + adParam.getId());
            adParam.onLoadFail("", "Message load failed,data is null");

            return;
        }

        Logger.d(HeadlineAdapter.TAG,"HeadlineMessageNative"+ adParam.getType() + " data load success.");
        TTFeedAd ttFeedAd = list.get(0);

        NativeAdModel adModel = new NativeAdModel(AdManager.getInstance().getApplication(), adParam);
        adModel.setNativeAd(ttFeedAd);


        Bitmap adLogo;
        // When the ad supplies no logo, the bundled drawable is decoded and used.
        if (ttFeedAd.getAdLogo() == null) {
            adLogo = BitmapFactory.decodeResource(AdManager.getInstance().getApplication().getResources(), R.drawable.tt_new_logo);
        } else {
            adLogo = ttFeedAd.getAdLogo();
        }
        adModel.setAdLogo(adLogo);
        adModel.setTitle(ttFeedAd.getTitle()); //native title
        adModel.setDesc(ttFeedAd.getDescription()); //native desc
        adModel.setButtonText(ttFeedAd.getButtonText());
        adModel.setIconUrl(ttFeedAd.getIcon().getImageUrl());
        List<String> imageUrl = new ArrayList<String>();
        // Null images are skipped, so the URL list can be shorter than the ad's image list, or
        // empty.
        for (TTImage image : ttFeedAd.getImageList()) {
            if (image != null) {
                imageUrl.add( image.getImageUrl());
            }
        }
        adModel.setImageList(imageUrl);


        Logger.d(HeadlineAdapter.TAG,"HeadlineMessageNative   " + " ttFeedAd.getImageMode() = " + ttFeedAd.getImageMode());

        int imageMode = ttFeedAd.getImageMode();
        // Modes 2, 3 and 16 map to "SignleImg", 5 and 15 to "video", and 4 to "GroupImgs". Any
        // other mode fails the load and returns before the download listener, the render callback,
        // the release callback or the bid setup is installed.
        switch (imageMode) {
            case 16:
            case 2:
            case 3:
                adModel.setRenderType("SignleImg");
                break;
            case 15:
            case 5:
                adModel.setRenderType("video");

                // The video ad's own view becomes the model's media view, after the video listener
                // below is wired up.
                final View videoView = ttFeedAd.getAdView();

                //设置视频广告各个播放状态的监听
                ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ttFeedAd) {
                        // Each relay looks up the model's video listener when the event arrives,
                        // so a listener set after loading still gets later events, and events that
                        // arrive while it is null are dropped.
                        if (adModel.getVideoListener() != null) {
                            adModel.getVideoListener().onVideoLoad();
                        }

                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {

                        if (adModel.getVideoListener() != null) {
                            adModel.getVideoListener().onVideoError(errorCode, "extraCode:" + extraCode);
                        }
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                        if (adModel.getVideoListener() != null) {
                            adModel.getVideoListener().onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                        if (adModel.getVideoListener() != null) {
                            adModel.getVideoListener().onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                        if (adModel.getVideoListener() != null) {
                            adModel.getVideoListener().onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (adModel.getVideoListener() != null) {
                            adModel.getVideoListener().onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                        if (adModel.getVideoListener() != null) {
                            adModel.getVideoListener().onVideoAdComplete();
                        }
                    }
                });
                Logger.d("SHLogUtil", "videoView.getHeight() =" + videoView.getHeight());
                adModel.setMediaView(videoView);

                break;
            case 4:
                adModel.setRenderType("GroupImgs");
                break;
            default:

                adParam.onLoadFail("", "Unknown renderType");

                return;
        }



        ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
            // Idle and paused download events are not passed on.
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                if (adModel.getDownloadListener() != null) {
                    if (totalBytes != 0) {
                        // Progress is a whole percent: 3,000,000 of 12,000,000 bytes gives 25. A
                        // total of zero sends nothing, which avoids dividing by zero.
                        int progress = (int) (currBytes * 100 / totalBytes);
                        adModel.getDownloadListener().onDownloadProgress(progress);
                    }
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                if (adModel.getDownloadListener() != null) {
                    // The failure code is always 0, and the file name and app name are joined into
                    // the message.
                    adModel.getDownloadListener().onDownloadFailed(0, fileName + ",s1:" + appName);
                }

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (adModel.getDownloadListener() != null) {
                    adModel.getDownloadListener().onInstalled();
                }
            }


            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (adModel.getDownloadListener() != null) {
                    adModel.getDownloadListener().onDownloadFinished();
                }

            }
        });

        //设置渲染数据
        adModel.setNativeLoadCallback(new FeedRenderCallback(this, ttFeedAd));

        //释放广告数据
        adParam.setReleaseCallback(new AdParam.AdReleaseCallback() {
            @Override
            public void destroyAd() {
                // Releasing the param destroys the feed ad, whichever path below is taken.
                if (ttFeedAd != null) {
                    ttFeedAd.destroy();
                }
            }
        });

        // The request id is copied only when the ad's extra info holds a non-empty one.
        if (ttFeedAd != null && ttFeedAd.getMediaExtraInfo() != null && !TextUtils.isEmpty((String) ttFeedAd.getMediaExtraInfo().get("request_id"))) {
            adParam.putParam("request_id", (String) ttFeedAd.getMediaExtraInfo().get("request_id"));
        }

        Logger.i(HeadlineAdapter.TAG, "HeadlineMsg bid " + (ttFeedAd.getMediaExtraInfo() == null ? null : ttFeedAd.getMediaExtraInfo().get("price")));


        // Without bidding the model is delivered now. With bidding a missing "price" fails the
        // load, and otherwise the bid callback is installed and the price submitted, so the model
        // is delivered only by FeedBidCallback.onWin.
        if (!adParam.isBidding()) {
            adParam.onLoadSuccess(adModel);
        } else {
            if (ttFeedAd == null) {
                adParam.onLoadFail("", "ttFeedAd==null");
                return;
            }
            if (ttFeedAd.getMediaExtraInfo() == null || ttFeedAd.getMediaExtraInfo().get("price") == null) {
                adParam.onLoadFail("", "price==null");
                return;
            }

            adParam.setBidCallback(new FeedBidCallback(this, ttFeedAd, adModel));
            // The price is read as an Integer, the same cast FeedBidCallback uses for the win and
            // loss prices.
            adParam.setBidPrice((Integer) ttFeedAd.getMediaExtraInfo().get("price"));

        }


    }
}

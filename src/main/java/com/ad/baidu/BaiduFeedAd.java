/*
 * Requests Baidu feed ads for the placement code held by an AdParam and hands the result to a
 * FeedLoadListener. Closing an ad is passed through to the same AdParam.
 */
package com.ad.baidu;

import android.util.Log;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.norneVio.adapter.BaiduAdapter;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;

/**
 * 信息流广告
 */
public class BaiduFeedAd {

    public void closeAd(AdParam param) {
        Log.i(BaiduAdapter.TAG, " BaiduAgentmsg close");
        param.close();
    }

    /**
     * 拉取信息流广告
     *
     * @param param 广告请求
     */
    public void loadFeedAd(final AdParam param) {
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(AdManager.getInstance().getApplication(), param.getCode());
        // Each request makes a new BaiduNativeManager bound to the application and to param's
        // code; the policy value is passed to the SDK unchanged.
        baiduNativeManager.loadFeedAd(new RequestParameters.Builder()
                .downloadAppConfirmPolicy(3)
                .build(), new FeedLoadListener(this, param));
    }


}

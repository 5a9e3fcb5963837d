/*
 * Forwards host calls to per-adapter agents, except plaque, whose NativeAdvancedAgent is a shared
 * singleton that alone receives the activity lifecycle calls. Every load first passes its type and
 * code to AdLoadHelper.loadOnce, then routes. Overrides neither init nor openSplash, leaving those
 * to BaseAdapter.
 */
package com.norneVio.adapter;

import android.util.Log;

import com.norneVio.ADAgents.AdLoadHelper;
import com.norneVio.ADAgents.BannerAgent;
import com.norneVio.ADAgents.MobivistaInterstitialAgent;
import com.norneVio.ADAgents.MobivistaNativeAgent;
import com.norneVio.ADAgents.NativeAdvancedAgent;
import com.norneVio.ADAgents.RewardVideoAgent;
import com.vimedia.ad.common.AdCallback;
import com.vimedia.ad.common.AdParam;
import com.vimedia.ad.common.BaseAdapter;

/**
 * The host's entry to the com.mbridge.msdk agents: routes each request by its type.
 * plaque: NativeAdvancedAgent, plaquevideo: MobivistaInterstitialAgent, video: RewardVideoAgent,
 * msg: MobivistaNativeAgent, banner: BannerAgent. Native types have nothing to open: the host
 * renders their model.
 */
public class MobivistaAdapter extends BaseAdapter {
    public static final String TAG = "MobivistaAdapter";

    private final BannerAgent bannerAgent = new BannerAgent();
    private final MobivistaInterstitialAgent interstitialAgent = new MobivistaInterstitialAgent();
    private final RewardVideoAgent rewardVideoAgent = new RewardVideoAgent();
    private final MobivistaNativeAgent nativeAgent = new MobivistaNativeAgent();

    @Override
    public void loadAd(AdParam param) {
        Log.i(TAG, "loadAd type=" + param.getType() + " code=" + param.getCode());
        // Runs before the switch for every request, including types the switch ignores, and before
        // any agent sees the param.
        AdLoadHelper.loadOnce(param.getType(), param.getCode());
        switch (param.getType()) {
            case "plaque":
                // A singleton rather than a field, so plaque state is shared by every
                // MobivistaAdapter instance.
                NativeAdvancedAgent.getInstance().loadAd(param);
                break;
            case "plaquevideo":
                interstitialAgent.load(param);
                break;
            case "video":
                rewardVideoAgent.loadAd(param);
                break;
            case "msg":
                nativeAgent.load(param);
                break;
            case "banner":
                bannerAgent.loadBanner(param);
                break;
        }
    }

    @Override
    public void openAd(AdParam param, AdCallback callback) {
        switch (param.getType()) {
            // Only plaquevideo and banner are handed the callback; video is shown with the param
            // alone.
            case "plaquevideo":
                interstitialAgent.show(param, callback);
                break;
            case "video":
                rewardVideoAgent.showAd(param);
                break;
            case "banner":
                bannerAgent.showBanner(param, callback);
                break;
        }
    }

    @Override
    public void closeAd(AdParam param) {
        switch (param.getType()) {
            // plaque and banner close a displayed view; msg is not closed here but is released
            // below.
            case "plaque":
                NativeAdvancedAgent.getInstance().closeAd(param);
                break;
            case "banner":
                bannerAgent.closeBanner(param);
                break;
        }
    }

    @Override
    public void releaseAd(AdParam param) {
        // banner and plaque have no release branch; release for video goes to removeHandler.
        switch (param.getType()) {
            case "plaquevideo":
                interstitialAgent.remove(param);
                break;
            case "video":
                rewardVideoAgent.removeHandler(param);
                break;
            case "msg":
                nativeAgent.remove(param);
                break;
        }
    }

    @Override
    public void onPause() {
        // Lifecycle calls reach only NativeAdvancedAgent; the banner, interstitial, video and
        // native agents get no pause, resume or destroy from here.
        NativeAdvancedAgent.getInstance().onPause();
    }

    @Override
    public void onResume() {
        NativeAdvancedAgent.getInstance().onResume();
    }

    @Override
    public void onDestroy() {
        NativeAdvancedAgent.getInstance().onDestroy();
    }
}

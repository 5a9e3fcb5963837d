// stand-in for the ad host SDK: the adapter type that the host loads and drives.
package com.vimedia.ad.common;

public abstract class BaseAdapter {

    public void init(String appId, String appKey) {
    }

    public void openSplash(String id, String appId, String appKey) {
    }

    public abstract void loadAd(AdParam param);

    public abstract void openAd(AdParam param, AdCallback callback);

    public abstract void closeAd(AdParam param);

    public abstract void releaseAd(AdParam param);

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}

// stand-in for the baidu ad SDK: interstitial events.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdFailed(int errorCode, String message);

    void onADExposureFailed();

    void onADExposed();

    void onAdClose();

    void onAdClick();

    void onNoAd(int errorCode, String message);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onLpClosed();

    void onAdCacheSuccess();

    void onAdCacheFailed();
}

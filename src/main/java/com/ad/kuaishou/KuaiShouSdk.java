/*
 * Guards KsAdSDK.init behind KsAdSDK.getAppId: any non-null id returns before logging or
 * initialising, so only a call made while the id is null reaches the SDK.
 */
package com.ad.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.vimedia.core.common.utils.Logger;

import static com.vimedia.ad.adapter.KuaiShouAdapter.TAG;

/**
 * Initialises the ad SDK with the app id, once: later calls keep the first id.
 */
public class KuaiShouSdk {

    public static void init(Context context, String appId) {
        if (KsAdSDK.getAppId() != null) {
            return;
        }
        Logger.debug(TAG, "KuaiShouSdk    init appId = " + appId);
        KsAdSDK.init(context, appId);
    }
}

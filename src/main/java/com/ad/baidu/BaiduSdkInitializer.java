/*
 * Initializes the Baidu ad SDK with an app id at most once per process, then turns on the SDK's
 * device id, location, storage and app list permission settings.
 */
package com.ad.baidu;

import android.util.Log;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.norneVio.adapter.BaiduAdapter;
import com.vimedia.ad.common.AdManager;

public class BaiduSdkInitializer {

    private static boolean initialized;


    /**
     * 初始化SDK
     */
    public static void initialize(String appId) {
        Log.i(BaiduAdapter.TAG, " BaiduAgentappid = " + appId);
        // The id is logged before this check, even when initialization is skipped. A null id
        // returns without setting the flag, so a later call with a real id still initializes.
        if (initialized || appId == null) {
            return;
        }
        // The flag is set before init runs, so a failed init is not tried again.
        initialized = true;

        BDAdConfig adConfig = new BDAdConfig.Builder()
                .setAppsid(appId)
                .build(AdManager.getInstance().getApplication());
        adConfig.init();

        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);
        MobadsPermissionSettings.setPermissionAppList(true);

    }


}

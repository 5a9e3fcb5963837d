/*
 * Starts the TTAdSdk with the host application and a given app id through one lazily created
 * instance, and each setAppId call checks TTAdSdk.isInitSuccess before doing anything.
 */
package ad.headline;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.norneVio.adapter.HeadlineAdapter;
import com.vimedia.ad.common.AdManager;
import com.vimedia.core.common.utils.Logger;

/**
 * Initialises the SDK with the app id the first time one is set.
 */
public class HeadlineConfig {
    private static HeadlineConfig instance;

    public static HeadlineConfig getInstance() {
        if (instance == null) {
            instance = new HeadlineConfig();
        }
        return instance;
    }

    public void setAppId(String appId) {
        // The guard is the SDK's own success flag rather than a stored id, so after an
        // unsuccessful init the next call tries again with its own id.
        if (!TTAdSdk.isInitSuccess()) {
            Logger.d(HeadlineAdapter.TAG, "HeadlineConfig init appId=" + appId);
            TTAdSdk.init(AdManager.getInstance().getApplication(), appId);
        }
    }
}

package ad.headline;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.norneVio.adapter.HeadlineAdapter;
import com.vimedia.ad.common.AdManager;
import com.vimedia.core.common.utils.Logger;

/**
 * Keeps the app id and initialises the SDK with it the first time one is set.
 */
public class HeadlineConfig {
    private static HeadlineConfig instance;
    private String appId;

    public static HeadlineConfig getInstance() {
        if (instance == null) {
            instance = new HeadlineConfig();
        }
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
        if (!TTAdSdk.isInitSuccess()) {
            Logger.d(HeadlineAdapter.TAG, "HeadlineConfig init appId=" + appId);
            TTAdSdk.init(AdManager.getInstance().getApplication(), appId);
        }
    }
}

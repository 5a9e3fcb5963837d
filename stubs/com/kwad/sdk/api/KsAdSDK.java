// stand-in for the com.kwad.sdk.api ad SDK: its init and load manager.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static String appId;
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context context, String id) {
        appId = id;
    }

    /** The app id given to init, null before it. */
    public static String getAppId() {
        return appId;
    }

    /** For tests and the example: forgets the init and empties the inventory. */
    public static void reset() {
        appId = null;
        KsLoadManager.INVENTORY.clear();
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}

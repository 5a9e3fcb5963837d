// stand-in for the com.bytedance ad SDK: init with the app id, and the manager that makes loaders.
package com.bytedance.sdk.openadsdk;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Initialisation is synchronous and only records the app id and application context.
 */
public final class TTAdSdk {
    private static Context app;
    private static String appId;

    public static void init(Context context, String id) {
        app = context.getApplicationContext();
        appId = id;
    }

    /** Initialised in this process, i.e. for the running Application. */
    public static boolean isInitSuccess() {
        return app != null && app == ActivityThread.currentApplication();
    }

    public static String getAppId() {
        return isInitSuccess() ? appId : null;
    }

    public static Manager getAdManager() {
        return new Manager();
    }

    public static class Manager {
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative(context);
        }
    }
}

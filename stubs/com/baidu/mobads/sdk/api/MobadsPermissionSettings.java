// stand-in for the baidu ad SDK: permission switches; nothing here reads them.
package com.baidu.mobads.sdk.api;

/**
 * Ignores every switch the SDK would apply.
 */
public class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean on) {
    }

    public static void setPermissionLocation(boolean on) {
    }

    public static void setPermissionStorage(boolean on) {
    }

    public static void setPermissionAppList(boolean on) {
    }
}

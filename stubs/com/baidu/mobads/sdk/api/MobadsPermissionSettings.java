// stand-in for the baidu ad SDK: permission switches, kept as set.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    public static boolean readDeviceID, location, storage, appList;

    public static void setPermissionReadDeviceID(boolean on) {
        readDeviceID = on;
    }

    public static void setPermissionLocation(boolean on) {
        location = on;
    }

    public static void setPermissionStorage(boolean on) {
        storage = on;
    }

    public static void setPermissionAppList(boolean on) {
        appList = on;
    }
}

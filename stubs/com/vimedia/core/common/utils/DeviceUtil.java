// stand-in for the ad host SDK: device facts; the screen size.
package com.vimedia.core.common.utils;

import android.content.Context;

public class DeviceUtil {
    public static ScreenSize getScreenSize(Context context) {
        return ScreenUtils.getScreenSize(context);
    }
}

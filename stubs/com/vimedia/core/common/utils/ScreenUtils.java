// stand-in for the ad host SDK: screen sizes from the context's DisplayMetrics.
package com.vimedia.core.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    public static ScreenInfo getScreenInfo(Context context) {
        ScreenSize size = getScreenSize(context);
        return new ScreenInfo(size.width(), size.height());
    }
}

// stand-in for the ad host SDK: bitmap scaling.
package com.vimedia.core.common.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

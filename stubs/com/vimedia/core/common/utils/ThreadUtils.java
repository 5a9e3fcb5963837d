// stand-in for the ad host SDK: runs work later on the main looper.
package com.vimedia.core.common.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    public static void runOnUiThreadDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    public static void runOnUiThread(Runnable task) {
        runOnUiThreadDelayed(task, 0);
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThreadDelayed(task, 0);
    }
}

// stand-in for the ad host SDK: posts a task to the main looper.
package com.vimedia.core.common.utils;

public class TaskUtils {
    public static void post(Runnable task) {
        ThreadUtils.runOnUiThread(task);
    }
}

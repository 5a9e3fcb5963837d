// stand-in for the ad host SDK: ints in the application's SharedPreferences files.
package com.vimedia.core.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.vimedia.ad.common.AdManager;

public class SpUtils {
    private static SharedPreferences prefs(String file) {
        return AdManager.getInstance().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static int getInt(String file, String key, int defValue) {
        return prefs(file).getInt(key, defValue);
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }
}

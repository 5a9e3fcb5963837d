// stand-in for the ad host SDK: the device's Android id.
package com.vimedia.core.kinetic.common.param;

import android.provider.Settings;

import com.vimedia.ad.common.AdManager;

public class Utils {
    public static String get_androidid() {
        return Settings.Secure.getString(AdManager.getInstance().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

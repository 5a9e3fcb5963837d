// stand-in for the ad host SDK: app settings; the screen orientation (0 landscape, 1 portrait).
package com.vimedia.core.kinetic.config;

import android.content.res.Configuration;

import com.vimedia.ad.common.AdManager;

public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public int getScreenOrientation() {
        int orientation = AdManager.getInstance().getApplication().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}

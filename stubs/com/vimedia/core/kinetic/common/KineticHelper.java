// stand-in for the ad host SDK: the splash helper; its view comes from ViewProvider.
package com.vimedia.core.kinetic.common;

import android.content.Context;
import android.view.View;

import com.vimedia.core.kinetic.view.ViewProvider;

public class KineticHelper {
    private static final KineticHelper instance = new KineticHelper();

    public static KineticHelper instance() {
        return instance;
    }

    public View createView(Context context, boolean fullScreen) {
        return ViewProvider.getInstance().createView(context, fullScreen);
    }
}

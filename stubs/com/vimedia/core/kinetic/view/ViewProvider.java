// stand-in for the ad host SDK: makes the view shown under a splash, the app's icon.
package com.vimedia.core.kinetic.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class ViewProvider {
    private static final ViewProvider instance = new ViewProvider();

    public static ViewProvider getInstance() {
        return instance;
    }

    public View createView(Context context, boolean fullScreen) {
        ImageView view = new ImageView(context);
        view.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
        return view;
    }
}

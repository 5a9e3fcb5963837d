// stand-in for the ad host SDK: detaches views from their parents.
package com.vimedia.core.common.view;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void removeView(View view) {
        removeFromParent(view);
    }

    public static void release(View view) {
        removeFromParent(view);
    }
}

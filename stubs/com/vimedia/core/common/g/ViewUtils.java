// stand-in for the ad host SDK: detaches a view from its parent (the other package's ViewUtils does it).
package com.vimedia.core.common.g;

import android.view.View;

public class ViewUtils {
    public static void removeFromParent(View view) {
        com.vimedia.core.common.view.ViewUtils.removeFromParent(view);
    }
}

// stand-in for the ad host SDK: the AdCallback over an activity, with the ViewGroup ads are shown in.
package com.vimedia.ad.common;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdHost implements AdCallback {
    private final Activity activity;
    private final FrameLayout parent;

    public AdHost(Activity activity) {
        this.activity = activity;
        parent = new FrameLayout(activity);
        activity.addContentView(parent, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getParent() {
        return parent;
    }
}

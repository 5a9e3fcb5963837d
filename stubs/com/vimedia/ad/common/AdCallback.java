// stand-in for the ad host SDK: what an adapter is given to show an ad: the activity and the host's layers.
package com.vimedia.ad.common;

import android.app.Activity;
import android.view.View;

public interface AdCallback {
    Activity getActivity();

    /** Adds the view to the host's layer of that name. */
    default void addADView(View view, String layer) {
        AdManager.getInstance().getContainer(layer).addView(view);
    }
}

/*
 * Links a loaded Baidu response to the views the host lays out. When NativeData asks for
 * registration, the container and click views are registered with the SDK together with a
 * NativeInteractionListener bound to that container.
 */
package com.ad.baidu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.vimedia.ad.nat.NativeData;

import java.util.List;

class NativeViewBinder implements NativeData.RegisterCallback {

    final FeedLoadListener feedListener;

    final NativeResponse response;

    NativeViewBinder(FeedLoadListener feedListener, NativeResponse adData) {
        this.feedListener = feedListener;
        this.response = adData;
    }

    @Override
    public void onRegister(ViewGroup layoutContainer, List<View> clickList, FrameLayout.LayoutParams layoutParams) {
        // The same clickList is passed for both of the view lists the SDK takes; layoutParams is
        // not used.
        response.registerViewForInteraction(layoutContainer, clickList, clickList, new NativeInteractionListener(this, layoutContainer));
    }

}

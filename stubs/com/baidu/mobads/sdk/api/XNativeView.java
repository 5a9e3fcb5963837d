// stand-in for the baidu ad SDK: the view that plays a feed ad's video (a plain FrameLayout that plays nothing).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * No video plays: render() and all the player setters are empty, unlike the SDK's view.
 */
public class XNativeView extends FrameLayout {
    public NativeResponse item;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse item) {
        this.item = item;
    }

    public void render() {
    }

    public void pause() {
    }

    public void setVideoMute(boolean mute) {
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressHeightInDp(int dp) {
    }

    public void setNativeVideoListener(INativeVideoListener listener) {
    }
}

// stand-in for the baidu ad SDK: the view that plays a feed ad's video (a plain FrameLayout).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {
    public NativeResponse item;
    public INativeVideoListener listener;
    public boolean mute, showProgress, playing;
    public int progressColor, progressBackground, progressHeightDp;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse item) {
        this.item = item;
    }

    public void render() {
        playing = item != null && item.getVideoUrl() != null;
    }

    public void pause() {
        playing = false;
    }

    public void setVideoMute(boolean mute) {
        this.mute = mute;
    }

    public void setShowProgress(boolean show) {
        showProgress = show;
    }

    public void setProgressBarColor(int color) {
        progressColor = color;
    }

    public void setProgressBackgroundColor(int color) {
        progressBackground = color;
    }

    public void setProgressHeightInDp(int dp) {
        progressHeightDp = dp;
    }

    public void setNativeVideoListener(INativeVideoListener listener) {
        this.listener = listener;
    }
}

// stand-in for the ad host SDK: a loaded native ad: its assets, its callbacks, and the host's rendering of it.
package com.vimedia.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.view.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class NativeAdModel {
    private final AdParam adParam;
    private final HashMap<String, Object> data = new HashMap<>();
    private final LinkedHashMap<String, NativeData.RegisterCallback> callbacks = new LinkedHashMap<>();
    private NativeData.VideoListener videoListener;
    private NativeData.DownloadListener downloadListener;

    public NativeAdModel(Context context, AdParam adParam) {
        this.adParam = adParam;
    }

    public AdParam getAdParam() {
        return adParam;
    }

    /** The assets, by the name of their setter without "set" (title, mediaView, renderType, ...). */
    public HashMap<String, Object> getData() {
        return data;
    }

    public void setTitle(String title) {
        data.put("title", title);
    }

    public void setDesc(String desc) {
        data.put("desc", desc);
    }

    public void setButtonText(String text) {
        data.put("buttonText", text);
    }

    public void setIconUrl(String url) {
        data.put("iconUrl", url);
    }

    public void setImageList(List<String> urls) {
        data.put("imageList", urls);
    }

    public void setAdLogo(Bitmap logo) {
        data.put("adLogo", logo);
    }

    public void setLogo(Bitmap logo) {
        data.put("logo", logo);
    }

    public void setMediaView(View view) {
        data.put("mediaView", view);
    }

    public void setAdView(View view) {
        data.put("adView", view);
    }

    public void setRenderType(String type) {
        data.put("renderType", type);
    }

    public void setAdType(String type) {
        data.put("adType", type);
    }

    public void setAdObject(Object ad) {
        data.put("adObject", ad);
    }

    public void setNativeAd(Object ad) {
        data.put("nativeAd", ad);
    }

    public void setNativeLoadCallback(NativeData.NativeLoadCallback callback) {
        callbacks.put("nativeLoad", callback);
    }

    public void setRegisterCallback(NativeData.RegisterCallback callback) {
        callbacks.put("register", callback);
    }

    public void setRenderCallback(NativeData.NativeLoadCallback callback) {
        callbacks.put("render", callback);
    }

    public NativeData.VideoListener getVideoListener() {
        return videoListener;
    }

    public void setVideoListener(NativeData.VideoListener listener) {
        videoListener = listener;
    }

    public NativeData.DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(NativeData.DownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Host side: puts the ad view (else the media view) into the container and calls every callback
     * that was set, with the container as the click view.
     */
    public void render(ViewGroup container) {
        View view = (View) data.getOrDefault("adView", data.get("mediaView"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        if (view != null) {
            ViewUtils.removeFromParent(view);
            container.addView(view, params);
        }

        List<View> clickViews = new ArrayList<>();
        clickViews.add(container);
        for (NativeData.RegisterCallback callback : callbacks.values()) {
            callback.bindViews(container, clickViews, params);
            callback.registerView(container, clickViews, params);
            callback.onRender(container, clickViews, params);
            callback.onRegister(container, clickViews, params);
        }
    }

    @Override
    public String toString() {
        return "NativeAdModel";
    }
}

// stand-in for the ad host SDK: the host's singleton with the application, the current activity and the ad layers.
package com.vimedia.ad.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdManager {
    private static final AdManager instance = new AdManager();

    private Application application;
    private Activity activity;
    private final HashMap<String, FrameLayout> containers = new HashMap<>();
    private final HashMap<String, AdParam> openAds = new HashMap<>();
    private final List<String> disliked = new ArrayList<>();

    public static AdManager getInstance() {
        return instance;
    }

    /** Host side: the app's current activity, and through it the application. */
    public void setActivity(Activity activity) {
        this.activity = activity;
        application = activity.getApplication();
        containers.clear();
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity getCurrentActivity() {
        return activity;
    }

    public Activity getTopActivity() {
        return activity;
    }

    /** A full-screen layer of that name over the current activity's content, made on first ask. */
    public FrameLayout getContainer(String name) {
        FrameLayout layer = containers.get(name);
        if (layer == null) {
            layer = new FrameLayout(activity);
            activity.addContentView(layer, new ViewGroup.LayoutParams(-1, -1));
            containers.put(name, layer);
        }

        return layer;
    }

    /** Host side: opens the ad through its adapter and remembers it by position. */
    public void openAd(BaseAdapter adapter, AdParam param, AdCallback callback) {
        param.adapter = adapter;
        openAds.put(param.getPositionName(), param);
        adapter.openAd(param, callback);
    }

    /** Closes the ad open at that position through its adapter. */
    public void closeAd(String position) {
        AdParam param = openAds.remove(position);
        if (param != null) {
            param.adapter.closeAd(param);
        }
    }

    public void onAdDisliked(String position) {
        disliked.add(position);
    }

    public List<String> getDislikedPositions() {
        return disliked;
    }
}

/*
 * Receives interaction events from a Baidu native response whose views were registered by
 * NativeViewBinder. Each report is posted to the layout container, whose message queue runs it on
 * the UI thread, where it reaches the AdParam.
 */
package com.ad.baidu;

import android.util.Log;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.norneVio.adapter.BaiduAdapter;

class NativeInteractionListener implements NativeResponse.AdInteractionListener {

    final NativeViewBinder binder;

    final ViewGroup layoutContainer;

    NativeInteractionListener(NativeViewBinder binder, ViewGroup layoutContainer) {
        this.binder = binder;
        this.layoutContainer = layoutContainer;
    }

    @Override
    public void onADExposed() {
        Log.i(BaiduAdapter.TAG, " BaiduAgentMsg onADExposed");
        // Exposure reaches param only when the posted task runs, not during this callback.
        layoutContainer.post(new ExposeRunnable(this));
    }

    @Override
    public void onADExposureFailed(int i) {

    }

    @Override
    public void onAdClick() {
        layoutContainer.post(new ClickRunnable(this));
        Log.i(BaiduAdapter.TAG, " BaiduAgentMsg clicked");
    }

    @Override
    public void onADStatusChanged() {
        Log.i(BaiduAdapter.TAG, " BaiduAgentMsg onADStatusChanged");
    }


    @Override
    public void onAdUnionClick() {
        // A union click is reported as an ordinary click through onClicked.
        layoutContainer.post(new UnionClickRunnable(this));
        Log.i(BaiduAdapter.TAG, " BaiduAgentMsg onAdUnionClick");
    }
}

// stand-in for the baidu ad SDK: feed video events.
package com.baidu.mobads.sdk.api;

public interface INativeVideoListener {
    void onCompletion();

    void onRenderingStart();

    void onPause();

    void onResume();

    void onError();
}

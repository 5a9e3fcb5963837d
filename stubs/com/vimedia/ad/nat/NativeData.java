// stand-in for the ad host SDK: the callbacks a native ad sets for the host's rendering, and the host's listeners.
package com.vimedia.ad.nat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class NativeData {

    /** Called by the host when it renders the model, with the container and its click views. */
    public interface RegisterCallback {
        default void bindViews(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params) {
        }

        default void registerView(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params) {
        }

        default void onRender(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params) {
        }

        default void onRegister(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params) {
        }
    }

    public interface NativeLoadCallback extends RegisterCallback {
    }

    public interface VideoListener {
        default void onVideoLoad() {
        }

        default void onVideoError(int code, String msg) {
        }

        default void onVideoAdStartPlay() {
        }

        default void onVideoAdPaused() {
        }

        default void onVideoAdContinuePlay() {
        }

        default void onProgressUpdate(long current, long duration) {
        }

        default void onVideoAdComplete() {
        }
    }

    public interface DownloadListener {
        default void onDownloadProgress(int percent) {
        }

        default void onDownloadFailed(int code, String msg) {
        }

        default void onInstalled() {
        }

        default void onDownloadFinished() {
        }
    }
}

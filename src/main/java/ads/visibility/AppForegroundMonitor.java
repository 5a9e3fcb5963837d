/*
 * Tracks whether the app is in the foreground by listening to activity lifecycle callbacks. Each
 * change produces two notices: a publishForeground call on every AdItem in the registry, then a
 * call to a single ForegroundListener. register attaches the callbacks to the Application, while
 * start and stop only turn the notices on and off; before start, inBackground still changes but
 * nobody is told. start resets the state to foreground and publishes it at once. stop also drops
 * the listener, so the listener has to be set again after every stop.
 */
package ads.visibility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import sdk.measurement.library.internal.core.session.AdItem;

/**
 * 监听app是否在前台
 */
public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    @SuppressLint("StaticFieldLeak")
    private static AppForegroundMonitor instance = new AppForegroundMonitor();

    // 当前是否处于后台
    private boolean inBackground;

    // 回调
    private ForegroundListener listener;

    // 是否已启动
    private boolean registered;

    public static AppForegroundMonitor getInstance() {
        return instance;
    }

    private AppForegroundMonitor() {
        // no-op
    }

    /**
     * 设置后台状态
     *
     * @param background boolean
     */
    private void setInBackground(boolean background) {
        // Only a real change goes further, so activities starting while the app is already in the
        // foreground cause no notices.
        if (inBackground != background) {
            inBackground = background;
            // When not registered the new state is still stored, but start overwrites it with
            // foreground anyway.
            if (registered) {
                // Items are told before the listener, and both get the same value, with the
                // listener's flag inverted to mean active.
                notifyItems();
                if (listener != null) {
                    // 这个变量在可见性管理类里设置
                    listener.onForegroundChanged(!background);
                }
            }
        }
    }

    private void notifyItems() {
        // Every registered item is told, not only the visible ones.
        boolean visible = !inBackground;
        for (AdItem item : AdItemRegistry.getInstance().getAllItems()) {
            item.getStatePublisher().publishForeground(visible);
        }
    }

    public void register(@NonNull Context context) {
        // Only an Application context registers the callbacks; any other Context is ignored
        // without error, and no lifecycle changes are seen.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    public void setListener(ForegroundListener callback) {
        listener = callback;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Any activity starting means the app is in the foreground.
        setInBackground(false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Below Jelly Bean a stopped activity never moves the state to background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.RunningAppProcessInfo processInfo = getRunningProcessInfo();
            boolean background = true;
            // Background only when both hold: the process importance is not IMPORTANCE_FOREGROUND
            // and no active visible ad view has window focus. For example, a process that is not
            // foreground but has one active visible ad view holding focus stays in the foreground.
            boolean notForeground = processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            boolean noFocus = true;
            for (AdItem item : AdItemRegistry.getInstance().getVisibleItems()) {
                // Inactive items and items without a view leave noFocus unchanged, so with no such
                // views noFocus stays true.
                if (!item.isActive()) {
                    continue;
                }
                View view = item.getAdView();
                if (view != null) {
                    noFocus = noFocus && !view.hasWindowFocus();
                }
            }
            // 进程不在前台且没有广告View持有窗口焦点时才算后台
            if (!notForeground || !noFocus) {
                background = false;
            }
            setInBackground(background);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // no-op
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // no-op
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // no-op
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // no-op
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // no-op
    }

    /**
     * 获取当前进程的运行状态
     *
     * @return 当前进程信息
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @VisibleForTesting
    ActivityManager.RunningAppProcessInfo getRunningProcessInfo() {
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the given object with this process's current state, including
        // importance.
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo;
    }

    /**
     * 开始监听
     */
    public void start() {
        // Foreground is forced and published to all items even when the state did not change, so
        // items start from a known value.
        registered = true;
        inBackground = false;
        notifyItems();
    }

    /**
     * 停止监听并清除回调
     */
    public void stop() {
        registered = false;
        // The state is reset without telling any item, and the listener is dropped.
        inBackground = false;
        listener = null;
    }

    /**
     * 前台状态变化回调
     */
    public interface ForegroundListener {
        /**
         * 当前应用所处的前台状态
         *
         * @param isActive boolean
         */
        void onForegroundChanged(boolean isActive);
    }


}

/*
 * Pairs an AdViewInfo with its own StatePublisher and an active flag that starts true; finish
 * clears the flag and drops the item from AdItemRegistry.
 */
package sdk.measurement.library.internal.core.session;

import android.view.View;

import ads.visibility.AdItemRegistry;
import ads.visibility.AdViewInfo;
import sdk.measurement.library.internal.core.events.EventManager;

/**
 * 一个被观察的广告
 */
public class AdItem {

    private final AdViewInfo info;

    private final StatePublisher statePublisher = new StatePublisher();

    private boolean active = true;

    public AdItem(AdViewInfo info) {
        this.info = info;
    }

    /**
     * @return 广告View, 已被回收时为null
     */
    public View getAdView() {
        return info.getViewHelper().get();
    }

    public boolean isActive() {
        return active;
    }

    /**
     * 结束观察并从注册表中删除
     */
    public void finish() {
        // The flag is cleared before removal, so isActive already returns false while removeItem
        // runs.
        active = false;
        AdItemRegistry.getInstance().removeItem(this);
    }

    public StatePublisher getStatePublisher() {
        return statePublisher;
    }

    /**
     * 把状态交给EventManager, 送达后保存最后的值(未送达前为null)
     */
    public static class StatePublisher {

        /**
         * Boxed so that null can mean nothing has been delivered yet.
         */
        private Float alpha;

        private Boolean foreground;

        /**
         * The value is captured as final and written only when EventManager runs the task; e.g.
         * publishAlpha(0.5) before resume leaves getAlpha null until resume, and a later publish
         * overwrites it in post order.
         */
        public void publishAlpha(final float v) {
            EventManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    alpha = v;
                }
            });
        }

        public void publishForeground(final boolean visible) {
            EventManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    foreground = visible;
                }
            });
        }

        public Float getAlpha() {
            return alpha;
        }

        public Boolean getForeground() {
            return foreground;
        }
    }
}

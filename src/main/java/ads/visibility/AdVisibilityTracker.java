/*
 * Coordinates ad visibility tracking as a singleton that is created on first use. attach builds a
 * Detector from the two factories. startTracking registers this object with AppForegroundMonitor
 * and starts the monitor, resumes EventManager and starts the detector; stopTracking stops all
 * three. attach must run before startTracking or stopTracking, because both call the detector
 * directly. Alpha changes from the detector are stored and pushed to the items that are visible at
 * that moment, while foreground changes pause or resume EventManager.
 */
package ads.visibility;

import android.content.Context;
import android.os.Handler;

import observer.AlphaListener;
import observer.Detector;
import observer.DetectorFactory;
import observer.VisibilityHelper;
import observer.VisibilityHelperFactory;
import sdk.measurement.library.internal.core.events.EventManager;
import sdk.measurement.library.internal.core.session.AdItem;

/**
 * Advertisement visibility tracker
 * 广告可见性跟踪
 */
public class AdVisibilityTracker implements AppForegroundMonitor.ForegroundListener, AlphaListener {

    private static AdVisibilityTracker instance;

    public static AdVisibilityTracker getInstance() {
        if (instance == null) {
            VisibilityHelperFactory helperFactory = new VisibilityHelperFactory();
            DetectorFactory detectorFactory = new DetectorFactory();

            // The factories are created fresh here; the public constructor lets other code pass
            // its own factories instead.
            instance = new AdVisibilityTracker(detectorFactory, helperFactory);
        }
        return instance;
    }

    private final DetectorFactory detectorFactory;

    private final VisibilityHelperFactory helperFactory;

    private Detector detector;

    private AdItemRegistry registry;

    private float alpha = 0.0f;

    public AdVisibilityTracker(DetectorFactory detectorFactory,
                               VisibilityHelperFactory helperFactory) {
        this.detectorFactory = detectorFactory;
        this.helperFactory = helperFactory;
    }

    private AdItemRegistry getRegistry() {
        // The registry is looked up on first use and then kept in the field.
        return registry != null ? registry : (registry = AdItemRegistry.getInstance());
    }

    @Override
    public void onAlphaChanged(float v) {
        // The last value is stored so getAlpha can report it. Only items that are visible now are
        // told, so items shown later do not get this value from here.
        alpha = v;
        for (AdItem item : getRegistry().getVisibleItems()) {
            item.getStatePublisher().publishAlpha(v);
        }
    }

    @Override
    public void onForegroundChanged(boolean isActive) {
        EventManager eventManager = EventManager.getInstance();
        // Going to the background only pauses events; stopTracking stops them instead.
        if (isActive) {
            eventManager.resume();
        } else {
            eventManager.pause();
        }
    }

    /**
     * 创建检测器
     *
     * @param context Context
     */
    public void attach(Context context) {
        VisibilityHelper helper = helperFactory.create();
        // new Handler() binds to the Looper of the calling thread, so attach must run on a thread
        // that has one.
        detector = detectorFactory.create(new Handler(), context, helper, this);
    }

    public float getAlpha() {
        return this.alpha;
    }

    /**
     * 开始跟踪
     */
    public void startTracking() {
        // The listener must be set again on every start, because AppForegroundMonitor.stop clears
        // it.
        AppForegroundMonitor.getInstance().setListener(this);
        AppForegroundMonitor.getInstance().start();
        EventManager eventManager = EventManager.getInstance();
        eventManager.resume();
        detector.start();
    }

    /**
     * 停止跟踪
     */
    public void stopTracking() {
        EventManager eventManager = EventManager.getInstance();
        // Unlike a move to the background, stopping tracking calls stop on EventManager rather
        // than pause.
        eventManager.stop();
        AppForegroundMonitor.getInstance().stop();
        detector.stop();
    }


}

package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import ads.visibility.AdItemRegistry;
import ads.visibility.AdViewInfo;
import ads.visibility.AdVisibilityTracker;
import ads.visibility.AppForegroundMonitor;
import sdk.measurement.library.internal.core.session.AdInfo;
import sdk.measurement.library.internal.core.session.AdItem;

/**
 * The host's part: a Robolectric activity stands for the app, and the adapters and the visibility
 * library are driven as the host and its callers drive them. Prints what each AdParam recorded.
 * Run with: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        visibility(activity);
    }

    /** The visibility library as its caller uses it: one ad view observed as an item. */
    private void visibility(Activity activity) {
        Application app = activity.getApplication();
        AppForegroundMonitor.getInstance().register(app);
        AdVisibilityTracker tracker = AdVisibilityTracker.getInstance();
        tracker.attach(app);
        View view = new View(activity);
        activity.addContentView(view, new FrameLayout.LayoutParams(320, 50));
        AdItem item = new AdItem(new AdViewInfo(view, new AdInfo("banner-1"), "banner"));
        AdItem.StatePublisher state = item.getStatePublisher();
        AdItemRegistry registry = AdItemRegistry.getInstance();
        registry.addItem(item);
        registry.showItem(item);
        System.out.println("visibility: shown: foreground=" + state.getForeground() + " alpha=" + state.getAlpha());

        // The system changes the reading (music volume 5 of 15) and tells its settings' observers.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("visibility: volume changed: tracker alpha=" + tracker.getAlpha() + " item alpha=" + state.getAlpha());

        // The user leaves the app (its process no longer foreground), then comes back.
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo();
        proc.pid = Process.myPid();
        proc.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(proc));
        new Instrumentation().callActivityOnStop(activity);
        System.out.println("visibility: app in background: item foreground=" + state.getForeground());
        new Instrumentation().callActivityOnStart(activity);
        System.out.println("visibility: app in foreground: item foreground=" + state.getForeground());

        item.finish();
        System.out.println("visibility: removed: active=" + item.isActive() + " visible=" + registry.hasVisibleItems());
    }
}

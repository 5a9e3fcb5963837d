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

import com.bytedance.sdk.openadsdk.Inventory;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.norneVio.adapter.HeadlineAdapter;
import com.vimedia.ad.common.AdHost;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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
        headline(activity);
    }

    /** The headline adapter as the host drives it: init, openSplash, then each type (the msg one bidding). */
    private void headline(Activity activity) {
        AdManager.getInstance().setActivity(activity);
        HeadlineAdapter adapter = new HeadlineAdapter();
        adapter.init("5000001", "key");
        TTSplashAd splash = new TTSplashAd("req-s", 0);
        Inventory.add("887001", splash);
        adapter.openSplash("887001", "5000001", "key");
        shadowOf(Looper.getMainLooper()).idle();
        splash.listener.onAdSkip();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("headline: openSplash: " + AdParam.getEvents());

        Inventory.add("887002", new TTSplashAd("req-2", 0));
        Inventory.add("945003", new TTNativeExpressAd("req-3", 0));
        Inventory.add("945004", new TTFullScreenVideoAd("req-4", 0));
        TTRewardVideoAd video = new TTRewardVideoAd("req-5", 0);
        Inventory.add("945005", video);
        TTFeedAd feed = new TTFeedAd("req-6", 180, 3);
        feed.title = "Title";
        feed.icon = new TTImage("https://example.com/icon.png");
        Inventory.add("945006", feed);
        String[][] requests = {{"splash", "887002"}, {"plaque", "945003"}, {"plaquevideo", "945004"}, {"video", "945005"},
                {"msg", "945006"}, {"msg", "945007"}};
        Map<String, String> extra = new HashMap<>();
        extra.put("width", "0");
        List<AdParam> params = new ArrayList<>();
        for (String[] r : requests) {
            AdParam param = new AdParam(20 + params.size(), r[0], r[1], r[0] + params.size(), r[0].equals("msg"), 100, extra);
            params.add(param);
            adapter.loadAd(param);
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        for (AdParam param : params.subList(0, 4)) {
            AdManager.getInstance().openAd(adapter, param, new AdHost(activity));
        }
        AdHost host = new AdHost(activity);
        params.get(1).getNativeAdModel().render(host.getParent());
        params.get(4).getNativeAdModel().render(new AdHost(activity).getParent());
        shadowOf(Looper.getMainLooper()).idle();
        video.listener.onVideoComplete();
        video.listener.onAdClose();
        for (AdParam param : params.subList(0, 2)) {
            AdManager.getInstance().closeAd(param.getPositionName());
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (AdParam param : params) {
            System.out.println("headline: " + param.getType() + " " + param.getCode() + ": " + param.getCalls());
        }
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

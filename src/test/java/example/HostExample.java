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
import java.util.HashMap;
import java.util.Map;

import com.mbridge.msdk.Inventory;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.norneVio.adapter.MobivistaAdapter;
import com.vimedia.ad.common.AdHost;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;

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
        mobivista(activity);
    }

    /** MobivistaAdapter as the host drives it: each type loaded and opened, the video bidding. */
    private void mobivista(Activity activity) {
        AdManager.getInstance().setActivity(activity);
        for (String unit : new String[]{"mv-banner", "mv-video", "mv-inter", "mv-msg", "mv-plaque"}) {
            Inventory.add(unit, new Campaign("App " + unit, "An app", "icon.png", "image.png", 1, "1.50", "tok-" + unit));
        }
        MobivistaAdapter adapter = new MobivistaAdapter();
        Map<String, String> extra = new HashMap<>();
        extra.put("tradeId", "trade-1");
        extra.put("width", "0");
        extra.put("height", "0");
        AdParam banner = new AdParam(1, "banner", "mv-banner", "banner", false, 0, extra);
        AdParam video = new AdParam(2, "video", "mv-video", "video", true, 500, extra);
        AdParam inter = new AdParam(3, "plaquevideo", "mv-inter", "plaquevideo", false, 0, extra);
        AdParam msg = new AdParam(4, "msg", "mv-msg", "msg", false, 0, extra);
        AdParam plaque = new AdParam(5, "plaque", "mv-plaque", "plaque", false, 0, extra);
        // The harmless mistake: a placement with nothing to serve.
        AdParam empty = new AdParam(6, "plaquevideo", "mv-none", "plaquevideo2", false, 0, extra);
        AdParam[] params = {banner, video, inter, msg, plaque, empty};
        for (AdParam p : params) {
            adapter.loadAd(p);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (AdParam p : new AdParam[]{banner, video, inter}) {
            AdManager.getInstance().openAd(adapter, p, new AdHost(activity));
        }
        AdHost host = new AdHost(activity);
        AdManager.getInstance().openAd(adapter, plaque, host);
        plaque.getNativeAdModel().render(host.getParent());
        FrameLayout feed = new FrameLayout(activity);
        msg.getNativeAdModel().render(feed);
        shadowOf(Looper.getMainLooper()).idle();

        // The user's acts, through the listeners the SDK keeps.
        Inventory.<BannerAdListener>listener("mv-banner").onClick(new MBridgeIds("mv-banner"));
        Inventory.<RewardVideoListener>listener("mv-video").onAdClose(new MBridgeIds("mv-video"), new RewardInfo(true, "coin", "10"));
        Inventory.<NewInterstitialListener>listener("mv-inter").onAdClose(new MBridgeIds("mv-inter"), new RewardInfo(false, "", ""));
        feed.performClick();
        host.getParent().findViewById(com.ad.mtg.R.id.img_close).performClick();
        AdManager.getInstance().closeAd("banner");
        msg.release();
        adapter.releaseAd(msg);
        AdManager.getInstance().openAd(adapter, empty, new AdHost(activity));
        for (AdParam p : params) {
            System.out.println("mobivista: " + p.getType() + " " + p.getCode() + ": " + p.getCalls());
        }
        System.out.println("mobivista: SDK log: " + Inventory.LOG);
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

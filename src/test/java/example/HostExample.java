/*
 * Runs the host side end to end in one Robolectric test. One activity is shared while the
 * visibility library and then each network adapter are exercised in turn: seed that network's test
 * inventory, call init and openSplash where the adapter has them, load and open through AdManager,
 * and fire the user's acts through the listeners the SDK objects hold. Results are printed rather
 * than asserted. AdManager is a singleton and AdParam's event list is static, so each section
 * re-registers the activity, and some clear the events first so the printed list is their own.
 */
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

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.mbridge.msdk.Inventory;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.norneVio.adapter.BaiduAdapter;
import com.norneVio.adapter.HeadlineAdapter;
import com.norneVio.adapter.MobivistaAdapter;
import com.vimedia.ad.adapter.KuaiShouAdapter;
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
        // Built once and reused by every section, so views and containers from earlier sections
        // stay attached to it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        visibility(activity);
        kuaishou(activity);
        baidu(activity);
        mobivista(activity);
        headline(activity);
    }

    /** Kuaishou as the host drives it: init, openSplash, then one load and open of each type. */
    private void kuaishou(Activity activity) {
        AdManager.getInstance().setActivity(activity);
        KuaiShouAdapter adapter = new KuaiShouAdapter();
        // init must come before openSplash and loadAd, which use the adapter's SDK setup.
        adapter.init("ks-app", "ks-key");
        // What the network serves, per position id; 1009 has nothing (the harmless mistake).
        KsSplashScreenAd opening = new KsSplashScreenAd(80);
        KsSplashScreenAd splash = new KsSplashScreenAd(90);
        KsInterstitialAd plaque = new KsInterstitialAd(150);
        KsFullScreenVideoAd video = new KsFullScreenVideoAd(120);
        // Each position id maps to the ad the loader hands back for it; 1009 is never added, so
        // its load finds nothing.
        KsLoadManager.add(1001, opening);
        KsLoadManager.add(1002, splash);
        KsLoadManager.add(1003, plaque);
        KsLoadManager.add(1004, video);

        // The app's own splash, separate from the AdParam loads; it is ended below by the show-end
        // event.
        adapter.openSplash("1001", "ks-app", "ks-key");
        shadowOf(Looper.getMainLooper()).idle();
        opening.listener.onAdShowEnd();
        // AdParam's event list is not cleared in this section, so it prints whatever has gathered
        // there so far.
        System.out.println("kuaishou: openSplash events: " + AdParam.getEvents());

        AdParam splashParam = new AdParam(101, "splash", "1002", "ks_splash", false, 0, Collections.emptyMap());
        // The only bidding request here, with floor 100.
        AdParam plaqueParam = new AdParam(102, "plaque", "1003", "ks_plaque", true, 100, Collections.emptyMap());
        AdParam videoParam = new AdParam(103, "plaquevideo", "1004", "ks_video", false, 0, Collections.emptyMap());
        AdParam emptyParam = new AdParam(104, "plaque", "1009", "ks_empty", false, 0, Collections.emptyMap());
        // All four loads are issued before the looper runs, so their posted work completes
        // together in the idle that follows.
        for (AdParam param : new AdParam[]{splashParam, plaqueParam, videoParam, emptyParam}) {
            adapter.loadAd(param);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The empty request is not opened; it is only released and printed.
        for (AdParam param : new AdParam[]{splashParam, plaqueParam, videoParam}) {
            AdManager.getInstance().openAd(adapter, param, new AdHost(activity));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The user taps the splash, which then runs out; taps the plaque, then closes both pages.
        splash.listener.onAdClicked();
        splash.listener.onAdShowEnd();
        plaque.listener.onAdClicked();
        plaque.listener.onPageDismiss();
        video.listener.onPageDismiss();
        // releaseAd is called on every param, including the one that never loaded, before its
        // calls are printed.
        for (AdParam param : new AdParam[]{splashParam, plaqueParam, videoParam, emptyParam}) {
            adapter.releaseAd(param);
            System.out.println("kuaishou: " + param.getPositionName() + ": " + param.getCalls());
        }
    }

    /** MobivistaAdapter as the host drives it: each type loaded and opened, the video bidding. */
    private void mobivista(Activity activity) {
        AdManager.getInstance().setActivity(activity);
        // Every unit is served at price 1.50 with token "tok-" plus the unit; mv-none is not
        // seeded.
        for (String unit : new String[]{"mv-banner", "mv-video", "mv-inter", "mv-msg", "mv-plaque"}) {
            Inventory.add(unit, new Campaign("App " + unit, "An app", "icon.png", "image.png", 1, "1.50", "tok-" + unit));
        }
        MobivistaAdapter adapter = new MobivistaAdapter();
        // One map shared by all six params: the tradeId is forwarded on the video show, and width
        // and height 0 give the plaque its default size.
        Map<String, String> extra = new HashMap<>();
        extra.put("tradeId", "trade-1");
        extra.put("width", "0");
        extra.put("height", "0");
        AdParam banner = new AdParam(1, "banner", "mv-banner", "banner", false, 0, extra);
        // Bidding at floor 500: 1.50 x 100 x 6.5 = 975 clears it.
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
        // The plaque keeps its own host so its close button can be found in the host's parent
        // later.
        AdHost host = new AdHost(activity);
        AdManager.getInstance().openAd(adapter, plaque, host);
        // The plaque's view, and with it the close button, exist only after the model is rendered.
        plaque.getNativeAdModel().render(host.getParent());
        FrameLayout feed = new FrameLayout(activity);
        msg.getNativeAdModel().render(feed);
        shadowOf(Looper.getMainLooper()).idle();

        // The user's acts, through the listeners the SDK keeps.
        Inventory.<BannerAdListener>listener("mv-banner").onClick(new MBridgeIds("mv-banner"));
        // A completed reward, so the video records onReward before its close.
        Inventory.<RewardVideoListener>listener("mv-video").onAdClose(new MBridgeIds("mv-video"), new RewardInfo(true, "coin", "10"));
        Inventory.<NewInterstitialListener>listener("mv-inter").onAdClose(new MBridgeIds("mv-inter"), new RewardInfo(false, "", ""));
        feed.performClick();
        // The close button closes the plaque through AdManager.
        host.getParent().findViewById(com.ad.mtg.R.id.img_close).performClick();
        // The banner's position name is "banner", which is the key closeAd uses.
        AdManager.getInstance().closeAd("banner");
        msg.release();
        adapter.releaseAd(msg);
        // Opening the never-loaded request shows the failure and close path.
        AdManager.getInstance().openAd(adapter, empty, new AdHost(activity));
        for (AdParam p : params) {
            System.out.println("mobivista: " + p.getType() + " " + p.getCode() + ": " + p.getCalls());
        }
        System.out.println("mobivista: SDK log: " + Inventory.LOG);
    }

    /** The headline adapter as the host drives it: init, openSplash, then each type (the msg one bidding). */
    private void headline(Activity activity) {
        AdManager.getInstance().setActivity(activity);
        // Clears the events left by the earlier sections, so the splash print shows only this
        // network's.
        AdParam.clearEvents();
        HeadlineAdapter adapter = new HeadlineAdapter();
        adapter.init("5000001", "key");
        TTSplashAd splash = new TTSplashAd("req-s", 0);
        com.bytedance.sdk.openadsdk.Inventory.add("887001", splash);
        // Uses the same app id and key as init.
        adapter.openSplash("887001", "5000001", "key");
        shadowOf(Looper.getMainLooper()).idle();
        // The skip event ends the app's splash, and the idle lets its follow-up work run.
        splash.listener.onAdSkip();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("headline: openSplash: " + AdParam.getEvents());

        // 945007 is not added, so the second msg request finds nothing.
        com.bytedance.sdk.openadsdk.Inventory.add("887002", new TTSplashAd("req-2", 0));
        com.bytedance.sdk.openadsdk.Inventory.add("945003", new TTNativeExpressAd("req-3", 0));
        com.bytedance.sdk.openadsdk.Inventory.add("945004", new TTFullScreenVideoAd("req-4", 0));
        TTRewardVideoAd video = new TTRewardVideoAd("req-5", 0);
        com.bytedance.sdk.openadsdk.Inventory.add("945005", video);
        TTFeedAd feed = new TTFeedAd("req-6", 180, 3);
        feed.title = "Title";
        feed.icon = new TTImage("https://example.com/icon.png");
        com.bytedance.sdk.openadsdk.Inventory.add("945006", feed);
        String[][] requests = {{"splash", "887002"}, {"plaque", "945003"}, {"plaquevideo", "945004"}, {"video", "945005"},
                {"msg", "945006"}, {"msg", "945007"}};
        Map<String, String> extra = new HashMap<>();
        extra.put("width", "0");
        List<AdParam> params = new ArrayList<>();
        for (String[] r : requests) {
            // Ids run 20 to 25 and position names are the type plus the index, for example "msg4";
            // only msg requests bid, at floor 100.
            AdParam param = new AdParam(20 + params.size(), r[0], r[1], r[0] + params.size(), r[0].equals("msg"), 100, extra);
            params.add(param);
            adapter.loadAd(param);
        }
        // Idles two seconds of main-looper time rather than just the pending tasks, so delayed
        // work in the loads also runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // Opens splash, plaque, plaquevideo and video; the two msg requests are only rendered or
        // left loaded.
        for (AdParam param : params.subList(0, 4)) {
            AdManager.getInstance().openAd(adapter, param, new AdHost(activity));
        }
        AdHost host = new AdHost(activity);
        // Index 1 is the plaque, whose model is rendered into the opened host's parent.
        params.get(1).getNativeAdModel().render(host.getParent());
        params.get(4).getNativeAdModel().render(new AdHost(activity).getParent());
        shadowOf(Looper.getMainLooper()).idle();
        // The video completes before it closes, so the closing sees a finished video.
        video.listener.onVideoComplete();
        video.listener.onAdClose();
        // Closes the splash and the plaque by their position names, "splash0" and "plaque1".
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
        // The foreground monitor is registered on the application before items exist, so the app's
        // later stop and start reach them.
        AppForegroundMonitor.getInstance().register(app);
        AdVisibilityTracker tracker = AdVisibilityTracker.getInstance();
        tracker.attach(app);
        View view = new View(activity);
        // The view gets a 320 by 50 layout in the activity's content, so it can be measured as on
        // screen.
        activity.addContentView(view, new FrameLayout.LayoutParams(320, 50));
        AdItem item = new AdItem(new AdViewInfo(view, new AdInfo("banner-1"), "banner"));
        AdItem.StatePublisher state = item.getStatePublisher();
        AdItemRegistry registry = AdItemRegistry.getInstance();
        // The item is added to the registry before it is shown.
        registry.addItem(item);
        registry.showItem(item);
        System.out.println("visibility: shown: foreground=" + state.getForeground() + " alpha=" + state.getAlpha());

        // The system changes the reading (music volume 5 of 15) and tells its settings' observers.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Changing the volume alone notifies no one, so the settings URI change is sent to the
        // resolver's observers, and the idle delivers it.
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("visibility: volume changed: tracker alpha=" + tracker.getAlpha() + " item alpha=" + state.getAlpha());

        // The user leaves the app (its process no longer foreground), then comes back.
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo();
        proc.pid = Process.myPid();
        // With the process reported as cached, the app no longer counts as foreground once the
        // activity stops.
        proc.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(proc));
        new Instrumentation().callActivityOnStop(activity);
        System.out.println("visibility: app in background: item foreground=" + state.getForeground());
        new Instrumentation().callActivityOnStart(activity);
        System.out.println("visibility: app in foreground: item foreground=" + state.getForeground());

        // Finishing the item is expected to take it out of the registry, which the print shows
        // through isActive and hasVisibleItems.
        item.finish();
        System.out.println("visibility: removed: active=" + item.isActive() + " visible=" + registry.hasVisibleItems());
    }

    /** The Baidu adapter as the host drives it: init, openSplash, each type loaded and opened. */
    private void baidu(Activity activity) {
        AdManager host = AdManager.getInstance();
        var looper = shadowOf(Looper.getMainLooper());
        host.setActivity(activity);
        // The network's inventory; the plaque bids at 150.
        for (String code : new String[]{"bd-splash", "bd-open", "bd-plaque", "bd-fullvideo", "bd-video", "bd-msg"}) {
            NativeResponse ad = new NativeResponse();
            ad.title = "Baidu " + code;
            ad.imageUrl = "https://example.invalid/" + code + ".png";
            ad.ecpmLevel = code.equals("bd-plaque") ? "150" : "0";
            BDAdConfig.INVENTORY.put(code, Collections.singletonList(ad));
        }
        BaiduAdapter adapter = new BaiduAdapter();
        // init comes before openSplash and every load.
        adapter.init("baidu-app", "key");
        AdParam.clearEvents(); // the events before are the other networks'
        adapter.openSplash("bd-open", "baidu-app", "key");
        looper.idle();
        SplashAd.shown.listener.onAdDismissed(); // the user skips the app's splash
        looper.idle();
        System.out.println("baidu openSplash: " + AdParam.getEvents());

        String[][] requests = {{"splash", "bd-splash"}, {"plaque", "bd-plaque"}, {"plaquevideo", "bd-fullvideo"},
                {"video", "bd-video"}, {"msg", "bd-msg"}, {"video", "bd-empty"}};
        for (int i = 0; i < requests.length; i++) {
            String type = requests[i][0];
            // Ids run 100 to 105 and the position name is "baidu-" plus the type, so the two video
            // requests share "baidu-video". Only the plaque bids, at floor 100.
            AdParam param = new AdParam(100 + i, type, requests[i][1], "baidu-" + type, type.equals("plaque"), 100, new HashMap<>());
            adapter.loadAd(param);
            // Each load's posted work runs before the open, so each request is loaded, opened and
            // acted on before the next.
            looper.idle();
            host.openAd(adapter, param, new AdHost(activity));
            if (type.equals("splash")) {
                SplashAd.shown.listener.onAdClick();
                SplashAd.shown.listener.onAdDismissed();
            } else if (type.equals("plaque")) {
                ExpressInterstitialAd.shown.listener.onAdClose();
            } else if (type.equals("plaquevideo")) {
                FullScreenVideoAd.shown.listener.onAdClose(1f);
            } else if (param.getCode().equals("bd-video")) {
                RewardVideoAd.shown.listener.onRewardVerify(true);
                RewardVideoAd.shown.listener.onAdClose(1f);
            } else if (type.equals("msg")) {
                // The host renders the model, the user taps it, the host closes it.
                FrameLayout container = new FrameLayout(activity);
                activity.addContentView(container, new FrameLayout.LayoutParams(-1, -2));
                param.getNativeAdModel().render(container);
                looper.idle();
                container.performClick();
                looper.idle();
                // Closes by position name, which for this request is "baidu-msg".
                host.closeAd(param.getPositionName());
            }
            looper.idle();
            System.out.println("baidu " + type + " " + param.getCode() + ": " + param.getCalls());
        }
    }
}

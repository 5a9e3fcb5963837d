/*
 * Robolectric tests that run HeadlineAdapter against the SDK classes imported here, whose public
 * fields such as listener, view, winPrice and shownIn the tests set and read. Ads are served
 * first-in first-out per code from Inventory.add; each AdParam records the host callbacks it
 * receives, readable through getCalls, while AdParam.getEvents collects reported events across
 * params. A test loads, runs the main looper so posted work completes, then fires stored listeners
 * by hand and asserts the exact sequence of calls.
 */
package ad.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.Inventory;
import com.bytedance.sdk.openadsdk.TTAdSdk;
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
import com.vimedia.ad.nat.NativeAdModel;
import com.vimedia.ad.nat.NativeData;
import com.vimedia.mediation.ad.headline.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HeadlineAdapterTest {
    private Activity activity;
    private HeadlineAdapter adapter;

    @Before
    public void setUp() {
        // A fully set up activity is registered with AdManager so code that needs one finds it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().setActivity(activity);
        // Constructed only for its side effect; the result is discarded.
        new HeadlineSplashAd();
        // Events are collected across params, so they are cleared before each test to make indexes
        // such as get(5) count from zero.
        AdParam.clearEvents();
        adapter = new HeadlineAdapter();
    }

    private static AdParam param(int id, String type, String code, boolean bidding, String width) {
        Map<String, String> extra = new HashMap<>();
        extra.put("width", width);
        // Positions are "pos" plus the id, which is how closeAd("pos18") later finds param 18;
        // every param also carries a width extra.
        return new AdParam(id, type, code, "pos" + id, bidding, 100, extra);
    }

    private static void idle() {
        // Runs only main-looper tasks that are already due; delayed ones, such as the splash
        // timeout, need ShadowLooper.idleMainLooper with a duration.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the expected call list in the same form as AdParam.getCalls so assertEquals can
     * compare them.
     */
    private static List<String> calls(String... calls) {
        return Arrays.asList(calls);
    }

    @Test
    public void initInitialisesSdkAndLoadBeforeInitFails() {
        AdParam early = param(1, "msg", "feed-0", false, "0");
        // With no init yet, the msg load is expected to fail with code 4000, and init afterwards
        // sets the SDK app id.
        adapter.loadAd(early);
        idle();
        assertEquals(calls("onLoadFail(4000, sdk not initialised)"), early.getCalls());
        adapter.init("app-1", "key");
        assertEquals("app-1", TTAdSdk.getAppId());
    }

    @Test
    public void openSplashShowsInSplashLayerAndReportsById() {
        // sp-1 holds two ads served in turn to the first and second open; sp-slow holds the same
        // slow ad twice for the two opens below.
        TTSplashAd ad = new TTSplashAd("r1", 0), over = new TTSplashAd("r1b", 0), slow = new TTSplashAd("r1c", 0);
        slow.loadTime = 6000;
        Inventory.add("sp-1", ad);
        Inventory.add("sp-1", over);
        Inventory.add("sp-slow", slow);
        Inventory.add("sp-slow", slow);
        // The splash layout is attached to the splash container at once, before any looper run,
        // while the ad view arrives only after idle.
        adapter.openSplash("sp-1", "app-1", "key");
        ViewGroup layer = AdManager.getInstance().getContainer("splash");
        assertSame(layer, activity.findViewById(R.id.headline_splash_layout).getParent());
        idle();
        assertSame(activity.findViewById(R.id.splash_container), ad.view.getParent());
        ad.view.performClick();
        ad.listener.onAdSkip();
        idle();
        // A skip ends the splash; events carry the tag headline and the code, not a position.
        assertEquals(calls("reportEvent(headline, LOADSUCC, sp-1)", "reportEvent(headline, SHOW, sp-1)",
                "reportEvent(headline, CLICKED, sp-1)"), AdParam.getEvents());
        assertNull(activity.findViewById(R.id.headline_splash_layout));

        // time over hides it
        adapter.openSplash("sp-1", "app-1", "key");
        idle();
        over.listener.onAdTimeOver();
        idle();
        assertNull(activity.findViewById(R.id.headline_splash_layout));

        // nothing to serve: the error hides it
        adapter.openSplash("sp-none", "app-1", "key");
        idle();
        // Index 5 means five events came before it: the three asserted above and two from the
        // second open.
        assertEquals("reportEvent(headline, LOADFAIL, sp-none)", AdParam.getEvents().get(5));
        assertNull(activity.findViewById(R.id.headline_splash_layout));

        // too slow: the layout is reused by the second open, and the timeout hides it
        adapter.openSplash("sp-slow", "app-1", "key");
        adapter.openSplash("sp-slow", "app-1", "key");
        assertEquals(1, layer.getChildCount());
        // Five seconds is short of the 6000 loadTime set above, so the timeout fires before the ad
        // arrives and gives the next event, index 6.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("reportEvent(headline, LOADFAIL, sp-slow)", AdParam.getEvents().get(6));
        assertNull(activity.findViewById(R.id.headline_splash_layout));
    }

    @Test
    public void splashByParamBidsShowsAndCloses() {
        adapter.init("app-1", "key");
        TTSplashAd won = new TTSplashAd("r2", 150), lost = new TTSplashAd("r3", 50), plain = new TTSplashAd("r4", 0);
        TTSplashAd unpriced = new TTSplashAd("r2b", 150), closed = new TTSplashAd("r4b", 0);
        // Removing the price from the extra map makes the bidding load of this ad fail with
        // price==null.
        unpriced.extra.remove("price");
        Inventory.add("sp-2", won);
        Inventory.add("sp-2", lost);
        Inventory.add("sp-2", unpriced);
        Inventory.add("sp-3", plain);
        Inventory.add("sp-3", closed);
        AdParam p = param(2, "splash", "sp-2", true, "0"), q = param(3, "splash", "sp-2", true, "0");
        AdParam n = param(17, "splash", "sp-2", true, "0");
        AdParam r = param(4, "splash", "sp-3", false, "0"), c = param(18, "splash", "sp-3", false, "0");
        // All five load before one idle, so each param takes the next ad of its code in order: p
        // gets won, q lost, n unpriced, r plain, c closed.
        for (AdParam each : Arrays.asList(p, q, n, r, c)) {
            adapter.loadAd(each);
        }
        idle();
        assertEquals(calls("setBidPrice(150)", "onLoadSuccess()"), p.getCalls());
        // The 50 bid gets only setBidPrice: the test expects no load success for it, and a loss
        // notice with reason "102" on the ad.
        assertEquals(calls("setBidPrice(50)"), q.getCalls());
        assertEquals(calls("onError(, price==null)"), n.getCalls());
        assertEquals(calls("onLoadSuccess()"), r.getCalls());
        // The winning ad is notified at its own price, 150.
        assertEquals(150.0, won.winPrice, 0);
        assertEquals("102", lost.lossReason);

        // A callback that returns null supplies no container, so q's second call is onFail.
        adapter.openAd(q, () -> null);
        assertEquals("onFail(, adContainer is null)", q.getCalls().get(1));

        // Opened through AdManager, the splash layout still goes into the splash container, not
        // into the host's parent.
        AdManager.getInstance().openAd(adapter, p, new AdHost(activity));
        assertSame(AdManager.getInstance().getContainer("splash"), activity.findViewById(R.id.headline_splash_layout).getParent());
        idle();
        won.view.performClick();
        won.listener.onAdSkip();
        idle();
        assertEquals(calls("setBidPrice(150)", "onLoadSuccess()", "onShow()", "onClick()", "onClose()", "onDismiss()"), p.getCalls());
        assertNull(activity.findViewById(R.id.headline_splash_layout));

        // time over closes once; so does closeAd
        AdManager.getInstance().openAd(adapter, r, new AdHost(activity));
        idle();
        plain.listener.onAdTimeOver();
        idle();
        AdManager.getInstance().openAd(adapter, c, new AdHost(activity));
        idle();
        // Closing by position "pos18" ends c the same way time over ended r, with onClose and
        // onDismiss once each.
        AdManager.getInstance().closeAd("pos18");
        idle();
        assertEquals(calls("onLoadSuccess()", "onShow()", "onClose()", "onDismiss()"), r.getCalls());
        assertEquals(r.getCalls(), c.getCalls());
        assertNull(activity.findViewById(R.id.headline_splash_layout));
    }

    @Test
    public void plaqueRendersModelAndDislikeCloses() {
        adapter.init("app-1", "key");
        TTNativeExpressAd ad = new TTNativeExpressAd("r5", 0), bid = new TTNativeExpressAd("r6", 200), bad = new TTNativeExpressAd("r7", 0);
        bad.renderError = "render failed";
        TTNativeExpressAd unpriced = new TTNativeExpressAd("r6b", 200);
        unpriced.extra.remove("price");
        Inventory.add("ex-1", ad);
        Inventory.add("ex-2", bid);
        Inventory.add("ex-2", unpriced);
        Inventory.add("ex-3", bad);
        AdParam p = param(5, "plaque", "ex-1", false, "0"), b = param(6, "plaque", "ex-2", true, "0");
        // f passes width "300", which the assertion below finds as the slot's expressWidth.
        AdParam f = param(7, "plaque", "ex-3", false, "300"), u = param(20, "plaque", "ex-2", true, "0");
        for (AdParam each : Arrays.asList(p, b, f, u)) {
            adapter.loadAd(each);
        }
        idle();
        // For plaque a missing price is reported through onLoadFail, where splash and plaquevideo
        // use onError.
        assertEquals(calls("onLoadFail(, price==null)"), u.getCalls());
        assertEquals(calls("onLoadSuccess(NativeAdModel)"), p.getCalls());
        // A width of "0" comes back as "320.0", the narrower side of Robolectric's default 320x470
        // dp screen.
        assertEquals("320.0", p.getExtraInfo().get("width"));
        assertEquals(calls("setBidPrice(200)", "onLoadSuccess(NativeAdModel)"), b.getCalls());
        assertEquals(200.0, bid.winPrice, 0);
        assertEquals(calls("onLoadFail(107, render failed)"), f.getCalls());
        assertEquals(300f, bad.slot.expressWidth, 0);

        NativeAdModel model = p.getNativeAdModel();
        assertSame(ad.view, model.getData().get("mediaView"));
        AdHost host = new AdHost(activity);
        AdManager.getInstance().openAd(adapter, p, host);
        // The host renders the model into its own parent; show and click are then reported, and
        // markShown is recorded after the click.
        model.render(host.getParent());
        idle();
        ad.view.performClick();
        // Choosing a dislike closes the param and records its position in AdManager's disliked
        // set.
        ad.dislike.onSelected(0, "not interested", false);
        assertEquals(calls("onLoadSuccess(NativeAdModel)", "onShow()", "onClick()", "markShown()", "onClose()"), p.getCalls());
        assertTrue(AdManager.getInstance().getDislikedPositions().contains("pos5"));

        AdManager.getInstance().openAd(adapter, b, host);
        // b was opened but never rendered; closing it by position still marks it closed.
        AdManager.getInstance().closeAd("pos6");
        assertEquals(AdParam.STATUS_CLOSED, b.getStatus());
    }

    @Test
    public void msgModelCarriesAssetsAndReportsShowAndClick() {
        adapter.init("app-1", "key");
        // Price 200 and image mode 5; the model is expected to carry renderType "video".
        TTFeedAd ad = new TTFeedAd("r8", 200, 5);
        ad.title = "T";
        ad.description = "D";
        ad.buttonText = "Go";
        ad.icon = new TTImage("icon");
        // The null image is expected to be dropped, leaving imageList as just "img".
        ad.images = Arrays.asList(new TTImage("img"), null);
        ad.adLogo = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        TTFeedAd plain = new TTFeedAd("r8b", 0, 5);
        plain.icon = ad.icon;
        // plain has no extra map at all and loads without bidding.
        plain.extra = null;
        Inventory.add("feed-1", ad);
        Inventory.add("feed-1", plain);
        AdParam p = param(8, "msg", "feed-1", true, "0"), q = param(16, "msg", "feed-1", false, "0");
        adapter.loadAd(p);
        adapter.loadAd(q);
        idle();
        assertNotNull(q.getNativeAdModel().getData().get("adLogo")); // loaded without extra info; the bundled logo
        assertEquals(calls("setBidPrice(200)", "onLoadSuccess(NativeAdModel)"), p.getCalls());
        assertEquals(200.0, ad.winPrice, 0);
        NativeAdModel model = p.getNativeAdModel();
        Map<String, Object> data = model.getData();
        // Title, description, button text, icon URL and images are copied from the ad into the
        // model's data map under these keys.
        assertEquals(Arrays.asList("T", "D", "Go", "icon", Arrays.asList("img"), "video"), Arrays.asList(data.get("title"),
                data.get("desc"), data.get("buttonText"), data.get("iconUrl"), data.get("imageList"), data.get("renderType")));
        assertSame(ad.adLogo, data.get("adLogo"));
        assertSame(ad.getAdView(), data.get("mediaView"));

        List<String> heard = new ArrayList<>();
        model.setVideoListener(new NativeData.VideoListener() {
            @Override
            public void onVideoAdComplete() {
                heard.add("complete");
            }
        });
        model.setDownloadListener(new NativeData.DownloadListener() {
            @Override
            public void onDownloadProgress(int percent) {
                heard.add("progress " + percent);
            }
        });
        ad.videoListener.onVideoAdComplete(ad);
        // The SDK's progress call of 250 out of 1000 reaches the model's listener as 25 percent.
        ad.downloadListener.onDownloadActive(1000, 250, "f", "app");
        assertEquals(calls("complete", "progress 25"), heard);

        AdHost host = new AdHost(activity);
        model.render(host.getParent());
        idle();
        host.getParent().performClick();
        p.release();
        // subList(2, 6) skips the two load calls; release also destroys the SDK ad.
        assertEquals(calls("markShown()", "onShow()", "onClick()", "release()"), p.getCalls().subList(2, 6));
        assertTrue(ad.destroyed);
    }

    @Test
    public void msgLostBidAndUnknownImageModeFail() {
        adapter.init("app-1", "key");
        TTFeedAd lost = new TTFeedAd("r9", 50, 3), odd = new TTFeedAd("r10", 0, 99), unpriced = new TTFeedAd("r10b", 0, 3);
        lost.icon = odd.icon = unpriced.icon = new TTImage("icon");
        // One shared icon, so the three loads differ only in price, image mode or a missing price.
        unpriced.extra.remove("price");
        Inventory.add("feed-2", lost);
        Inventory.add("feed-2", unpriced);
        Inventory.add("feed-3", odd);
        AdParam p = param(9, "msg", "feed-2", true, "0"), q = param(10, "msg", "feed-3", false, "0");
        AdParam u = param(19, "msg", "feed-2", true, "0");
        adapter.loadAd(p);
        adapter.loadAd(q);
        adapter.loadAd(u);
        idle();
        // The 50 bid is expected to lose: only setBidPrice is recorded, and the loss notice
        // carries 50.
        assertEquals(calls("setBidPrice(50)"), p.getCalls());
        assertEquals(50.0, lost.lossPrice, 0);
        // Image mode 99 has no render type, so the load fails.
        assertEquals(calls("onLoadFail(, Unknown renderType)"), q.getCalls());
        assertEquals(calls("onLoadFail(, price==null)"), u.getCalls());
    }

    @Test
    public void plaqueVideoLoadsShowsAndCloses() {
        adapter.init("app-1", "key");
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd("r11", 120), unpriced = new TTFullScreenVideoAd("r11b", 120);
        unpriced.extra.remove("price");
        Inventory.add("fs-1", ad);
        Inventory.add("fs-1", unpriced);
        AdParam p = param(11, "plaquevideo", "fs-1", true, "0"), u = param(21, "plaquevideo", "fs-1", true, "0");
        adapter.loadAd(p);
        adapter.loadAd(u);
        idle();
        assertEquals(calls("setBidPrice(120)", "onLoadSuccess()"), p.getCalls());
        assertEquals(calls("onError(, price==null)"), u.getCalls());
        // The request id is the ad's first constructor argument, copied into the param's extra
        // info.
        assertEquals("r11", p.getExtraInfo().get("request_id"));
        adapter.openAd(p, new AdHost(activity));
        idle();
        assertSame(activity, ad.shownIn);
        ad.listener.onAdVideoBarClick();
        ad.listener.onAdClose();
        // subList(2, 6) skips setBidPrice and onLoadSuccess; a bar click counts as the click, and
        // onAdClose yields both onClose and onDismiss.
        assertEquals(calls("onShow()", "onClick()", "onClose()", "onDismiss()"), p.getCalls().subList(2, 6));
    }

    @Test
    public void plaqueVideoWithoutAdOrActivityOnlyLogs() {
        adapter.init("app-1", "key");
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd("r12", 0);
        Inventory.add("fs-2", ad);
        AdParam p = param(12, "plaquevideo", "fs-2", false, "0");
        adapter.loadAd(p);
        idle();
        // A callback with no container, then a release, then a real host: the param never shows
        // and gains no calls after onLoadSuccess.
        adapter.openAd(p, () -> null);
        adapter.releaseAd(p);
        adapter.openAd(p, new AdHost(activity));
        idle();
        assertEquals(calls("onLoadSuccess()"), p.getCalls());
        assertNull(ad.shownIn);
    }

    @Test
    public void videoFirstLoadWaitsThenRewardsFinishedVideo() {
        adapter.init("app-1", "key");
        TTRewardVideoAd ad = new TTRewardVideoAd("r13", 300);
        ad.interactionType = 3; // an app download
        Inventory.add("rv-1", ad);
        AdParam p = param(13, "video", "rv-1", true, "0");
        adapter.loadAd(p);
        // A plain idle is not enough for the first video load; its result arrives within the 2
        // seconds idled next.
        idle();
        assertTrue(p.getCalls().isEmpty());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // onAdLoaded comes before the price and success calls.
        assertEquals(calls("onAdLoaded()", "setBidPrice(300)", "onLoadSuccess()"), p.getCalls());
        assertEquals(300.0, ad.winPrice, 0);

        adapter.openAd(p, new AdHost(activity));
        idle();
        assertSame(activity, ad.shownIn);
        ad.listener.onAdVideoBarClick();
        // A bar click on this ad is expected to raise a toast with the text asserted here.
        assertEquals("正在跳转...", ShadowToast.getTextOfLatestToast());
        // Play-again callbacks map to their own host calls, and a verified play-again reward is
        // passed on as setPlayAgainReward(true).
        ad.playAgainListener.onAdShow();
        ad.playAgainListener.onAdVideoBarClick();
        ad.playAgainListener.onRewardVerify(true, 1, "coin", 0, "");
        // After onVideoComplete the test expects onReward, then onClose; subList(3, 10) skips the
        // three load calls.
        ad.listener.onVideoComplete();
        ad.listener.onAdClose();
        assertEquals(calls("onShow()", "onClick()", "onPlayAgainShow()", "onPlayAgainClick()", "setPlayAgainReward(true)",
                "onReward()", "onClose()"), p.getCalls().subList(3, 10));
    }

    @Test
    public void videoUnverifiedOrSkippedFailsRewardAndReleaseDropsIt() {
        adapter.init("app-1", "key");
        TTRewardVideoAd skipped = new TTRewardVideoAd("r14", 0), unverified = new TTRewardVideoAd("r15", 0);
        TTRewardVideoAd unpriced = new TTRewardVideoAd("r15b", 0);
        unpriced.extra.remove("price");
        Inventory.add("rv-2", skipped);
        Inventory.add("rv-2", unverified);
        Inventory.add("rv-2", unpriced);
        AdParam p = param(14, "video", "rv-2", false, "0"), q = param(15, "video", "rv-2", false, "0");
        AdParam u = param(22, "video", "rv-2", true, "0");
        adapter.loadAd(p);
        // Only the first load needs the 2-second idle; q and u resolve with a plain idle.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        adapter.loadAd(q);
        adapter.loadAd(u);
        idle();
        assertEquals(calls("onAdLoaded()", "onLoadSuccess()"), q.getCalls());
        // For video a missing price fails after onAdLoaded has already been recorded.
        assertEquals(calls("onAdLoaded()", "onLoadFail(, price==null)"), u.getCalls());

        // verify false after the video ended, then a skip
        adapter.openAd(p, new AdHost(activity));
        // No onShow is expected here; the test expects these four calls after the load ones, in
        // this exact order.
        skipped.listener.onVideoComplete();
        skipped.listener.onRewardVerify(false, 0, "", 0, "");
        skipped.listener.onSkippedVideo();
        skipped.listener.onAdClose();
        assertEquals(calls("onAdLoaded()", "onLoadSuccess()", "onRewardVerify()", "onRewardFail(, Video skip)",
                "onRewardFail(, Video is not Reward)", "onClose()"), p.getCalls());

        // Released before opening, q's ad is never shown.
        adapter.releaseAd(q);
        adapter.openAd(q, new AdHost(activity));
        assertNull(unverified.shownIn);
    }
}

/*
 * Drives BaiduAdapter through AdManager against the SDK classes. BDAdConfig.INVENTORY decides
 * which response a placement code returns; a code with no entry, such as "none", fails to load.
 * Each AdParam records the adapter's callbacks in order in getCalls, while the static AdParam
 * event log collects reportEvent lines from the open-splash path. Loads and SDK callbacks are
 * posted to the main looper, so each step idles it before asserting. The tests cover splash, feed
 * ("msg"), plaque, video and plaquevideo, each with success, bidding, release and failure paths.
 */
package com.ad.baidu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.XNativeView;
import com.norneVio.adapter.BaiduAdapter;
import com.vimedia.ad.common.AdHost;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaiduAdapterTest {
    private Activity activity;
    private BaiduAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AdManager needs the activity to build the layer containers, such as the "splash" one,
        // that the adapter shows into.
        AdManager.getInstance().setActivity(activity);
        // Inventory and events are static and would otherwise carry codes and reports over from
        // earlier tests.
        BDAdConfig.INVENTORY.clear();
        BDAdConfig.appsid = "app"; // the SDK as configured; the init test resets it
        AdParam.clearEvents();
        adapter = new BaiduAdapter();
    }

    private static void idle() {
        // Callbacks posted to the main looper are delivered here, so asserting without idling
        // would see nothing yet.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static NativeResponse serve(String code, String ecpm) {
        // Serving a single response object lets a test change its fields, such as ecpmLevel, and
        // have later loads of the same code return the changed ad.
        NativeResponse ad = new NativeResponse();
        ad.title = "title";
        ad.ecpmLevel = ecpm;
        BDAdConfig.INVENTORY.put(code, Collections.singletonList(ad));
        return ad;
    }

    private AdParam load(String type, String code, boolean bidding) {
        // Every param gets id 1, the type doubles as the position name, and 100 is the floor. A
        // 150 bid therefore wins and a 50 bid loses, as feedBiddingAndFailures shows.
        AdParam param = new AdParam(1, type, code, type, bidding, 100, new HashMap<>());
        adapter.loadAd(param);
        idle();
        return param;
    }

    private AdHost open(AdParam param) {
        // Opening through AdManager rather than the adapter lets the manager's closeAd by type
        // find the shown ad later.
        AdHost host = new AdHost(activity);
        AdManager.getInstance().openAd(adapter, param, host);
        return host;
    }

    @Test
    public void initConfiguresOnceAndNotOnANullId() {
        // A null id is skipped without configuring anything. The first non-null id is kept, and
        // later ids are ignored.
        BDAdConfig.appsid = null;
        adapter.init(null, "key");
        adapter.init("app1", "key");
        adapter.init("app2", "key");
        assertEquals("app1", BDAdConfig.appsid);
    }

    @Test
    public void openSplashShowsInTheSplashLayerUntilDismissedEachTime() {
        serve("s", "0");
        ViewGroup layer = AdManager.getInstance().getContainer("splash");
        // The loop checks that a second open works after the first is dismissed. Each round shows
        // the view inside the splash container and empties the layer on dismissal.
        for (int i = 0; i < 2; i++) {
            adapter.openSplash("s", "app", "key");
            idle();
            assertSame(layer.findViewById(R.id.splash_container), SplashAd.shown.view.getParent());
            SplashAd.shown.listener.onAdDismissed();
            idle();
            assertEquals(0, layer.getChildCount());
        }
        // A click arriving after the second dismissal is still reported as CLICKED.
        SplashAd.shown.listener.onAdClick();
        assertEquals(asList("reportEvent(baidu, LOADSUCC, s)", "reportEvent(baidu, SHOW, s)", "reportEvent(baidu, CLOSE, s)",
                "reportEvent(baidu, LOADSUCC, s)", "reportEvent(baidu, SHOW, s)", "reportEvent(baidu, CLOSE, s)",
                "reportEvent(baidu, CLICKED, s)"), AdParam.getEvents());
    }

    @Test
    public void openSplashFailureAndLandingPageCloseRemoveTheLayout() {
        adapter.openSplash("none", "app", "key");
        ViewGroup layer = AdManager.getInstance().getContainer("splash");
        // The layout is added to the layer synchronously. It is removed only after the idle
        // delivers the failed load.
        assertEquals(1, layer.getChildCount());
        idle();
        assertEquals(0, layer.getChildCount());

        serve("s", "0");
        adapter.openSplash("s", "app", "key");
        idle();
        // Closing the landing page ends the splash like a dismissal does, emptying the layer and
        // reporting CLOSE.
        SplashAd.shown.listener.onLpClosed();
        idle();
        assertEquals(0, layer.getChildCount());
        assertEquals(asList("reportEvent(baidu, LOADFAIL, none)", "reportEvent(baidu, LOADSUCC, s)",
                "reportEvent(baidu, SHOW, s)", "reportEvent(baidu, CLOSE, s)"), AdParam.getEvents());
    }

    @Test
    public void splashBidsShowsInTheHostAndClosesOnDismiss() {
        NativeResponse ad = serve("sp", "150");
        // With an ecpm of 150 against the floor of 100, the bid wins. The price is set, and a win
        // notice carries the same value.
        AdParam param = load("splash", "sp", true);
        AdHost host = open(param);
        assertSame(host.getParent(), SplashAd.shown.view.getParent());
        SplashAd.shown.listener.onAdClick();
        SplashAd.shown.listener.onAdDismissed();
        idle();
        // Dismissal detaches the host's parent from the view tree and releases the ad, leaving the
        // param closed.
        assertNull(host.getParent().getParent());
        assertEquals(asList("setBidPrice(150)", "onLoadSuccess()", "onShow()", "onClick()", "onClose()", "release()"), param.getCalls());
        assertEquals(asList("win:150"), ad.biddingNotices);
        assertEquals(AdParam.STATUS_CLOSED, param.getStatus());
    }

    @Test
    public void splashIsClosedAndReleasedThroughTheAdapter() {
        serve("sp", "0");
        AdHost host = open(load("splash", "sp", false));
        // A close by type through the manager detaches both the host and the SDK view.
        AdManager.getInstance().closeAd("splash");
        idle();
        assertNull(host.getParent().getParent());
        assertNull(SplashAd.shown.view.getParent());
        AdParam released = load("splash", "sp", false);
        // A released param loads fine but can no longer show.
        adapter.releaseAd(released);
        open(released);
        assertEquals(asList("onLoadSuccess()", "onShowFail(, Splash is null)"), released.getCalls());
    }

    @Test
    public void splashErrorPaths() {
        assertEquals(asList("onPlatformFail(-20, 平台错误, arg0, no ad for none)"), load("splash", "none", false).getCalls());
        serve("sp", "");
        // For a bidding load, an empty ecpm fails the load instead of setting a price.
        assertEquals(asList("onLoadFail(, ECPM爲空)"), load("splash", "sp", true).getCalls());
        AdParam param = new AdParam(2, "splash", "sp", "splash", false, 0, new HashMap<>());
        open(param);
        // A param that was never loaded fails to show for lack of an ad. A null host fails
        // separately on the container.
        AdManager.getInstance().openAd(adapter, param, null);
        assertEquals(asList("onShowFail(, Splash is null)", "onShowFail(, adContainer is null)"), param.getCalls());
    }

    @Test
    public void feedModelIsRenderedAndReportsExposureAndClick() {
        // A single image with needDownloadApp set yields the single-image render type, that image
        // as the only list entry, and the download button text.
        NativeResponse ad = serve("m", "0");
        ad.desc = "desc";
        ad.iconUrl = "icon";
        ad.imageUrl = "http://image";
        ad.needDownloadApp = true;
        AdParam param = load("msg", "m", false);
        Map<String, Object> data = param.getNativeAdModel().getData();
        assertEquals(asList("title", "desc", "icon", "SignleImg", asList("http://image"), "点击下载"), asList(data.get("title"),
                data.get("desc"), data.get("iconUrl"), data.get("renderType"), data.get("imageList"), data.get("buttonText")));
        assertTrue(data.get("logo") != null);
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new FrameLayout.LayoutParams(-1, -1));
        param.getNativeAdModel().render(container);
        idle();
        container.performClick();
        idle();
        open(param);
        AdManager.getInstance().closeAd("msg");
        // onShow is recorded before onExposure and onClick, even though the render and the click
        // happen before open.
        assertEquals(asList("onLoadResult()", "onLoadSuccess(NativeAdModel)", "onShow()", "onExposure()", "onClick()", "onClose()"),
                param.getCalls());
    }

    @Test
    public void feedRenderTypeFollowsPicturesAndVideo() {
        NativeResponse ad = serve("m", "0");
        // Two or more multiPicUrls give the group render type with those pictures, and imageUrl is
        // then left out of the list.
        ad.imageUrl = "short";
        ad.multiPicUrls = asList("p1", "p2");
        Map<String, Object> data = load("msg", "m", false).getNativeAdModel().getData();
        assertEquals(asList("GroupImgs", asList("p1", "p2")), asList(data.get("renderType"), data.get("imageList")));
        ad.multiPicUrls = asList("p1");
        // Once a video URL is present, the render type becomes video even with a picture list. The
        // mediaView is bound to the same response object.
        ad.videoUrl = "http://video";
        data = load("msg", "m", false).getNativeAdModel().getData();
        assertEquals(asList("video", asList("p1"), "点击查看"), asList(data.get("renderType"), data.get("imageList"), data.get("buttonText")));
        assertSame(ad, ((XNativeView) data.get("mediaView")).item);
    }

    @Test
    public void feedBiddingAndFailures() {
        NativeResponse ad = serve("m", "150");
        assertEquals(asList("onLoadResult()", "setBidPrice(150)", "onLoadSuccess(NativeAdModel)"), load("msg", "m", true).getCalls());
        ad.ecpmLevel = "50";
        // A 50 bid below the floor of 100 stops after setBidPrice, with no success callback, and
        // the response receives a loss notice.
        assertEquals(asList("onLoadResult()", "setBidPrice(50)"), load("msg", "m", true).getCalls());
        assertEquals(asList("win:150", "loss:203"), ad.biddingNotices);
        ad.ecpmLevel = "";
        assertEquals(asList("onLoadResult()", "onLoadFail(, ECPM爲空)"), load("msg", "m", true).getCalls());
        assertEquals(asList("onLoadFail(2, no ad for none)"), load("msg", "none", false).getCalls());
        // With the app id cleared, loading fails with code 1 before the inventory is consulted.
        BDAdConfig.appsid = null;
        assertEquals(asList("onLoadFail(1, sdk not initialized)"), load("msg", "m", false).getCalls());
    }

    @Test
    public void plaqueShowsOnceReadyAndReportsItsActs() {
        serve("i", "0");
        AdParam param = load("plaque", "i", false);
        open(param);
        ExpressInterstitialAd.shown.listener.onAdClick();
        // Closing the plaque releases it, so the second open fails with -14.
        ExpressInterstitialAd.shown.listener.onAdClose();
        open(param);
        assertEquals(asList("onLoadSuccess()", "onExposure()", "onClick()", "onClose()", "release()", "onShowFail(-14, expressInterstitialAd is null)"),
                param.getCalls());
    }

    @Test
    public void plaqueNotReadyReleasedFailedAndBid() {
        NativeResponse ad = serve("i", "150");
        AdParam param = new AdParam(1, "plaque", "i", "plaque", false, 0, new HashMap<>());
        adapter.loadAd(param);
        // The load has not been delivered yet, so this open fails. onLoadSuccess arrives only
        // after the idle.
        open(param); // still caching
        idle();
        AdParam bid = load("plaque", "i", true);
        adapter.releaseAd(bid);
        open(bid);
        AdParam failed = load("plaque", "none", false);
        open(failed);
        assertEquals(asList("onShowFail(-14, expressInterstitialAd is null)", "onLoadSuccess()"), param.getCalls());
        assertEquals(asList("setBidPrice(150)", "onLoadSuccess()", "onShowFail(-14, expressInterstitialAd is null)"), bid.getCalls());
        assertEquals(asList("win:150"), ad.biddingNotices);
        assertEquals(asList("onLoadFail(2, no ad for none)", "onShowFail(-14, expressInterstitialAd is null)"), failed.getCalls());
    }

    @Test
    public void videoShowsRewardsAndCloses() {
        serve("v", "0");
        AdParam param = load("video", "v", false);
        open(param);
        RewardVideoAd.shown.listener.onAdClick();
        // A verified reward is passed on as onReward, between the click and the close.
        RewardVideoAd.shown.listener.onRewardVerify(true);
        RewardVideoAd.shown.listener.onAdClose(1f);
        open(param);
        assertEquals(asList("onLoadSuccess()", "onExposure()", "onClick()", "onReward()", "onClose()", "release()",
                "onShowFail(-14, fullScreenVideoAd is null)"), param.getCalls());
    }

    @Test
    public void videoBidsAndFailure() {
        NativeResponse ad = serve("v", "150");
        assertEquals(asList("setBidPrice(150)", "onLoadSuccess()"), load("video", "v", true).getCalls());
        ad.ecpmLevel = "50";
        // The losing 50 bid gets only setBidPrice, and the response sees a loss notice after the
        // earlier win.
        assertEquals(asList("setBidPrice(50)"), load("video", "v", true).getCalls());
        assertEquals(asList("win:150", "loss:203"), ad.biddingNotices);
        AdParam failed = load("video", "none", false);
        open(failed);
        // The failed video load reports an empty code, unlike the feed's code 2. The later open
        // fails with -14.
        assertEquals(asList("onLoadFail(, no ad for none)", "onShowFail(-14, fullScreenVideoAd is null)"), failed.getCalls());
        AdParam released = load("video", "v", false);
        adapter.releaseAd(released);
        open(released);
        assertEquals(asList("onLoadSuccess()", "onShowFail(-14, fullScreenVideoAd is null)"), released.getCalls());
    }

    @Test
    public void plaqueVideoBidsShowsClosesAndFails() {
        NativeResponse ad = serve("f", "150");
        AdParam param = load("plaquevideo", "f", true);
        open(param);
        FullScreenVideoAd.shown.listener.onAdClick();
        FullScreenVideoAd.shown.listener.onAdClose(1f);
        open(param);
        // Closing releases the ad, so reopening the same param reports the "null or not ready"
        // failure.
        assertEquals(asList("setBidPrice(150)", "onLoadSuccess()", "onExposure()", "onClick()", "onClose()", "release()",
                "onShowFail(-14, fullScreenVideoAd is null or not ready)"), param.getCalls());
        ad.ecpmLevel = "50";
        assertEquals(asList("setBidPrice(50)"), load("plaquevideo", "f", true).getCalls());
        assertEquals(asList("win:150", "loss:203"), ad.biddingNotices);
        AdParam failed = load("plaquevideo", "none", false);
        open(failed);
        assertEquals(asList("onLoadFail(, no ad for none)", "onShowFail(-14, fullScreenVideoAd is null or not ready)"), failed.getCalls());
        AdParam released = load("plaquevideo", "f", false);
        adapter.releaseAd(released);
        open(released);
        assertEquals(asList("onLoadSuccess()", "onShowFail(-14, fullScreenVideoAd is null or not ready)"), released.getCalls());
    }
}

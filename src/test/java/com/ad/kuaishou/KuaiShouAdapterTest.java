/*
 * Drives KuaiShouAdapter against the SDK classes. KsLoadManager.add queues an ad object under a
 * numeric placement. KsAdSDK holds the app id that init sets and reset clears. Each load is
 * delivered on the main looper, and the test then calls the ad's listener directly to play out
 * show, click, skip and dismiss. Each AdParam records the adapter's callbacks, and the static
 * event log records the open-splash path by placement code.
 */
package com.ad.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.vimedia.ad.adapter.KuaiShouAdapter;
import com.vimedia.ad.common.AdHost;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class KuaiShouAdapterTest {

    /**
     * JUnit builds a new test instance per test, so the adapter and the ids counter start fresh
     * each time.
     */
    private final KuaiShouAdapter adapter = new KuaiShouAdapter();
    private Activity activity;
    private int ids;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().setActivity(activity);
        // Resetting the SDK clears its app id, so each test starts uninitialised unless it calls
        // init.
        KsAdSDK.reset();
        AdParam.clearEvents();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AdParam load(String type, String code, boolean bidding, int floor) {
        // Each load gets a new id and a position named after its type. The floor decides whether a
        // bid wins.
        AdParam param = new AdParam(++ids, type, code, type + "_pos", bidding, floor, Collections.emptyMap());
        adapter.loadAd(param);
        idle();
        return param;
    }

    private static void assertCalls(AdParam param, String... calls) {
        assertEquals(Arrays.asList(calls), param.getCalls());
    }

    @Test
    public void initOnceAndLoadBeforeInitFails() {
        KsLoadManager.add(11, new KsInterstitialAd(100));
        // Loading before init fails with 40001, even though an ad is queued for the placement.
        assertCalls(load("plaque", "11", false, 0), "onLoadFail(40001, sdk not init)");

        adapter.init("app1", "key");
        adapter.init("app2", "key");
        assertEquals("app1", KsAdSDK.getAppId());
        // After init, a non-bidding load reports onBidWin without any setBidPrice.
        assertCalls(load("plaque", "11", false, 0), "onLoadSuccess()", "onBidWin()");
    }

    @Test
    public void openSplashShowsInSplashLayerAndReportsByPlacement() {
        KsSplashScreenAd ad = new KsSplashScreenAd(100);
        KsLoadManager.add(21, ad);
        adapter.openSplash(null, "app1", "key");
        // A null code or a null app id does nothing at all: the SDK is not initialised and no
        // event is reported.
        adapter.openSplash("21", null, "key");
        idle();
        assertNull(KsAdSDK.getAppId());
        assertTrue(AdParam.getEvents().isEmpty());

        // A valid openSplash initialises the SDK with its app id before loading.
        adapter.openSplash("21", "app1", "key");
        assertEquals("app1", KsAdSDK.getAppId());
        idle();
        FrameLayout layer = AdManager.getInstance().getContainer("splash");
        assertEquals(1, layer.getChildCount());
        ad.listener.onAdClicked();
        ad.listener.onAdShowEnd();
        // Showing end empties the splash layer at once, without an idle.
        assertEquals(0, layer.getChildCount());
        assertEquals(Arrays.asList("reportEvent(kuaishou, LOADSUCC, 21)", "reportEvent(kuaishou, SHOW, 21)",
                "reportEvent(kuaishou, CLICKED, 21)", "reportEvent(kuaishou, CLOSE, 21)"), AdParam.getEvents());
    }

    @Test
    public void splashPreloadedBidShownThroughCallback() {
        adapter.init("app1", "key");
        KsSplashScreenAd ad = new KsSplashScreenAd(150);
        KsLoadManager.add(31, ad);
        AdParam param = load("splash", "31", true, 100);
        // 150 against a floor of 100 wins, so the price is set and onBidWin follows.
        assertCalls(param, "setBidPrice(150)", "onBidWin()");

        adapter.openAd(param, new AdHost(activity));
        // Opening passes the winning price back to the ad as its bid ecpm.
        assertEquals(150, ad.bidEcpm);
        FrameLayout layer = AdManager.getInstance().getContainer("splash");
        assertEquals(1, layer.getChildCount());
        idle();
        ad.listener.onAdClicked();
        ad.listener.onAdShowEnd();
        assertEquals(0, layer.getChildCount());
        // The ad is dropped once the show ends, so a second open reports a null splash ad.
        adapter.openAd(param, new AdHost(activity));
        assertCalls(param, "setBidPrice(150)", "onBidWin()", "onShow()", "onClick()", "onComplete()",
                "onDismiss()", "onError(, ksSplashScreenAd is null)");

        KsLoadManager.add(31, new KsSplashScreenAd(50));
        AdParam other = load("splash", "31", false, 0);
        adapter.releaseAd(other);
        adapter.openAd(other, new AdHost(activity));
        // A non-bidding load only reports onBidWin. After release, the open fails.
        assertCalls(other, "onBidWin()", "onError(, ksSplashScreenAd is null)");
    }

    @Test
    public void splashSkipShowErrorOrCloseReleasesView() {
        adapter.init("app1", "key");
        KsSplashScreenAd skipped = new KsSplashScreenAd(100);
        KsLoadManager.add(41, skipped);
        AdParam param = load("splash", "41", false, 0);
        adapter.openAd(param, new AdHost(activity));
        idle();
        FrameLayout layer = AdManager.getInstance().getContainer("splash");
        // A skip ends the splash like a normal end: complete, dismiss and an emptied layer.
        skipped.listener.onSkippedAd();
        assertEquals(0, layer.getChildCount());
        assertCalls(param, "onBidWin()", "onShow()", "onComplete()", "onDismiss()");

        KsSplashScreenAd failed = new KsSplashScreenAd(100);
        KsLoadManager.add(41, failed);
        adapter.openSplash("41", "app1", "key");
        idle();
        assertEquals(1, layer.getChildCount());
        // A show error also empties the layer.
        failed.listener.onAdShowError(5, "bad");
        assertEquals(0, layer.getChildCount());

        KsLoadManager.add(41, new KsSplashScreenAd(100));
        AdParam closed = load("splash", "41", false, 0);
        adapter.openAd(closed, new AdHost(activity));
        // closeAd detaches the splash view directly, without any listener callback.
        adapter.closeAd(closed);
        assertEquals(0, layer.getChildCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void plaqueVideoShownLandscapeAndCompletes() {
        adapter.init("app1", "key");
        KsFullScreenVideoAd ad = new KsFullScreenVideoAd(100);
        KsLoadManager.add(51, ad);
        AdParam param = load("plaquevideo", "51", false, 0);
        adapter.openAd(param, new AdHost(activity));
        assertSame(activity, ad.activity);
        // The landscape qualifier makes the adapter request a landscape show config.
        assertTrue(ad.config.isShowLandscape());
        idle();
        ad.listener.onAdClicked();
        ad.listener.onPageDismiss();
        assertCalls(param, "onLoadSuccess()", "onBidWin()", "onShow()", "onClick()", "onComplete()", "onDismiss()");
    }

    @Test
    public void plaqueVideoErrors() {
        adapter.init("app1", "key");
        KsFullScreenVideoAd early = new KsFullScreenVideoAd(100);
        KsLoadManager.add(61, early);
        // A bid equal to the floor of 100 still wins.
        AdParam param = load("plaquevideo", "61", true, 100);
        adapter.openAd(param, new AdHost(activity));
        assertEquals(100, early.bidEcpm);
        early.listener.onPageDismiss();
        // A dismissal before any show is reported as an error, then as onDismiss.
        assertCalls(param, "onLoadSuccess()", "setBidPrice(100)", "onBidWin()", "onError(, ad is not show success)", "onDismiss()");

        KsFullScreenVideoAd disabled = new KsFullScreenVideoAd(100);
        // A disabled ad fails to open and is never handed the activity.
        disabled.enabled = false;
        KsLoadManager.add(61, disabled);
        AdParam off = load("plaquevideo", "61", false, 0);
        adapter.openAd(off, new AdHost(activity));
        KsLoadManager.add(61, new KsFullScreenVideoAd(100));
        AdParam gone = load("plaquevideo", "61", false, 0);
        adapter.releaseAd(gone);
        adapter.openAd(gone, new AdHost(activity));
        String error = "onError(, Full screen video is null or is not enable)";
        assertCalls(off, "onLoadSuccess()", "onBidWin()", error);
        assertCalls(gone, "onLoadSuccess()", "onBidWin()", error);
        assertNull(disabled.activity);
    }

    @Test
    public void plaqueBidShownInActivity() {
        adapter.init("app1", "key");
        KsInterstitialAd ad = new KsInterstitialAd(150);
        KsLoadManager.add(71, ad);
        AdParam param = load("plaque", "71", true, 100);
        adapter.openAd(param, new AdHost(activity));
        assertSame(activity, ad.activity);
        assertEquals(150, ad.bidEcpm);
        idle();
        ad.listener.onAdClicked();
        // Video play errors pass the SDK's two codes through as onError(3, 4).
        ad.listener.onVideoPlayError(3, 4);
        ad.listener.onPageDismiss();
        assertCalls(param, "onLoadSuccess()", "setBidPrice(150)", "onBidWin()", "onShow()", "onClick()",
                "onError(3, 4)", "onComplete()", "onDismiss()");

        KsLoadManager.add(71, new KsInterstitialAd(50));
        // A 50 bid under the floor of 100 stops after setBidPrice, without onBidWin.
        assertCalls(load("plaque", "71", true, 100), "onLoadSuccess()", "setBidPrice(50)");
    }

    @Test
    public void plaqueWithoutActivityOrReleasedFails() {
        adapter.init("app1", "key");
        KsInterstitialAd ad = new KsInterstitialAd(100);
        KsLoadManager.add(81, ad);
        AdParam param = load("plaque", "81", false, 0);
        // This host returns null, so the open fails on the container and the ad never receives an
        // activity.
        adapter.openAd(param, () -> null);
        idle();
        assertNull(ad.activity);
        assertCalls(param, "onLoadSuccess()", "onBidWin()", "onError(, container is null)");

        KsLoadManager.add(81, new KsInterstitialAd(100));
        AdParam gone = load("plaque", "81", false, 0);
        adapter.releaseAd(gone);
        // A released plaque fails to open with the video-null message.
        adapter.openAd(gone, new AdHost(activity));
        assertCalls(gone, "onLoadSuccess()", "onBidWin()", "onError(, Video is null or is not enable)");
    }
}

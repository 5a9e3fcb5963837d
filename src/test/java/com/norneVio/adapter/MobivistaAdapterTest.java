/*
 * Drives MobivistaAdapter through each ad type the way the host does: loadAd with an AdParam,
 * AdManager.openAd with an AdHost, then user and SDK events fired through the listeners Inventory
 * keeps per unit. Each test asserts the ordered callbacks its AdParam recorded, plus the SDK-side
 * calls in Inventory.LOG. Inventory is static and shared by all tests, so setUp empties it before
 * each one. Loads and views post their work to the main looper, so most steps are followed by
 * idle(). Name order makes appsFirstLoadPreparesTheUnitsHandlerOnce run against a fresh adapter
 * before any other load.
 */
package com.norneVio.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.mtg.R;
import com.mbridge.msdk.Inventory;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.norneVio.ADAgents.NativeAdvancedAgent;
import com.vimedia.ad.common.AdHost;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.ad.nat.NativeAdModel;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each ad type driven from MobivistaAdapter as the host drives it. Tests run by name, so the app's first load comes first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MobivistaAdapterTest {
    private Activity activity;
    private MobivistaAdapter adapter;

    @Before
    public void setUp() {
        // A fresh, fully set-up activity per test, registered with AdManager, which opens ads into
        // it and owns the containers such as "banner".
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().setActivity(activity);
        // Campaigns, listeners and LOG live in static state; clearing here keeps whole-list LOG
        // assertions such as asList("win tb2") exact.
        Inventory.clear();
        new NativeAdvancedAgent();
        adapter = new MobivistaAdapter();
    }

    /**
     * Position name is "pos" plus the id, so param(4, ...) is closed with closeAd("pos4"). Extras
     * are read as key/value pairs: "tradeId", "T1", "sid", "S1" gives two entries, and an odd
     * count throws ArrayIndexOutOfBoundsException.
     */
    private static AdParam param(int id, String type, String code, boolean bidding, int floor, String... extra) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < extra.length; i += 2) {
            map.put(extra[i], extra[i + 1]);
        }
        return new AdParam(id, type, code, "pos" + id, bidding, floor, map);
    }

    /**
     * The price string is what bidding scales, and the bid token is "t" plus the unit, which is
     * why LOG shows "win tb2" for unit b2.
     */
    private static void serve(String unit, String name, String price) {
        Inventory.add(unit, new Campaign(name, name + " desc", "icon:" + name, "image:" + name, 1, price, "t" + unit));
    }

    /**
     * Advances the main looper by 100 ms so posted and short-delayed tasks run before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Throws on an empty list, so callers only use it after something has been logged.
     */
    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void appsFirstLoadPreparesTheUnitsHandlerOnce() {
        // Two loads share code v1 (plain, then bidding) and one uses v2; LOG records every handler
        // construction, so its order shows which load built which handler.
        adapter.loadAd(param(1, "video", "v1", false, 0));
        adapter.loadAd(param(2, "video", "v1", true, 0));
        adapter.loadAd(param(3, "video", "v2", false, 0));
        // Only the first load made a handler ahead (v1's bid one); the bid request for v1 got it.
        assertEquals(asList("new MBBidRewardVideoHandler v1", "new MBRewardVideoHandler v1",
                "new MBRewardVideoHandler v2"), Inventory.LOG);
    }

    @Test
    public void banner() {
        serve("b1", "Banner", "2");
        AdParam plain = param(1, "banner", "b1", false, 0);
        adapter.loadAd(plain);
        // A plain banner reports success straight from loadAd, before any idle.
        assertEquals(asList("onLoadSuccess()"), plain.getCalls());
        AdManager.getInstance().openAd(adapter, plain, new AdHost(activity));
        FrameLayout layer = AdManager.getInstance().getContainer("banner");
        // The view is attached by posted work, so the MBBannerView only appears inside the
        // container's first child after idling.
        idle();
        assertTrue(((ViewGroup) layer.getChildAt(0)).getChildAt(0) instanceof MBBannerView);
        BannerAdListener listener = Inventory.listener("b1");
        // The click goes through the listener the SDK stored for b1, as a real tap would.
        listener.onClick(new MBridgeIds("b1"));
        AdManager.getInstance().closeAd("pos1");
        assertEquals(0, layer.getChildCount());
        // onLoadSuccess appears twice: once from loadAd and once when the opened view finishes
        // loading, which comes before onShow and onExposure.
        assertEquals(asList("onLoadSuccess()", "onLoadSuccess()", "onShow()", "onExposure()", "onClick()", "onClose()"),
                plain.getCalls());

        // Closed before its view loads: not shown.
        AdParam closed = param(4, "banner", "b1", false, 0);
        adapter.loadAd(closed);
        AdManager.getInstance().openAd(adapter, closed, new AdHost(activity));
        // closeAd runs before idle, so the posted view load finishes only after the close.
        AdManager.getInstance().closeAd("pos4");
        idle();
        assertEquals(0, layer.getChildCount());
        // That late load adds a second onLoadSuccess after onClose, but no onShow and no view in
        // the container.
        assertEquals(asList("onLoadSuccess()", "onClose()", "onLoadSuccess()"), closed.getCalls());

        // Bidding: 2 x 100 x 6.5 = 1300 beats the floor; the won token loads and the view waits for openAd.
        serve("b2", "BidBanner", "2");
        AdParam bid = param(2, "banner", "b2", true, 1000);
        adapter.loadAd(bid);
        // The bid is settled on the looper: 1300 clears the 1000 floor, so only the win with token
        // tb2 is logged.
        idle();
        assertEquals(asList("win tb2"), Inventory.LOG);
        // A won banner is loaded but not attached until the host opens it.
        assertEquals(0, layer.getChildCount());
        AdManager.getInstance().openAd(adapter, bid, new AdHost(activity));
        idle();
        assertTrue(((ViewGroup) layer.getChildAt(0)).getChildAt(0) instanceof MBBannerView);
        assertEquals(asList("setBidPrice(1300)", "onLoadSuccess()", "onLoadSuccess()", "onShow()", "onExposure()"),
                bid.getCalls());

        serve("b3", "LowBanner", "1");
        AdParam lost = param(3, "banner", "b3", true, 1000);
        adapter.loadAd(lost);
        idle();
        // Price 1 gives 1 x 100 x 6.5 = 650, below the 1000 floor, so the SDK is told of a loss
        // with that reason.
        assertEquals("loss tb3 bidPriceNotHighest", last(Inventory.LOG));
        // A lost bid records only its price, with no load callbacks.
        assertEquals(asList("setBidPrice(650)"), lost.getCalls());
    }

    @Test
    public void video() {
        serve("v3", "Video", "1.2");
        // Bidding with floor 500: price 1.2 gives 1.2 x 100 x 6.5 = 780. The tradeId and sid
        // extras are forwarded to the show call.
        AdParam bid = param(1, "video", "v3", true, 500, "tradeId", "T1", "sid", "S1");
        adapter.loadAd(bid);
        idle();
        assertTrue(Inventory.LOG.contains("win tv3"));
        AdManager.getInstance().openAd(adapter, bid, new AdHost(activity));
        idle();
        // The show call carries the two extras as a JSON object.
        assertEquals("show v3 {\"tradeId\":\"T1\",\"sid\":\"S1\"}", last(Inventory.LOG));
        // A completed reward (first RewardInfo argument true) yields onReward before onClose.
        Inventory.<RewardVideoListener>listener("v3").onAdClose(new MBridgeIds("v3"), new RewardInfo(true, "coin", "1"));
        assertEquals(asList("setBidPrice(780)", "onLoadSuccess()", "onVideoReady()", "onShow()", "onReward()", "onClose()"),
                bid.getCalls());

        serve("v4", "Video", "1");
        AdParam plain = param(2, "video", "v4", false, 0);
        adapter.loadAd(plain);
        idle();
        AdManager.getInstance().openAd(adapter, plain, new AdHost(activity));
        idle();
        // An incomplete reward turns into onFail with an empty code and the reason, then onClose.
        Inventory.<RewardVideoListener>listener("v4").onAdClose(new MBridgeIds("v4"), new RewardInfo(false, "coin", "1"));
        assertEquals(asList("onLoadSuccess()", "onVideoReady()", "onShow()", "onFail(, video is not complete)", "onClose()"),
                plain.getCalls());

        // Nothing to bid with: the price is 0, and an open fails and closes.
        AdParam none = param(3, "video", "v5", true, 0);
        // v5 was never served, so nothing loads.
        adapter.loadAd(none);
        idle();
        AdManager.getInstance().openAd(adapter, none, new AdHost(activity));
        assertEquals(asList("setBidPrice(0)", "onFail(, openVideo not ready or video is null!)", "onClose()"),
                none.getCalls());

        // The SDK fails to play a won video: the show ends in a failure.
        serve("v6", "Video", "1");
        AdParam failed = param(4, "video", "v6", true, 0);
        adapter.loadAd(failed);
        idle();
        AdManager.getInstance().openAd(adapter, failed, new AdHost(activity));
        // A show failure from the SDK is passed on as onFail with the SDK's message.
        Inventory.<RewardVideoListener>listener("v6").onShowFail(new MBridgeIds("v6"), "play error");
        // Only the last call is checked, since the earlier load and show callbacks are covered
        // above.
        assertEquals("onFail(, play error)", last(failed.getCalls()));
    }

    @Test
    public void plaqueVideo() {
        serve("i1", "Inter", "0.5");
        AdParam plain = param(1, "plaquevideo", "i1", false, 0);
        adapter.loadAd(plain);
        idle();
        AdManager.getInstance().openAd(adapter, plain, new AdHost(activity));
        idle();
        NewInterstitialListener listener = Inventory.listener("i1");
        listener.onAdClicked(new MBridgeIds("i1"));
        // Closed after the SDK reported the show and the click, so onComplete precedes onClose.
        listener.onAdClose(new MBridgeIds("i1"), new RewardInfo(false, "", "0"));
        assertEquals(asList("onLoadSuccess()", "onShow()", "onClick()", "onComplete()", "onClose()"), plain.getCalls());

        // Bidding: 0.5 x 100 x 6.5 = 325; closed before the SDK reported the show, so not completed.
        serve("i2", "BidInter", "0.5");
        AdParam bid = param(2, "plaquevideo", "i2", true, 300);
        adapter.loadAd(bid);
        idle();
        // 325 clears the 300 floor, so the token ti2 wins.
        assertEquals("win ti2", last(Inventory.LOG));
        AdManager.getInstance().openAd(adapter, bid, new AdHost(activity));
        Inventory.<NewInterstitialListener>listener("i2").onAdClose(new MBridgeIds("i2"), new RewardInfo(false, "", "0"));
        assertEquals(asList("setBidPrice(325)", "onLoadSuccess()", "onClose()"), bid.getCalls());

        // Never loaded, so the open fails at once with onShowFail and then closes.
        AdParam none = param(3, "plaquevideo", "i3", false, 0);
        AdManager.getInstance().openAd(adapter, none, new AdHost(activity));
        assertEquals(asList("onShowFail(, MNewInterstitialAgent picture is not ready or is null)", "onClose()"),
                none.getCalls());
    }

    @Test
    public void msg() {
        serve("n1", "Native", "1");
        AdParam plain = param(1, "msg", "n1", false, 0);
        adapter.loadAd(plain);
        idle();
        NativeAdModel model = plain.getNativeAdModel();
        // Title and desc in the model's data come from the served campaign.
        assertEquals("Native", model.getData().get("title"));
        assertEquals("Native desc", model.getData().get("desc"));
        View content = (View) model.getData().get("mediaView");
        // The media view wraps a child with the mtg_media_view id, whose content description is
        // the campaign name.
        assertEquals("Native", content.findViewById(R.id.mtg_media_view).getContentDescription());
        FrameLayout container = new FrameLayout(activity);
        model.render(container);
        // Once rendered, a tap on the host's container is reported as onClick.
        container.performClick();
        plain.release();
        adapter.releaseAd(plain);
        // Releasing the param and then the adapter's copy removes the media view from the content.
        assertNull(content.findViewById(R.id.mtg_media_view));
        assertEquals(asList("onLoadSuccess(NativeAdModel)", "onClick()", "release()"), plain.getCalls());

        serve("n2", "BidNative", "1");
        // Floor 0 with price 1: 650 wins, and the bid price is recorded before the load.
        AdParam bid = param(2, "msg", "n2", true, 0);
        adapter.loadAd(bid);
        idle();
        assertEquals("win tn2", last(Inventory.LOG));
        FrameLayout bidContainer = new FrameLayout(activity);
        bid.getNativeAdModel().render(bidContainer);
        bidContainer.performClick();
        assertEquals(asList("setBidPrice(650)", "onLoadSuccess(NativeAdModel)", "onClick()"), bid.getCalls());
    }

    @Test
    public void plaque() {
        // Nothing to serve: the failure leaves the agent free for the next request.
        AdParam none = param(9, "plaque", "p1", false, 0, "width", "0", "height", "0");
        adapter.loadAd(none);
        idle();
        // With nothing served the load fails at once, with the unit in the message.
        assertEquals(asList("onLoadFail(, no ad for p1)"), none.getCalls());
        serve("p1", "Plaque", "1");
        AdParam a = param(1, "plaque", "p1", false, 0, "width", "0", "height", "0");
        adapter.loadAd(a);
        idle();
        // Extras of 0 by 0 make the agent ask the SDK for 500 by 500.
        assertEquals("size p1 500x500", last(Inventory.LOG));
        AdHost host = new AdHost(activity);
        AdManager.getInstance().openAd(adapter, a, host);
        // Rendering into the host's parent attaches the view, and after idling the SDK is resumed.
        a.getNativeAdModel().render(host.getParent());
        idle();
        assertEquals("resume p1", last(Inventory.LOG));
        // The width the plaque was laid out at, used below to check the size of the next load.
        int width = host.getParent().getWidth();

        // Requests while one is loaded wait; the lowest id is loaded first.
        AdParam c = param(3, "plaque", "p1", false, 0, "width", "300", "height", "200");
        AdParam b = param(2, "plaque", "p1", false, 0, "width", "0", "height", "0");
        adapter.loadAd(c);
        adapter.loadAd(b);
        // b is rejected with ReLoad right away while a is held. c gets no callback yet, since it
        // waits its turn.
        assertEquals(asList("onLoadFail(, ReLoad)"), b.getCalls());
        // Pause and resume are forwarded to the SDK for the loaded plaque.
        adapter.onPause();
        assertEquals("pause p1", last(Inventory.LOG));
        adapter.onResume();
        assertEquals("resume p1", last(Inventory.LOG));

        // The close button closes through AdManager; b loads with the saved width less 110 by 500.
        host.getParent().findViewById(R.id.img_close).performClick();
        idle();
        assertEquals(asList("onLoadSuccess(NativeAdModel)", "onClose()"), a.getCalls());
        // Closing removes the plaque's view, close button included, from the host's parent.
        assertNull(host.getParent().findViewById(R.id.img_close));
        assertEquals(asList("onLoadFail(, ReLoad)", "onLoadSuccess(NativeAdModel)"), b.getCalls());
        // b, which asked for 0 by 0, now gets the saved width less 110 by 500, not 500 by 500.
        assertEquals("size p1 " + (width - 110) + "x500", last(Inventory.LOG));

        // The SDK's close closes b the same way, and c loads with its own size.
        AdManager.getInstance().openAd(adapter, b, new AdHost(activity));
        // The SDK's own close callback goes through the same path as the close button.
        Inventory.<NativeAdvancedAdListener>listener("p1").onClose(new MBridgeIds("p1"));
        idle();
        assertEquals(asList("onLoadFail(, ReLoad)", "onLoadSuccess(NativeAdModel)", "onShow()", "onClose()"), b.getCalls());
        assertEquals(asList("onLoadFail(, ReLoad)", "onLoadSuccess(NativeAdModel)"), c.getCalls());
        // Only c is left waiting, so it loads next with the 300 by 200 from its extras.
        assertTrue(Inventory.LOG.contains("size p1 300x200"));
    }
}

/*
 * Exercises the ad visibility singletons together. AdItemRegistry holds added and shown AdItems.
 * AdVisibilityTracker turns the music volume into an alpha reading and publishes it to each shown
 * item's StatePublisher. AppForegroundMonitor passes foreground and background changes to the
 * items. EventManager holds posted tasks while paused and runs them in order once resumed. All
 * four are process-wide, so every test starts by emptying and stopping them, then re-registers
 * them against a fresh activity.
 */
package ads.visibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sdk.measurement.library.internal.core.events.EventManager;
import sdk.measurement.library.internal.core.session.AdInfo;
import sdk.measurement.library.internal.core.session.AdItem;

@RunWith(RobolectricTestRunner.class)
public class AdVisibilityTest {

    /**
     * Both are singletons shared by every test, which is why setUp must drain them first.
     */
    private final AdItemRegistry registry = AdItemRegistry.getInstance();
    private final AdVisibilityTracker tracker = AdVisibilityTracker.getInstance();
    private ActivityController<Activity> controller;
    private Activity activity;
    private AudioManager audio;

    @Before
    public void setUp() {
        // The singletons may outlive a test: drop its items, stop tracking and events.
        while (registry.hasVisibleItems()) {
            registry.removeItem(registry.getVisibleItems().iterator().next());
        }
        // The items are copied into a new list first, so removal does not run over the collection
        // being iterated.
        for (AdItem item : new ArrayList<>(registry.getAllItems())) {
            registry.removeItem(item);
        }
        // Stopping before registering again keeps an earlier test's monitor state and queued
        // events from leaking in.
        AppForegroundMonitor.getInstance().stop();
        EventManager.getInstance().stop();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        AppForegroundMonitor.getInstance().register(activity.getApplication());
        tracker.attach(activity.getApplication());
        audio = activity.getApplication().getSystemService(AudioManager.class);
        // Each test starts from volume 0, so any non-zero alpha it sees comes from its own change.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }

    /**
     * Each item gets its own 100 by 100 view in the activity. Only an item passed with show true
     * is shown, and the tests rely on unshown items receiving no readings.
     */
    private AdItem item(boolean show) {
        View view = new View(activity);
        activity.addContentView(view, new FrameLayout.LayoutParams(100, 100));
        AdItem item = new AdItem(new AdViewInfo(view, new AdInfo("ad"), null));
        registry.addItem(item);
        if (show) {
            registry.showItem(item);
        }
        return item;
    }

    /** Sets the music volume as the system would, telling observers of system settings. */
    private float volume(int index) {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        // The settings notification is what the tracker is expected to observe. Idling the main
        // looper delivers it before the expected alpha is returned.
        activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The returned value is the alpha the tracker should publish: the index over the stream
        // maximum, so index 6 of a maximum of 15 gives 0.4.
        return index / (float) audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The process importance reported by ActivityManager and the activity lifecycle are moved
     * together, so both signals agree on the state.
     */
    private void moveToBackground(boolean background) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(info));
        if (background) {
            controller.pause().stop();
        } else {
            controller.restart().resume();
        }
    }

    @Test
    public void showingFirstItemStartsTrackingAndRemovingLastStopsIt() {
        // The volume is set before anything is shown, so the first show must publish the current
        // reading at once.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        AdItem a = item(true);
        AdItem.StatePublisher state = a.getStatePublisher();
        assertEquals(Boolean.TRUE, state.getForeground());
        assertEquals(3f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), state.getAlpha(), 0f);

        // After a is shown twice, b is finished and a is removed once, the registry still reports
        // visible items, and a still receives the reading at index 6.
        AdItem b = item(true);
        registry.showItem(a);
        b.finish();
        registry.removeItem(a);
        assertTrue(registry.hasVisibleItems());
        assertEquals(volume(6), state.getAlpha(), 0f);

        // Once a is finished, a later volume change leaves the tracker's alpha where it was. A
        // finished item's publisher also ignores publishAlpha.
        a.finish();
        assertFalse(a.isActive());
        float before = tracker.getAlpha();
        volume(9);
        assertEquals(before, tracker.getAlpha(), 0f);
        state.publishAlpha(1f);
        assertEquals(before, state.getAlpha(), 0f);
    }

    @Test
    public void changedReadingReachesVisibleItemsOnly() {
        AdItem a = item(true);
        AdItem b = item(true);
        AdItem added = item(false);
        float v = volume(5);
        assertEquals(v, tracker.getAlpha(), 0f);
        assertEquals(v, a.getStatePublisher().getAlpha(), 0f);
        assertEquals(v, b.getStatePublisher().getAlpha(), 0f);
        // An added but unshown item never gets an alpha, so its value stays null.
        assertNull(added.getStatePublisher().getAlpha());
    }

    @Test
    public void backgroundAndForegroundReachItemsAndEventsOnlyWhileStarted() {
        AdItem added = item(false);
        // Events are resumed so that posted changes run immediately rather than being held.
        EventManager.getInstance().resume();
        moveToBackground(true);
        moveToBackground(false);
        // With no shown item, the background and foreground round trip reaches no item at all.
        assertNull(added.getStatePublisher().getForeground());

        AdItem shown = item(true);
        moveToBackground(true);
        assertEquals(Boolean.FALSE, added.getStatePublisher().getForeground());
        assertEquals(Boolean.FALSE, shown.getStatePublisher().getForeground());
        // While in the background, the alpha reads 0. The 0.5 published meanwhile appears once the
        // app is back in the foreground.
        shown.getStatePublisher().publishAlpha(0.5f);
        assertEquals(0f, shown.getStatePublisher().getAlpha(), 0f);
        moveToBackground(false);
        assertEquals(Boolean.TRUE, shown.getStatePublisher().getForeground());
        assertEquals(0.5f, shown.getStatePublisher().getAlpha(), 0f);

        // An ad view holding window focus keeps the app in the foreground.
        controller.windowFocusChanged(true);
        moveToBackground(true);
        assertEquals(Boolean.TRUE, shown.getStatePublisher().getForeground());
        moveToBackground(false);

        shown.finish();
        // Events are resumed again, yet the TRUE below shows that backgrounding no longer reaches
        // items once the last shown item is finished.
        EventManager.getInstance().resume();
        moveToBackground(true);
        assertEquals(Boolean.TRUE, added.getStatePublisher().getForeground());
    }

    @Test
    public void eventManagerHoldsInOrderAndDropsOnStop() {
        EventManager events = EventManager.getInstance();
        List<Integer> got = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            int n = i;
            events.post(() -> got.add(n));
        }
        events.resume();
        events.post(() -> got.add(3));
        events.pause();
        events.post(() -> got.add(4));
        events.post(() -> got.add(5));
        assertEquals(List.of(1, 2, 3), got);
        events.resume();
        events.pause();
        events.post(() -> got.add(6));
        events.stop();
        events.post(() -> got.add(7));
        events.resume();
        assertEquals(List.of(1, 2, 3, 4, 5, 7), got);
    }
}

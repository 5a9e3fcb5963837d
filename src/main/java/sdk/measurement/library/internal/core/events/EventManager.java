/*
 * One eagerly built instance with a private constructor holds the resumed flag and the held list
 * shared by all callers.
 */
package sdk.measurement.library.internal.core.events;

import java.util.ArrayList;

/**
 * 事件分发: resume后立即送达; 首次resume前和pause期间按顺序保存, resume时送达; stop丢弃保存的事件
 */
public class EventManager {

    private static final EventManager instance = new EventManager();

    public static EventManager getInstance() {
        return instance;
    }

    private final ArrayList<Runnable> held = new ArrayList<>();

    private boolean resumed;

    private EventManager() {
        // no-op
    }

    public void post(Runnable event) {
        if (resumed) {
            event.run();
        } else {
            held.add(event);
        }
    }

    public void resume() {
        resumed = true;
        // resumed is set first, so an event posted while draining runs at once, ahead of older
        // held ones; a pause during the drain does not stop it.
        while (!held.isEmpty()) {
            held.remove(0).run();
        }
    }

    public void pause() {
        resumed = false;
    }

    public void stop() {
        resumed = false;
        held.clear();
    }
}

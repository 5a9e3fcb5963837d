/*
 * Reports changes in the media volume fraction: start registers for every Settings.System URI,
 * reads through VisibilityHelper and reports once; onChange rereads and calls the listener only
 * when the value differs from the last one reported. stop unregisters but keeps the last value.
 */
package observer;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * start() 报告当前值, 之后通过系统设置的ContentObserver(在handler上运行)报告每次变化的值
 */
public class Detector extends ContentObserver {

    private final Context context;

    private final VisibilityHelper helper;

    private final AlphaListener listener;

    private float last;

    public Detector(Handler handler, Context context, VisibilityHelper helper, AlphaListener listener) {
        super(handler);
        this.context = context;
        this.helper = helper;
        this.listener = listener;
    }

    public void start() {
        // Registered before the first read, so a change made after the read still reaches
        // onChange.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
        last = helper.read(context);
        listener.onAlphaChanged(last);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        float v = helper.read(context);
        // Any system setting change lands here, not just volume; e.g. 7/15 reread as 7/15 is not
        // reported again.
        if (v != last) {
            last = v;
            listener.onAlphaChanged(v);
        }
    }
}

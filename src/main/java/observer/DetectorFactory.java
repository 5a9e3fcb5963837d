/*
 * Builds a new Detector on every call, passing the four arguments through unchanged.
 */
package observer;

import android.content.Context;
import android.os.Handler;

public class DetectorFactory {

    public Detector create(Handler handler, Context context, VisibilityHelper helper, AlphaListener listener) {
        return new Detector(handler, context, helper, listener);
    }
}

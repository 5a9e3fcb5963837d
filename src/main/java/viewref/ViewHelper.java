/*
 * Only a constructor is added; get, clear and enqueue come unchanged from WeakReference.
 */
package viewref;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 广告View的弱引用, get() 在View被回收后返回null
 */
public class ViewHelper extends WeakReference<View> {

    public ViewHelper(View view) {
        super(view);
    }
}

/*
 * Holds the details of one ad view: a ViewHelper built around the view, the view's class name, the
 * ad data and an optional tag. All four are set once in the constructor and can only be read
 * through getters afterward.
 */
package ads.visibility;

import android.view.View;

import androidx.annotation.Nullable;

import sdk.measurement.library.internal.core.session.AdInfo;
import viewref.ViewHelper;

/**
 * 广告View信息
 */
public class AdViewInfo {

    private final ViewHelper viewHelper;

    private final String viewClassName;

    private final AdInfo adData;

    private final String tag;

    public AdViewInfo(View view, AdInfo adData, @Nullable String tag) {
        this.viewHelper = new ViewHelper(view);
        // getCanonicalName returns null for anonymous and local classes, so viewClassName can be
        // null for such views.
        this.viewClassName = view.getClass().getCanonicalName();
        this.adData = adData;
        this.tag = tag;
    }

    /**
     * Getter for optional tag String.
     *
     * @return null or string provided in the constructor as tag.
     */
    public String getTag() {
        return tag;
    }

    public AdInfo getAdData() {
        return adData;
    }

    public ViewHelper getViewHelper() {
        return viewHelper;
    }

    public String getViewClassName() {
        return viewClassName;
    }


}

/*
 * Bind-views callback set on the feed model. When the host binds its views, it registers the root
 * with the ad and passes the same list as both the click views and the creative-click views.
 * FeedInteractionListener then reports clicks and shows to the param.
 */
package ad.headline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.vimedia.ad.nat.NativeData;

import java.util.List;

class FeedRenderCallback implements NativeData.NativeLoadCallback  {
    final FeedLoadListener loadListener;
    final TTFeedAd feedAd;

    FeedRenderCallback(FeedLoadListener loadListener, TTFeedAd feedAd) {
        this.loadListener = loadListener;
        this.feedAd = feedAd;
    }


    @Override
    public void bindViews(ViewGroup nativeViewRoot, List<View> clickViews, FrameLayout.LayoutParams layoutParam) {
        //可以被点击的view
        feedAd.registerViewForInteraction(nativeViewRoot, clickViews, clickViews, new FeedInteractionListener(this));
    }
}

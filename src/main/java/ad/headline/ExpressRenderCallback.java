/*
 * Bind-views callback set on the express model after it renders. When the host passes a non-null
 * root view, it hooks up dislike handling through the loader, so choosing a reason closes the ad.
 * Click views and layout params are ignored.
 */
package ad.headline;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vimedia.ad.nat.NativeData;

import java.util.List;

class ExpressRenderCallback implements NativeData.NativeLoadCallback  {
    final ExpressInteractionListener interactionListener;

    ExpressRenderCallback(ExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }


    @Override
    public void bindViews(ViewGroup nativeViewRoot, List<View> clickViews, FrameLayout.LayoutParams layoutParam) {
        if (nativeViewRoot != null) {



            interactionListener.loadListener.loader.bindDislike(interactionListener.expressAd, nativeViewRoot, interactionListener.loadListener.adParam);
        }
    }
}

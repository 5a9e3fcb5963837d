/*
 * Installed as the param's release callback after an express ad renders or fails to render, so
 * releasing the param destroys the SDK ad; a null ad is skipped.
 */
package ad.headline;

import com.norneVio.adapter.HeadlineAdapter;
import com.vimedia.ad.common.AdParam;
import com.vimedia.core.common.utils.Logger;

class ExpressDestroyCallback implements AdParam.AdReleaseCallback {
    final ExpressInteractionListener interactionListener;

    ExpressDestroyCallback(ExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void destroyAd() {
        if (interactionListener.expressAd != null) {
            interactionListener.expressAd.destroy();
            Logger.d(HeadlineAdapter.TAG,"nativeUnifiedADData  destroy");
        }
    }
}

/*
 * Computes a default ad width from the application's display metrics: the smaller pixel side
 * divided by density, truncated to int; e.g. 1080x2340 at density 2.75 gives 1080 / 2.75 = 392.7,
 * so 392.
 */
package ad.mediation.common.utils;

import android.util.DisplayMetrics;

import com.vimedia.ad.common.AdManager;

public class AdSizes {

    /**
     * The smaller screen side in dp, so orientation does not matter.
     */
    public static int defaultWidth() {
        DisplayMetrics metrics = AdManager.getInstance().getApplication().getResources().getDisplayMetrics();
        return (int) (Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density);
    }
}

/*
 * Checks ScreenUtils on a 360 by 640 dp screen at xxhdpi, where one dp is three pixels. It covers
 * pixel-to-dp conversion, the screen width, the brand-name mapping, and the notch check. Once a
 * notch is declared as a system feature, the usable height drops by the status bar.
 */
package ad.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreenUtilsTest {

    @Test
    public void sizesInDpBrandsAndNotch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // At density 3, 90 px gives 30 dp.
        assertEquals(30, ScreenUtils.pixelsToDp(activity, 90));
        assertEquals(360f, ScreenUtils.getScreenWidthDp(activity), 0);
        assertFalse(ScreenUtils.hasNotch(activity));
        assertEquals(640f, ScreenUtils.getUsableHeightDp(activity), 0);

        assertEquals("OPPO X1", ScreenUtils.mapBrandName("KLLK X1"));
        // The mapping keeps the case of the input and the model suffix after the brand.
        assertEquals("oppo x1", ScreenUtils.mapBrandName("kllk x1"));
        // A name with no mapping gives an empty string rather than the input back.
        assertEquals("", ScreenUtils.mapBrandName("pixel"));

        // a notch declared by the system feature: the status bar is left out
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(ScreenUtils.hasNotch(activity));
        assertEquals(72f, ScreenUtils.getStatusBarHeight(activity), 0);
        // The status bar is 72 px, which is 24 dp at density 3, so 640 - 24 = 616.
        assertEquals(616f, ScreenUtils.getUsableHeightDp(activity), 0);
    }
}

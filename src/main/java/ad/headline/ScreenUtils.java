/*
 * Static Android helpers for screen measurement: real display height, width in dp, pixel-to-dp
 * conversion, status bar height and a notch check. The notch check chains the platform
 * DisplayCutout API with a system property and lookups done by reflection or package features on
 * classes present only on some devices; a failed lookup counts as no notch. getUsableHeightDp ties
 * these together. It first sets immersive system UI flags on the activity, then subtracts the
 * status bar height from the real height only when a notch is found, and converts the result to
 * dp.
 */
package ad.headline;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.norneVio.adapter.HeadlineAdapter;
import com.vimedia.core.common.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtils {
    //除去刘海屏可用区域
    public static float getUsableHeightDp(Activity activity){
        applyImmersiveFlags(activity);
        int screenHeight = getScreenHeightPixels(activity);
        int usableHeight = 0;
        // Example: 2340 px high, 80 px status bar, density 3 and a notch give 2260 px, which
        // pixelsToDp turns into 753; the int is then widened to float.
        if(hasNotch(activity)){
            usableHeight = screenHeight  - (int)getStatusBarHeight(activity);
        }else{
            usableHeight = screenHeight ;
        }
        int heightDp = ScreenUtils.pixelsToDp(activity,usableHeight);
        return heightDp;
    }
    public static int getScreenHeightPixels(Context context) {
        int h = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics on API 17 and up gives the full display including system bars; older
        // versions fall back to getMetrics, which can report less.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        h = metrics.heightPixels;
        return h;
    }

    /**
     * 像素-> dp
     * */
    public static int pixelsToDp(Context context ,float pixelValue){
        float scale = context.getResources().getDisplayMetrics().density;
        // A zero or negative density is treated as 1. Example: 100 px at density 2.75 gives 36.36
        // plus 0.5, truncated to 36.
        if(scale<=0){
            scale = 1.0f;
        }
        return (int)(pixelValue/scale +0.5f);
    }
    // 获取系统属性
    public static int getSystemPropertyInt(String name,Activity activity) {
        // Reads an integer system property by reflection on the hidden SystemProperties.getInt
        // with default 0, but only when isMiuiRom is true; otherwise, or after any of the listed
        // reflection exceptions, it returns 0.
        int ret = 0;
        if(isMiuiRom()) {
            try {
                ClassLoader classLoader = activity.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                //参数类型
                @SuppressWarnings("rawtypes")
                Class[] paramTypes = new Class[2];
                paramTypes[0] = String.class;
                paramTypes[1] = int.class;
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = name;
                params[1] = 0;
                // getInt is static, so the class object passed as receiver is ignored; the boxed
                // result is unboxed to int.
                ret = (Integer) getInt.invoke(SystemProperties, params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    /**
     * Replaces every uppercase KLLK token or, failing that, every lowercase kllk token; a string
     * with neither, or a null or empty one, yields an empty string.
     */
    public static String mapBrandName(String brand) {
        if(TextUtils.isEmpty(brand)) {
            return "";
        }
        if(brand.contains( "KLLK")) {
            brand = brand.replace("KLLK", "OPPO");
        }else if(brand.contains( "kllk")) {
            brand = brand.replace("kllk", "oppo");
        }else {
            return "";
        }
        return brand;
    }
    public static boolean isMiuiRom() {
        try {
            // Class.forName never returns null, it returns the class or throws, so this is true
            // exactly when that class can be loaded.
            return Class.forName("miui.os.Build") != null;
        }
        catch (Exception e) {
            return false;
        }
    }
    // 屏幕宽度(dp)
    public static float getScreenWidthDp(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        float width = context.getResources().getDisplayMetrics().widthPixels;
        Logger.debug(HeadlineAdapter.TAG,"scale = " + scale+"--width = "+width);
        // Rounded to a whole dp. Example: 1080 px at density 3 gives 360.
        if (scale <= 0) {
            // A non-positive density rounds the raw pixel width as if the density were 1.
            return (int) (width /1.0f + 0.5f);
        } else {
            return (int) (width / scale + 0.5f);
        }
    }
    public static float getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework dimen is absent, and then the height is
        // reported as 0; otherwise the size is in pixels.
        int id = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getApplicationContext().getResources().getDimensionPixelSize(id);
        }
        return 0;
    }

    public static void applyImmersiveFlags(Activity activity) {
        if (null == activity) {
            return;
        }
        try {
            // API 12 to 18 set a single visibility value; API 19 and up request an immersive
            // full-screen layout with hidden navigation and a translucent navigation bar. API 11
            // and below change nothing, and any exception is printed and ignored.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                View v = activity.getWindow().getDecorView();
                v.setSystemUiVisibility(8);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasNotch(Activity activity) {
        // Evaluated left to right with short-circuit: the platform cutout first, then the property
        // equal to 1, then three vendor lookups; the first true ends the chain.
        return hasDisplayCutout(activity) || getSystemPropertyInt("ro.miui.notch",activity) == 1 || hasHuaweiNotch(activity) || hasNotchFeature(activity) || hasVivoNotch(activity);
    }

    public static boolean hasDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout cutout = null;
            try {
                // getRootWindowInsets is null until the decor view is attached, so a call made
                // before that reports no cutout.
                WindowInsets windowInfo = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInfo != null) {
                    cutout = windowInfo.getDisplayCutout();
                }
                if (cutout != null) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean hasHuaweiNotch(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            // The vendor utility is loaded through the context's class loader and its static
            // hasNotchInScreen is invoked; any Throwable, including a missing class, yields false.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {}
        return false;
    }

    public static boolean hasNotchFeature(Context context) {
        // The feature name holds the lowercase token, so mapBrandName rewrites it before the
        // package manager is asked whether the device declares that system feature.
        final String keyStr = mapBrandName("com.kllk.feature.screen.heteromorphism");
        return context.getPackageManager().hasSystemFeature(keyStr);
    }

    public static boolean hasVivoNotch(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Any failure while loading the class or invoking the method yields false.
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            return (boolean) method.invoke(FtFeature, 0x00000020); // 0x00000020:是否有刘海屏
        } catch (Throwable e) {}
        return false;
    }
}

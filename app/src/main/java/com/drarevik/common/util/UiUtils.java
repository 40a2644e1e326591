/*
 * Converts between dp and px with the current display density, reports screen and status bar
 * sizes, finds the activity behind a wrapped context and sends the user to the home screen; every
 * size is read anew on each call, so nothing is cached.
 */
package com.drarevik.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.drarevik.common.base.AppHolder;

/**
 * Screen sizes and unit conversions, from the application's resources (the system's before
 * AppHolder knows the application).
 */
public final class UiUtils {

    private UiUtils() {
    }

    private static Resources resources() {
        Context context = AppHolder.getInstance().getApplication();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    private static DisplayMetrics metrics() {
        return resources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel: at density 2.75, 10 dp is 27.5 px and gives 28.
        return Math.round(dp2pxF(dp));
    }

    public static float dp2pxF(float dp) {
        return dp * metrics().density;
    }

    public static int px2dp(int px) {
        // At density 2.75, 28 px is about 10.18 dp and gives 10.
        return Math.round(px2dpF(px));
    }

    public static float px2dpF(float px) {
        return px / metrics().density;
    }

    public static int getDisplayScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getDisplayScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = resources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the platform has no such dimension, and then 0 is returned.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * The activity a (possibly wrapped) context belongs to, or null.
     */
    public static Activity getActivityByContext(Context context) {
        // An Activity is itself a ContextWrapper, so it is checked first; other wrappers, such as
        // the application, are unwrapped, and the loop ends at the first base context that wraps
        // nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Sends the user to the home screen, leaving the app's task as it is.
     */
    public static void showDesktop(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no home activity to start, the app's task is moved behind others instead, even
            // when this activity is not its root.
            activity.moveTaskToBack(true);
        }
    }
}

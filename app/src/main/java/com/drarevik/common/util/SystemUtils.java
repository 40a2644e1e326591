/*
 * Reads facts about this app and other packages from the PackageManager: meta-data values, whether
 * a package is installed, and the debuggable flag.
 */
package com.drarevik.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class SystemUtils {

    private SystemUtils() {
    }

    /**
     * The value of a meta-data entry of the application, as text; "" when there is none.
     */
    public static String getApplicationMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Any value type is turned into text, e.g. an integer entry 5 gives "5"; a missing
            // bundle or key gives "".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only the exception marks a package as absent; the returned info is not used.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the app is a debuggable build.
     */
    public static boolean isRunInDebug(Context context) {
        // Tests one bit of the application's flags, so other flags set alongside it do not change
        // the answer.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

/*
 * Guesses the ROM family from Android system properties, read by reflection, and from
 * Build.MANUFACTURER and Build.BRAND; each check stands alone, so more than one can be true on one
 * device.
 */
package com.drarevik.common.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the phone maker's ROM apart by its system properties and the device's maker.
 */
public final class RomUtils {

    private RomUtils() {
    }

    public static boolean isEMUI() {
        return hasProperty("ro.build.version.emui") || isManufacturer("huawei") || isManufacturer("honor");
    }

    /**
     * Only the property counts here, not the maker.
     */
    public static boolean isMIUI() {
        return hasProperty("ro.miui.ui.version.name");
    }

    public static boolean isVivoOS() {
        return hasProperty("ro.vivo.os.version") || isManufacturer("vivo");
    }

    public static boolean isOppoOS() {
        return hasProperty("ro.build.version.opporom") || isManufacturer("oppo");
    }

    public static boolean isSamsung() {
        return isManufacturer("samsung");
    }

    private static boolean isManufacturer(String name) {
        // Matches either field, case ignored, so a device that reports the name only as its brand
        // still counts.
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    private static boolean hasProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            // A missing or empty property, or any failure of the reflection, counts as absent.
            return !TextUtils.isEmpty((String) get.invoke(null, key));
        } catch (Exception e) {
            return false;
        }
    }
}

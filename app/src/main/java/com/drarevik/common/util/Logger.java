package com.drarevik.common.util;

import android.util.Log;

/**
 * Log output filtered by a bit mask of priorities: bit (priority - 1) lets that priority through,
 * e.g. 1 << (Log.DEBUG - 1) for d. 62 lets VERBOSE up to ERROR through. By default only errors
 * are printed.
 */
public final class Logger {

    private static volatile int printLevel = 1 << (Log.ERROR - 1);

    private Logger() {
    }

    public static void setPrintLevel(int level) {
        printLevel = level;
    }

    private static boolean isPrinted(int priority) {
        return (printLevel & (1 << (priority - 1))) != 0;
    }

    public static void d(String tag, String msg) {
        if (isPrinted(Log.DEBUG)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isPrinted(Log.ERROR)) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}

// Stand-in for ByteDance's app log: a switch for the ad stand-in's log lines.
package com.bytedance.embedapplog;

public class AppLog {
    private static volatile boolean enableLog;

    private AppLog() {
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static boolean isEnableLog() {
        return enableLog;
    }
}

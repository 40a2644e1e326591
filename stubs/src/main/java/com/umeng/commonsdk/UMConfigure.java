// Stand-in for Umeng's set-up call: checks and notes the set-up, records nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile boolean initialized;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (context == null || appKey == null || appKey.isEmpty()) {
            Log.w("UMConfigure", "init skipped: missing context or app key");
            return;
        }
        // Only sets a flag and logs, unlike Umeng's SDK, which starts its own collection here.
        initialized = true;
        Log.d("UMConfigure", "init, channel " + channel + ", device type " + deviceType);
    }

    public static boolean isInit() {
        return initialized;
    }
}

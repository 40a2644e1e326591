// Stand-in for the ByteDance ad SDK's entry point: set-up and the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public final class TTAdSdk {
    private static volatile TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    private TTAdSdk() {
    }

    /** Ads load only after a set-up with an app id. */
    public static void init(Context context, TTAdConfig adConfig) {
        if (context == null || adConfig == null || adConfig.getAppId() == null || adConfig.getAppId().isEmpty()) {
            Log.w("TTAdSdk", "init refused: missing context or app id");
            return;
        }
        config = adConfig;
        AdViews.log("init " + adConfig);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    static TTAdConfig config() {
        return config;
    }
}

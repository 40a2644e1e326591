// Stand-in for Umeng's analytics agent: logs the events it is given once Umeng is set up, records nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    private static PageMode pageMode = PageMode.AUTO;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        Log.d("MobclickAgent", "page collection " + mode);
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (UMConfigure.isInit()) Log.d("MobclickAgent", "event " + eventId + " / " + label);
    }

    public static void onKillProcess(Context context) {
        if (UMConfigure.isInit()) Log.d("MobclickAgent", "process ends, page mode " + pageMode);
    }
}

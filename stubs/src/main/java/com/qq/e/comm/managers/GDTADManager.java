// Stand-in for Tencent GDT's ad manager: set-up with the app id; ads load only after it.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.managers.setting.GlobalSetting;

public class GDTADManager {
    private static final GDTADManager instance = new GDTADManager();
    private volatile String appId;

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return instance;
    }

    /**
     * Unlike GDT, only a non-empty app id is stored and nothing is verified, so any id counts as
     * set up.
     */
    public boolean initWith(Context context, String appId) {
        if (context == null || appId == null || appId.isEmpty()) {
            Log.w("GDTADManager", "init refused: missing context or app id");
            return false;
        }
        this.appId = appId;
        Log.d("GDTADManager", "init " + appId + ", channel " + GlobalSetting.getChannel());
        return true;
    }

    public boolean isInitialized() {
        return appId != null;
    }
}

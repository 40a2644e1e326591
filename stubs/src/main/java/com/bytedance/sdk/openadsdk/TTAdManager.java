// Stand-in for the ByteDance ad SDK's manager: makes ad loaders and asks for the phone-state permission it wants.
package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;

public class TTAdManager {
    private boolean permissionAsked;

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** Asks once per process for READ_PHONE_STATE when the app declares it, has not got it and an activity is given. */
    public void requestPermissionIfNecessary(Context context) {
        if (permissionAsked || !(context instanceof Activity)) return;
        String permission = Manifest.permission.READ_PHONE_STATE;
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) return;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null || !Arrays.asList(info.requestedPermissions).contains(permission)) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        permissionAsked = true;
        ((Activity) context).requestPermissions(new String[]{permission}, 0x7AD);
    }
}

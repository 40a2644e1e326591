package com.drarevik.common.helper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drarevik.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checks and requests runtime permissions for one activity. The callback hears only of a request
 * whose permissions have all been granted; a permission refused for good sends the user to the
 * app's system settings, and the activity hands the result back through onActivityResult.
 */
public class PermissionsRequester {

    public interface Callback {
        /**
         * @param permissions the permissions asked for, all of them granted
         */
        void onRequestResult(List<String> permissions);
    }

    private static final int REQUEST_CODE_SETTINGS = 0x7A11;

    private final ComponentActivity activity;
    private Callback callback;
    private List<String> pending;
    private ActivityResultLauncher<String[]> launcher;

    public PermissionsRequester(ComponentActivity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean hasPermissions(List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports at once when all are granted, otherwise asks the user for them.
     */
    public void checkAndRequest(List<String> permissions) {
        pending = new ArrayList<>(permissions);
        if (hasPermissions(pending)) {
            notifyGranted();
            return;
        }
        if (launcher == null) {
            launcher = activity.getActivityResultRegistry().register(
                    "PermissionsRequester#" + System.identityHashCode(this),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onPermissionsResult);
        }
        launcher.launch(pending.toArray(new String[0]));
    }

    /**
     * To be called from the activity's onActivityResult: coming back from the settings page with
     * every pending permission granted reports them.
     */
    public void onActivityResult(int requestCode) {
        if (requestCode == REQUEST_CODE_SETTINGS && pending != null && hasPermissions(pending)) {
            notifyGranted();
        }
    }

    private void onPermissionsResult(Map<String, Boolean> result) {
        if (pending == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : pending) {
            if (!Boolean.TRUE.equals(result.get(permission))) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            notifyGranted();
            return;
        }
        for (String permission : denied) {
            // No rationale after a refusal means "don't ask again": only the settings page helps
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                ToastUtils.showShort("请在设置中开启所需权限");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                try {
                    activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                } catch (ActivityNotFoundException ignored) {
                }
                return;
            }
        }
    }

    private void notifyGranted() {
        List<String> granted = pending;
        pending = null;
        if (callback != null && granted != null) {
            callback.onRequestResult(granted);
        }
    }
}

/*
 * Shows short toasts through the application context held by AppHolder, posting to the main looper
 * when called from another thread.
 */
package com.drarevik.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.drarevik.common.base.AppHolder;

/**
 * Short toasts from any thread, shown on the main thread with the application's context.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        Context context = AppHolder.getInstance().getApplication();
        // Before AppHolder has the application, or for null or empty text, nothing is shown.
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showShort(int resId) {
        Context context = AppHolder.getInstance().getApplication();
        if (context != null) {
            // getText keeps any styling of the string resource; the text overload then handles the
            // thread switch.
            showShort(context.getText(resId));
        }
    }
}

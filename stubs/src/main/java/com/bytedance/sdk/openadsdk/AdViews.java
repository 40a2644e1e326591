// Stand-in helper of the ByteDance ad SDK: the plain placeholder view every ad shows, the main looper and the log.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.embedapplog.AppLog;

final class AdViews {
    static final Handler main = new Handler(Looper.getMainLooper());
    /** Error codes of a load: the SDK was not set up, the slot has no code id, the ad was destroyed before rendering. */
    static final int ERROR_NOT_INITIALIZED = 1, ERROR_NO_CODE_ID = 2, ERROR_DESTROYED = 3, ERROR_BAD_SIZE = 4;

    private AdViews() {
    }

    /** The error code of a load for this slot, or 0 when it can be filled. */
    static int check(AdSlot slot) {
        if (TTAdSdk.config() == null) return ERROR_NOT_INITIALIZED;
        if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) return ERROR_NO_CODE_ID;
        return 0;
    }

    static String message(int code) {
        switch (code) {
            case ERROR_NOT_INITIALIZED: return "SDK未初始化";
            case ERROR_NO_CODE_ID: return "广告位id为空";
            case ERROR_DESTROYED: return "广告已销毁";
            default: return "模板尺寸无效";
        }
    }

    /** A grey "广告" panel with layout size (px, MATCH_PARENT or WRAP_CONTENT) and a corner control when close is set. */
    static FrameLayout create(Context context, int width, int height, String closeText,
                              View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(0xFFE0E0E0);
        ad.setTextColor(0xFF333333);
        ad.setOnClickListener(onClick);
        frame.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText(closeText);
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(0x99000000);
            close.setOnClickListener(onClose);
            frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return frame;
    }

    static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    static void log(String text) {
        TTAdConfig config = TTAdSdk.config();
        if (AppLog.isEnableLog() || (config != null && config.isDebug())) Log.d("TTAdSdk", text);
    }
}

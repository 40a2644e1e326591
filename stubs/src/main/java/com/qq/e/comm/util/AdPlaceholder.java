// Stand-in helper of Tencent GDT's ads: the load check, the main looper and the plain placeholder view every ad shows.
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;

public final class AdPlaceholder {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a splash or reward "video" runs once shown. */
    public static final int SHOW_MILLIS = 5000;

    private AdPlaceholder() {
    }

    /** The error of a load for this slot id, or null when it can be filled. */
    public static AdError check(String posId) {
        if (!GDTADManager.getInstance().isInitialized()) return new AdError(1, "SDK未初始化");
        if (posId == null || posId.isEmpty()) return new AdError(2, "广告位id为空");
        return null;
    }

    /** A grey "广告" panel filling the given frame, with a corner control when onClose is set. */
    public static void fill(FrameLayout frame, String closeText, View.OnClickListener onClick,
                            View.OnClickListener onClose) {
        Context context = frame.getContext();
        frame.removeAllViews();
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(0xFFE0E0E0);
        ad.setTextColor(0xFF333333);
        ad.setMinHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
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
    }

    /** Runs onAttached each time the view is attached to a window, and onDetached (if set) when it leaves. */
    public static void watch(View view, Runnable onAttached, Runnable onDetached) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onAttached.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (onDetached != null) onDetached.run();
            }
        });
    }
}

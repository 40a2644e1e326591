// Stand-in for Tencent GDT's banner view: a frame that a load fills with a placeholder; "关闭" takes it off screen.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean filled;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        AdPlaceholder.watch(this, () -> {
            if (filled) listener.onADExposure();
        }, null);
    }

    public void loadAD() {
        AdPlaceholder.MAIN.post(() -> {
            AdError error = AdPlaceholder.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            AdPlaceholder.fill(this, "关闭", v -> listener.onADClicked(), v -> {
                if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
                listener.onADClosed();
            });
            filled = true;
            listener.onADReceive();
            // A banner already on screen shows the new ad at once; otherwise when it is attached.
            if (isAttachedToWindow()) listener.onADExposure();
        });
    }

    public void destroy() {
        filled = false;
        removeAllViews();
    }
}

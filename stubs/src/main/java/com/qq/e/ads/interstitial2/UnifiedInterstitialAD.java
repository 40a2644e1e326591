// Stand-in for Tencent GDT's interstitial: after a load, shows a placeholder dialog with "关闭".
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.MAIN.post(() -> {
            // Only the set-up and the slot id are checked, so a load never fails for lack of an
            // ad, unlike the live SDK, which fetches one over the network.
            AdError error = AdPlaceholder.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADReceive();
        });
    }

    /** Shows the loaded ad once; nothing happens before onADReceive, while showing or on a closing activity. */
    public void show() {
        if (!loaded || dialog != null || activity.isFinishing() || activity.isDestroyed()) return;
        loaded = false;
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout frame = new FrameLayout(activity);
        AdPlaceholder.fill(frame, "关闭", v -> listener.onADClicked(), v -> close());
        AdPlaceholder.watch(frame, listener::onADExposure, null);
        dialog.setContentView(frame);
        dialog.setOnShowListener(d -> listener.onADOpened());
        dialog.setOnDismissListener(d -> {
            dialog = null;
            listener.onADClosed();
        });
        dialog.show();
    }

    public void close() {
        if (dialog != null) dialog.dismiss();
    }

    public void destroy() {
        loaded = false;
        close();
    }
}

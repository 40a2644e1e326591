// Stand-in for Tencent GDT's reward video: a placeholder dialog whose "video" ends 5 s after it shows.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private final Runnable complete = this::complete;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.MAIN.post(() -> {
            // Only the set-up and the slot id are checked, so a load never fails for lack of an
            // ad, unlike the live SDK, which fetches one over the network.
            AdError error = AdPlaceholder.check(posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onADLoad();
            AdPlaceholder.MAIN.post(listener::onVideoCached);
        });
    }

    /** Plays once on the activity it was made with; closing before the end gives no reward. */
    public void showAD() {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (!loaded || shown || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            listener.onError(new AdError(3, "广告未加载、已展示或页面已关闭"));
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout frame = new FrameLayout(activity);
        AdPlaceholder.fill(frame, "关闭", v -> listener.onADClick(), v -> dialog.dismiss());
        dialog.setContentView(frame);
        dialog.setOnShowListener(d -> {
            listener.onADShow();
            // The "video" here is a fixed 5 s wait, unlike the live SDK, which completes when its
            // fetched video finishes playing.
            AdPlaceholder.MAIN.postDelayed(complete, AdPlaceholder.SHOW_MILLIS);
        });
        dialog.setOnDismissListener(d -> {
            AdPlaceholder.MAIN.removeCallbacks(complete);
            listener.onADClose();
        });
        dialog.show();
    }

    private void complete() {
        listener.onVideoComplete();
        listener.onReward();
    }
}

// Stand-in for the ByteDance ad SDK's reward video: a placeholder dialog whose "video" ends 5 s after it shows.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

public class TTRewardVideoAd {
    /**
     * The stub's "video" is a fixed 5 s wait, unlike the real SDK, which plays a fetched video of
     * its own length before completing.
     */
    static final int VIDEO_MILLIS = 5000;

    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean shown;
    private boolean completed;
    private final Runnable complete = this::complete;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    private void complete() {
        completed = true;
        if (listener == null) return;
        listener.onVideoComplete();
        listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays once: closing before the end reports onSkippedVideo and no reward. A second show, or one on a closing
     * activity, reports onVideoError.
     */
    public void showRewardVideoAd(Activity activity) {
        if (shown || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (listener != null) listener.onVideoError();
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = AdViews.create(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                "关闭", v -> {
                    if (listener != null) listener.onAdVideoBarClick();
                }, v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> {
            if (listener != null) listener.onAdShow();
            AdViews.main.postDelayed(complete, VIDEO_MILLIS);
        });
        dialog.setOnDismissListener(d -> {
            AdViews.main.removeCallbacks(complete);
            if (listener == null) return;
            if (!completed) listener.onSkippedVideo();
            listener.onAdClose();
        });
        dialog.show();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}

// Stand-in for the ByteDance ad SDK's template ad (banner, interstitial, feed): renders a placeholder, reports shows.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    /** The interaction type handed to onAdShow and onAdClicked. */
    static final int TYPE_BANNER = 1, TYPE_INTERACTION = 2, TYPE_FEED = 5;

    private final Context context;
    private final AdSlot slot;
    private final int type;
    private AdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Activity dislikeActivity;
    private int slideIntervalMillis;
    private View view;
    private Dialog dialog;
    private boolean destroyed;

    /** A banner with a slide interval shows its next creative each interval while on screen. */
    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            if (view == null || !view.isAttachedToWindow() || destroyed) return;
            if (listener != null) listener.onAdShow(view, type);
            AdViews.main.postDelayed(this, slideIntervalMillis);
        }
    };

    TTNativeExpressAd(Context context, AdSlot slot, int type) {
        this.context = context;
        this.slot = slot;
        this.type = type;
    }

    public void setSlideIntervalTime(int millis) {
        slideIntervalMillis = millis;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    /** Builds the placeholder at the slot's accepted size and reports it on the main looper. */
    public void render() {
        AdViews.main.post(() -> {
            float w = slot.getExpressViewAcceptedWidth(), h = slot.getExpressViewAcceptedHeight();
            // A height of 0 asks for the template's own height.
            int error = destroyed ? AdViews.ERROR_DESTROYED : w <= 0 || h < 0 ? AdViews.ERROR_BAD_SIZE : 0;
            if (error != 0) {
                if (listener != null) listener.onRenderFail(view, AdViews.message(error), error);
                return;
            }
            if (view == null) {
                view = AdViews.create(context, AdViews.dpToPx(context, w),
                        h > 0 ? AdViews.dpToPx(context, h) : ViewGroup.LayoutParams.WRAP_CONTENT, "关闭",
                        v -> {
                            if (listener != null) listener.onAdClicked(view, type);
                        },
                        v -> close());
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (listener != null) listener.onAdShow(view, type);
                        if (slideIntervalMillis > 0) AdViews.main.postDelayed(slide, slideIntervalMillis);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        AdViews.main.removeCallbacks(slide);
                    }
                });
            }
            if (listener != null) listener.onRenderSuccess(view, w, h);
        });
    }

    /** The rendered placeholder, or null before render succeeds. */
    public View getExpressAdView() {
        return view;
    }

    /** Interstitials only: shows the rendered ad in a dialog on the activity; closing it reports onAdDismiss. */
    public void showInteractionExpressAd(Activity activity) {
        if (type != TYPE_INTERACTION || view == null || destroyed || activity.isFinishing() || dialog != null) return;
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view, view.getLayoutParams());
        dialog.setOnDismissListener(d -> {
            dialog = null;
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            if (listener != null) listener.onAdDismiss();
        });
        dialog.show();
    }

    /** The placeholder's "关闭": an interstitial closes, a banner or feed ad reports the dislike. */
    private void close() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (dislikeCallback != null && dislikeActivity != null && !dislikeActivity.isDestroyed()) {
            dislikeCallback.onSelected(0, "不感兴趣");
        }
    }

    public void destroy() {
        destroyed = true;
        AdViews.main.removeCallbacks(slide);
        if (dialog != null) dialog.dismiss();
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}

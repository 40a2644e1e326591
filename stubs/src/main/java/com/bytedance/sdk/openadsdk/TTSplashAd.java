// Stand-in for the ByteDance ad SDK's splash ad: a placeholder with "跳过" that ends 5 s after it is shown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the SDK's splash, no creative is fetched; a local placeholder reports a show and starts
 * the 5-second timer on each attach, and skip or time-out ends it once.
 */
public class TTSplashAd {
    static final int SHOW_MILLIS = 5000;
    private static final int TYPE_SPLASH = 3;

    private final View view;
    private AdInteractionListener listener;
    private boolean ended;
    private final Runnable timeOver = () -> end(false);

    TTSplashAd(Context context, AdSlot slot) {
        int w = slot.getImgAcceptedWidth() > 0 ? slot.getImgAcceptedWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int h = slot.getImgAcceptedHeight() > 0 ? slot.getImgAcceptedHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        view = AdViews.create(context, w, h, "跳过", v -> {
            if (listener != null && !ended) listener.onAdClicked((View) v.getParent(), TYPE_SPLASH);
        }, v -> end(true));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (ended) return;
                if (listener != null) listener.onAdShow(v, TYPE_SPLASH);
                AdViews.main.postDelayed(timeOver, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                AdViews.main.removeCallbacks(timeOver);
            }
        });
    }

    /** Add it to the splash container; showing starts when it is attached. */
    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    private void end(boolean skipped) {
        if (ended) return;
        ended = true;
        AdViews.main.removeCallbacks(timeOver);
        if (listener == null) return;
        if (skipped) listener.onAdSkip();
        else listener.onAdTimeOver();
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

// Stand-in for Tencent GDT's splash ad: a placeholder with "跳过" in the container, counting down 5 s once shown.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private long remainingMillis = AdPlaceholder.SHOW_MILLIS;
    private boolean ended;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (ended) return;
            listener.onADTick(remainingMillis);
            if (remainingMillis <= 0) {
                end();
            } else {
                remainingMillis -= 1000;
                AdPlaceholder.MAIN.postDelayed(this, 1000);
            }
        }
    };

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** Loads on the main looper and shows in the container: onADPresent, then onADExposure when on screen. */
    public void fetchAndShowIn(ViewGroup container) {
        AdPlaceholder.MAIN.post(() -> {
            // Only the set-up and the slot id are checked, so a fetch never fails for lack of an
            // ad, unlike the live SDK, which loads one over the network.
            AdError error = AdPlaceholder.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            FrameLayout frame = new FrameLayout(context);
            AdPlaceholder.fill(frame, "跳过", v -> {
                if (!ended) listener.onADClicked();
            }, v -> end());
            AdPlaceholder.watch(frame, () -> {
                if (ended) return;
                listener.onADExposure();
                AdPlaceholder.MAIN.removeCallbacks(tick);
                tick.run();
            }, () -> AdPlaceholder.MAIN.removeCallbacks(tick));
            listener.onADPresent();
            container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }

    private void end() {
        if (ended) return;
        ended = true;
        AdPlaceholder.MAIN.removeCallbacks(tick);
        listener.onADDismissed();
    }
}

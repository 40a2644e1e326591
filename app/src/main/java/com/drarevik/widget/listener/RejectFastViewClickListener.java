package com.drarevik.widget.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Accepts a click only when at least interval ms have passed since the last accepted one; the
 * others are rejected, so a double tap does not act twice.
 */
public class RejectFastViewClickListener implements View.OnClickListener {

    private final long interval;
    private final RejectableViewClickCallback callback;
    private long lastAcceptTime;
    private boolean accepted;

    public RejectFastViewClickListener(long interval, RejectableViewClickCallback callback) {
        this.interval = interval;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (!accepted || now - lastAcceptTime >= interval) {
            accepted = true;
            lastAcceptTime = now;
            callback.onAccept(v);
        } else {
            callback.onReject(v);
        }
    }
}

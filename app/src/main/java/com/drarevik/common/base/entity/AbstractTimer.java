package com.drarevik.common.base.entity;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * A timer that calls onTick after a delay and then once every period until stopped.
 */
public abstract class AbstractTimer {

    private final boolean onMainThread;
    private Handler handler;
    private HandlerThread thread;
    private long period;
    private boolean running;

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isRunning()) {
                return;
            }
            onTick();
            synchronized (AbstractTimer.this) {
                if (!running || handler == null) {
                    return;
                }
                if (period > 0) {
                    handler.postDelayed(this, period);
                } else {
                    stop();
                }
            }
        }
    };

    /**
     * @param onMainThread true: onTick runs on the main thread; false: on a thread of this timer
     */
    public AbstractTimer(boolean onMainThread) {
        this.onMainThread = onMainThread;
    }

    /**
     * Calls onTick after delay ms, then every period ms; a period of 0 or less ticks once. A timer
     * already running starts over.
     */
    public synchronized void start(long delay, long period) {
        stop();
        if (onMainThread) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            thread = new HandlerThread("AbstractTimer");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        this.period = period;
        running = true;
        handler.postDelayed(tickRunnable, Math.max(0L, delay));
    }

    public synchronized void stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
            handler = null;
        }
        if (thread != null) {
            thread.quit();
            thread = null;
        }
    }

    private synchronized boolean isRunning() {
        return running;
    }

    protected abstract void onTick();
}

/*
 * Runs a restartable countdown, by default 60 seconds in 1-second steps, and reports its start,
 * the remaining ticks at each step, and its finish to a TickListener. start cancels any running
 * timer first, so a second call restarts from the full duration instead of running two timers side
 * by side. cancel stops the countdown without calling onCountdownFinish.
 */
package com.solnorix.plugin.iou.borrow.route;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class VerifyCodeCountdown {

    private final long totalMillis;
    private final long tickMillis;
    private final TickListener listener;
    private CountDownTimer timer;

    public VerifyCodeCountdown(@NonNull TickListener listener) {
        this(listener, 60, 1);
    }

    /**
     * total and tick are in seconds; tick must be positive because onTick divides by it.
     */
    public VerifyCodeCountdown(@NonNull TickListener listener, int total, int tick) {
        this.listener = listener;
        this.totalMillis = TimeUnit.SECONDS.toMillis(total);
        this.tickMillis = TimeUnit.SECONDS.toMillis(tick);
    }

    public void start() {
        cancel();
        listener.onCountdownStart();
        timer = new CountDownTimer(totalMillis, tickMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time expressed in ticks
                int time = (int) (millisUntilFinished / tickMillis);
                // The division floors to whole ticks, so with 1-second ticks a remaining time of
                // 59800 ms reports 59.
                listener.onCountdownTick(time);
            }

            @Override
            public void onFinish() {
                // Drops the finished timer so a later cancel does nothing and the next start
                // builds a fresh timer.
                VerifyCodeCountdown.this.cancel();
                listener.onCountdownFinish();
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface TickListener {
        void onCountdownTick(int time);

        void onCountdownStart();

        void onCountdownFinish();
    }
}

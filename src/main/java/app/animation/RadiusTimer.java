/*
 * Counts down a fixed time and reports a radius to a listener on each tick. During the first third
 * of the time the radius starts at 1 and doubles on each tick up to maxRadius. During the last two
 * thirds it shrinks in proportion to the time left. onFinish tells the listener when the countdown
 * ends. maxRadius is read on every tick and defaults to 0, so it should be set before start().
 * With no listener, ticks change nothing.
 */
package app.animation;

import android.os.CountDownTimer;

public class RadiusTimer extends CountDownTimer {
    public float currentRadius = 1.0f;
    public long duration;
    public ProgressListener listener;
    public float maxRadius;
    public long thresholdTime;

    public interface ProgressListener {
        void onFinished();

        void onProgress(float radius);
    }

    public RadiusTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        // Ticks with at most two thirds of the time left take the shrinking branch; for example,
        // 3000 ms gives a threshold of 2000 ms.
        this.thresholdTime = (long) (((float) millisInFuture) * 0.6666667f);
        this.duration = millisInFuture;
    }

    public void onFinish() {
        ProgressListener progressListener = this.listener;
        if (progressListener != null) {
            progressListener.onFinished();
        }
    }

    public void onTick(long millisUntilFinished) {
        ProgressListener progressListener = this.listener;
        if (progressListener != null) {
            if (millisUntilFinished <= this.thresholdTime) {
                // Last part of the countdown: shrink the radius with the remaining time.
                float max = this.maxRadius;
                // Linear in the time remaining, for example 1000 of 3000 ms left with maxRadius 90
                // gives 30. The scale uses the full duration, so at the 2000 ms switch the radius
                // becomes 60, not 90.
                this.currentRadius = (((float) millisUntilFinished) / ((float) this.duration)) * max;
                progressListener.onProgress(this.currentRadius);
            } else {
                // First part: report the current radius, then double it up to the maximum.
                float current = this.currentRadius;
                float max = this.maxRadius;
                progressListener.onProgress(current);
                if (current < max) {
                    // With max 5 the reported values run 1, 2, 4, 5, 5, because each tick reports
                    // before it doubles.
                    this.currentRadius = current * 2.0f;
                    if (this.currentRadius > max) {
                        this.currentRadius = max;
                    }
                }
            }
        }
    }
}

/*
 * CountDownTimer that copies each remaining-time tick into the owning timerclass and asks it to
 * redraw its countdown text. When time runs out, it clears the owner's running flag.
 */
package app.activity.handlers;

import android.os.CountDownTimer;

import com.quaretix.quiz.activity.timerclass;

public class TimerCountdown extends CountDownTimer {
    public final timerclass timer;

    @Override
    public void onFinish() {
        timer.timerRunning = false;
    }

    @Override
    public void onTick(long tick) {
        timer.millisLeft = tick;
        timer.updateCountdownText();
    }

    public TimerCountdown(timerclass owner, long millis, long tickInterval) {
        super(millis, tickInterval);
        this.timer = owner;
    }
}

/*
 * Shows a one-minute countdown screen. onCreate works out the number of progress steps and starts
 * a QuizCountdownTimer with a one-second interval. updateProgress sets the bar's maximum and
 * position whenever it is called. onDestroy cancels the timer so it stops once the screen is gone.
 */
package com.quaretix.quiz;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.timer.QuizCountdownTimer;

/**
 * Countdown screen: a progress bar that fills one step per second and the remaining time as hh:mm:ss,
 * both driven by QuizCountdownTimer.
 */
public class TimmerInAndroid extends AppCompatActivity {
    public static final long START_TIME_IN_MILLIS = 60000;
    /**
     * With the 60000 ms start, progressMax works out to 60000 / 1000 = 60 steps.
     */
    public static final long INTERVAL_IN_MILLIS = 1000;

    public int progress = 0;
    public int progressMax;
    public ProgressBar progressBar;
    public TextView timerText;
    public QuizCountdownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timmer_in_android);
        progressBar = findViewById(R.id.timer_progress);
        timerText = findViewById(R.id.timer_text);

        // one progress step per tick
        progressMax = (int) (START_TIME_IN_MILLIS / INTERVAL_IN_MILLIS);
        countDownTimer = new QuizCountdownTimer(this, START_TIME_IN_MILLIS, INTERVAL_IN_MILLIS);
        countDownTimer.start();
    }

    public void updateProgress(int progress, int progressMax) {
        // The maximum is set before the progress, because ProgressBar clamps the progress against
        // the maximum that is current at that moment.
        progressBar.setMax(progressMax);
        progressBar.setProgress(progress);
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}

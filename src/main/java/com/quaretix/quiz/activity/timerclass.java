/*
 * Runs a user-set countdown whose length is typed in minutes and keeps it going while the screen
 * is hidden. The editor action listener validates the input, stores it in startTimeInMillis and
 * millisLeft, records the absolute endTime and starts a TimerCountdown that ticks every second.
 * onStop writes these four fields to the "prefs" SharedPreferences and cancels the timer. onStart
 * reads them back and, for a running timer, derives the remaining time from endTime and the
 * current clock. updateCountdownText renders millisLeft on each of these paths.
 */
package com.quaretix.quiz.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.handlers.TimerCountdown;

import com.quaretix.quiz.R;

import java.util.Locale;

public class timerclass extends AppCompatActivity {
    public TextView countdownTextView;
    public EditText inputEditText;

    public CountDownTimer countDownTimer;
    public boolean timerRunning;

    public long startTimeInMillis;
    public long millisLeft;
    public long endTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timerclass);
        countdownTextView = findViewById(R.id.text_view_countdown);
        inputEditText = findViewById(R.id.edit_text_input);
        // The typed minutes are taken when the keyboard's action key is pressed.
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        String input = inputEditText.getText().toString();
        // An empty field shows a toast and changes nothing.
        if (input.length() == 0) {
            Toast.makeText(timerclass.this, "Field can't be empty", Toast.LENGTH_SHORT).show();
            return true;
        }

        // The field holds minutes
        long millisInput = Long.parseLong(input) * 60000;
        // Only a result of exactly zero is rejected here: typing 0 gives 0 ms and a toast.
        if (millisInput == 0) {
            Toast.makeText(timerclass.this, "Please enter a positive number", Toast.LENGTH_SHORT).show();
            return true;
        }

        startTimeInMillis = millisInput;
        millisLeft = startTimeInMillis;
        updateCountdownText();

        // The keyboard is hidden through whichever view holds focus; with no focused view this
        // step is skipped.
        View view = timerclass.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        inputEditText.setText("");
        // The countdown starts from the typed time; onStop saves it and onStart resumes it.
        endTime = System.currentTimeMillis() + millisLeft;
        // The timer object is kept in countDownTimer so onStop can cancel it.
        countDownTimer = new TimerCountdown(timerclass.this, millisLeft, 1000).start();
        timerRunning = true;
        return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);

        // With nothing saved yet, the start time defaults to 600000 ms (10 minutes) and millisLeft
        // defaults to that start time.
        startTimeInMillis = prefs.getLong("startTimeInMillis", 600000);
        millisLeft = prefs.getLong("millisLeft", startTimeInMillis);
        timerRunning = prefs.getBoolean("timerRunning", false);

        // Drawn before the running check so a stopped timer still shows its saved remaining time.
        updateCountdownText();

        if (timerRunning) {
            endTime = prefs.getLong("endTime", 0);
            // Remaining time comes from the saved end time, not the saved millisLeft: endTime
            // 1000000 and now 980000 give 20000 ms, shown as "00:20".
            millisLeft = endTime - System.currentTimeMillis();

            // The countdown ended while the screen was away, so it is clamped to zero, marked
            // stopped and shown as "00:00".
            if (millisLeft < 0) {
                millisLeft = 0;
                timerRunning = false;
                updateCountdownText();

            } else {
                endTime = System.currentTimeMillis() + millisLeft;
                countDownTimer = new TimerCountdown(this, millisLeft, 1000).start();

                timerRunning = true;

            }
        }
    }

    /**
     * Splits millisLeft into whole seconds and drops any leftover milliseconds: 3725000 ms gives 1
     * h, 2 min, 5 s, shown as "1:02:05"; 125000 ms has zero hours and is shown as "02:05".
     */
    public final void updateCountdownText() {
        int hours = (int) (millisLeft / 1000) / 3600;
        int minutes = (int) ((millisLeft / 1000) % 3600) / 60;
        int seconds = (int) (millisLeft / 1000) % 60;

        String timeLeftFormatted;
        if (hours > 0) {
            timeLeftFormatted = String.format(Locale.getDefault(),
                    "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            timeLeftFormatted = String.format(Locale.getDefault(),
                    "%02d:%02d", minutes, seconds);
        }

        countdownTextView.setText(timeLeftFormatted);
    }



    @Override
    public void onStop() {
        super.onStop();

        // Uses the same file name and keys that onStart reads, so the two must change together.
        SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
        editor.putLong("startTimeInMillis", startTimeInMillis);
        editor.putLong("millisLeft", millisLeft);
        editor.putBoolean("timerRunning", timerRunning);
        editor.putLong("endTime", endTime);

        editor.apply();

        // Stays null if no countdown was started on this screen; the timer is cancelled here
        // because onStart builds a new one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

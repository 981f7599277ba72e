package app.timer;

import android.os.CountDownTimer;

import com.quaretix.quiz.TimmerInAndroid;

/**
 * Countdown that moves the progress bar of the wrapped TimmerInAndroid and writes the remaining
 * time as hh:mm:ss into its text view.
 */
public class QuizCountdownTimer extends CountDownTimer {
    public final TimmerInAndroid timer;

    public QuizCountdownTimer(TimmerInAndroid t, long startTime, long interval) {
        super(startTime, interval);
        this.timer = t;
    }

    @Override
    public void onFinish() {

        // The last draw does not increment progress, so the bar ends at the value the final tick
        // left.
        timer.updateProgress(timer.progress, timer.progressMax);

    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Progress is drawn before it is incremented, so each tick shows the value the previous
        // tick stored.
        timer.updateProgress(timer.progress, timer.progressMax);
        timer.progress=timer.progress+1;
        int s;
        int ms;
        int h;
        long millis = millisUntilFinished;

        // ms holds minutes here. For example, 3,725,000 ms gives h=1, ms=2, s=5, shown as
        // "01:02:05". Hours wrap at 24.
        s = ((int) (millis / 1000) % 60);
        ms = ((int) ((millis / (1000 * 60)) % 60));
        h = ((int) ((millis / (1000 * 60 * 60)) % 24));
        String nn = "" + h + ":" + ms + ":" + s;
        if (nn.equals("0:0:0")) {

            timer.timerText.setText("00:00:00");
        } else {

            // pad single-digit parts with a leading zero
            if (String.valueOf(h).length() == 1 && String.valueOf(ms).length() == 1 && String.valueOf(s).length() == 1) {
                timer.timerText.setText("0" + h + ":" + 0 + ms + ":" + 0 + s);

            } else if (String.valueOf(h).length() == 1 && String.valueOf(ms).length() == 1) {


                timer.timerText.setText("0" + h + ":"  + 0 + ms + ":" + s);

            } else if (String.valueOf(h).length() == 1 && String.valueOf(s).length() == 1) {


                timer.timerText.setText("0" + h + ":" + ms + ":" + 0 + s);

            } else if (String.valueOf(ms).length() == 1 && String.valueOf(s).length() == 1) {
                timer.timerText.setText("" + h + ":" + 0 + ms + ":" + 0 + s);
            } else if (String.valueOf(h).length() == 1) {


                timer.timerText.setText("0" + h + ":" +  ms + ":" + s);

            } else if (String.valueOf(ms).length() == 1) {


                timer.timerText.setText("" + h + ":" + 0 + ms + ":" + s);

            } else if (String.valueOf(s).length() == 1) {


                timer.timerText.setText("" + h + ":" + ms + ":" + 0 + s);

            } else {


                timer.timerText.setText("" + h + ":" + ms + ":" + s);

            }
        }
    }
}

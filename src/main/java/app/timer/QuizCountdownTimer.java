/*
 * Countdown that drives a TimmerInAndroid display. Each tick redraws the owner's progress,
 * advances its progress counter by one and writes the time left into timerText as a zero-padded
 * h:m:s string. The progress fields and the text view live on the owner and are changed in place.
 */
package app.timer;

import android.os.CountDownTimer;

import com.quaretix.quiz.TimmerInAndroid;

public class QuizCountdownTimer extends CountDownTimer {
    public final TimmerInAndroid timer;

    public QuizCountdownTimer(TimmerInAndroid timer, long startTime, long interval) {
        super(startTime, interval);
        this.timer = timer;
    }

    @Override
    public void onFinish() {

        // Only the progress is redrawn at the end; the text keeps whatever the last tick wrote.
        timer.updateProgress(timer.progress, timer.progressMax);

    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Drawn before the increment, so the first tick shows the progress value the owner started
        // with.
        timer.updateProgress(timer.progress, timer.progressMax);
        timer.progress=timer.progress+1;
        int s;
        int minutes;
        int h;
        long millis = millisUntilFinished;

        // For example, 3,725,000 ms gives h=1, minutes=2, s=5, shown as
        // "01:02:05". Hours wrap at 24.
        s = ((int) (millis / 1000) % 60);
        minutes = ((int) ((millis / (1000 * 60)) % 60));
        // Hours wrap at 24, so 25 hours left shows as 01.
        h = ((int) ((millis / (1000 * 60 * 60)) % 24));
        String time = "" + h + ":" + minutes + ":" + s;
        // All three parts are zero only when less than one second remains.
        if (time.equals("0:0:0")) {

            timer.timerText.setText("00:00:00");
        } else {

            // pad single-digit parts with a leading zero
            if (String.valueOf(h).length() == 1 && String.valueOf(minutes).length() == 1 && String.valueOf(s).length() == 1) {
                timer.timerText.setText("0" + h + ":" + 0 + minutes + ":" + 0 + s);

            } else if (String.valueOf(h).length() == 1 && String.valueOf(minutes).length() == 1) {


                timer.timerText.setText("0" + h + ":"  + 0 + minutes + ":" + s);

            } else if (String.valueOf(h).length() == 1 && String.valueOf(s).length() == 1) {


                timer.timerText.setText("0" + h + ":" + minutes + ":" + 0 + s);

            } else if (String.valueOf(minutes).length() == 1 && String.valueOf(s).length() == 1) {
                // Reached only when h already has two digits, for example h=12, minutes=3, s=4
                // shows "12:03:04".
                timer.timerText.setText("" + h + ":" + 0 + minutes + ":" + 0 + s);
            } else if (String.valueOf(h).length() == 1) {


                timer.timerText.setText("0" + h + ":" +  minutes + ":" + s);

            } else if (String.valueOf(minutes).length() == 1) {


                timer.timerText.setText("" + h + ":" + 0 + minutes + ":" + s);

            } else if (String.valueOf(s).length() == 1) {


                timer.timerText.setText("" + h + ":" + minutes + ":" + 0 + s);

            } else {


                timer.timerText.setText("" + h + ":" + minutes + ":" + s);

            }
        }
    }
}

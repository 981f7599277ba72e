/*
 * Starts a spin of the activity's wheel when the spin button is clicked. The button is dimmed and
 * disabled first, so further taps do nothing until other code enables it again.
 */
package app.activity.handlers;

import android.view.View;

import com.quaretix.quiz.activity.SpinWheelActivity;

public class SpinClickListener implements View.OnClickListener {
    public final SpinWheelActivity activity;

    public SpinClickListener(SpinWheelActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        int interval = 50;

        // ignore clicks within 500 ms of the start time
        if (time - activity.startTime < 500) {
            return;
        }

        // The button is disabled before rotate is called, so a quick second tap cannot start a
        // second spin.
        activity.spinButton.setAlpha(0.5f);
        activity.spinButton.setEnabled(false);

        // With no wheel view the button still ends up disabled, but nothing spins.
        if (activity.wheelView != null) {
            activity.wheelView.rotate(50, 3500, interval);
        }
    }
}

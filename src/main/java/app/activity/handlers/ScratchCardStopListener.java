/*
 * Click handler that cancels the activity's dialog; cancel(), unlike dismiss(), also fires the
 * dialog's cancel listener.
 */
package app.activity.handlers;

import android.view.View;

import com.quaretix.quiz.activity.ScratchcardsActivity;

public class ScratchCardStopListener implements View.OnClickListener {

    public final ScratchcardsActivity activity;

    public ScratchCardStopListener(ScratchcardsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.dialog.cancel();

    }
}

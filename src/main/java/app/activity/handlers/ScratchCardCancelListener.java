/*
 * Reloads the scratch cards through the activity's fetchScratchCards whenever the dialog it is
 * registered on is cancelled, whether by back press, outside touch or a cancel() call.
 */
package app.activity.handlers;

import android.content.DialogInterface;

import com.quaretix.quiz.activity.ScratchcardsActivity;

public class ScratchCardCancelListener implements DialogInterface.OnCancelListener {


    public final ScratchcardsActivity activity;

    public ScratchCardCancelListener(ScratchcardsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.fetchScratchCards();

    }
}

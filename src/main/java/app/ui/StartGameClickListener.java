/*
 * Click handler that starts a new activity from the stored context and puts the game id under the
 * EXTRA_SESSION_ID extra.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.res.session.UserSession;

import com.quaretix.quiz.activity.Game_Type;

/**
 * Closes the dialog, then opens Game_Type with the id of the game selected in UserSession.
 */
public final class StartGameClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;

    public StartGameClickListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the activity starts, so it does not stay open behind the
        // new screen.
        dialog.dismiss();
        final Intent intent = new Intent(context, Game_Type.class);
        // The game is read when the view is clicked, not at construction, so the id is whichever
        // game is selected at that moment.
        intent.putExtra("EXTRA_SESSION_ID", UserSession.getGame().getGame_id());
        context.startActivity(intent);
    }
}

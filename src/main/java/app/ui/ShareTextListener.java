/*
 * Click listener that hands its stored context and text to UserSession.shareText on each click;
 * the clicked view itself is not used.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import app.res.session.UserSession;

public final class ShareTextListener implements View.OnClickListener {
    public final Context context;
    public final String text;

    public ShareTextListener(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        UserSession.shareText(context, text);
    }
}

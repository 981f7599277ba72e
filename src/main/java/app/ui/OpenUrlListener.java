/*
 * Click listener that passes its stored context and URL to UserSession.openUrl on every click; the
 * clicked view itself is not used.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import app.res.session.UserSession;

public final class OpenUrlListener implements View.OnClickListener {
    public final Context context;
    public final String url;

    public OpenUrlListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        UserSession.openUrl(context, url);
    }
}

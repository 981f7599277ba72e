package app.activity.handlers;

import android.util.Log;

import com.quaretix.quiz.activity.NotificationsActivity;

public class NotificationsErrorListener implements c.b.c.q.a_2 {
    public final NotificationsActivity activity;

    public NotificationsErrorListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.b.c.u volleyError) {
        // The progress dialog is closed on failure as well. The error is only logged, not shown.
        NotificationsActivity.dismissProgressDialog(activity);
        Log.d("TAG", "onErrorResponse: " + volleyError.getMessage());
    }
}

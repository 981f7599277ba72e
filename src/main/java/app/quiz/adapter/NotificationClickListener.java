/*
 * Opens the screen for one notification when its row is tapped, using the intent returned by
 * UserSession.getNotificationIntent and the adapter's context.
 */
package app.quiz.adapter;

import android.content.Intent;
import android.view.View;

import app.res.session.UserSession;

import com.quaretix.quiz.model.Notification;

public class NotificationClickListener implements View.OnClickListener {
    public final Notification notification;
    public final NotificationAdapter adapter;

    public NotificationClickListener(NotificationAdapter adapter, Notification notification) {
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public void onClick(View v) {
        Intent i = UserSession.getNotificationIntent(adapter.context, notification);
        // The adapter's context may not be an Activity, and starting an activity from a
        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(i);
    }
}

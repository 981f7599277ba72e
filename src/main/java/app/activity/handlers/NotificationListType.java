package app.activity.handlers;

import com.quaretix.quiz.model.Notification;

import java.util.List;

// Type token used to parse the notification list from JSON.
public class NotificationListType extends c.g.d.g0.a_2<List<Notification>> {
    /**
     * Subclassing keeps List<Notification> in the generic superclass, where reflection can read
     * it.
     */
    public NotificationListType(NotificationsResponseListener notificationsResponseListener) {
    }
}

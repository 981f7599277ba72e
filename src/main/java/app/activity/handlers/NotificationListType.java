package app.activity.handlers;

import com.google.gson.reflect.TypeToken;
import com.quaretix.quiz.model.Notification;

import java.util.List;

// Type token used to parse the notification list from JSON.
public class NotificationListType extends TypeToken<List<Notification>> {
    /**
     * Subclassing keeps List<Notification> in the generic superclass, where reflection can read
     * it.
     */
    public NotificationListType(NotificationsResponseListener notificationsResponseListener) {
    }
}

package app.activity.handlers;

import com.quaretix.quiz.activity.NotificationsActivity;

import java.util.HashMap;
import java.util.Map;

public class NotificationsRequest extends c.b.c.w.n {
    public NotificationsRequest(NotificationsActivity activity, int method, String url, c.b.c.q.b_2 listener, c.b.c.q.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> f() {
        // A new map is built on every call. This class adds no entries beyond the "user_id" step.
        HashMap<String, String> hashMap = new HashMap<>();
        c.b.b.a.a_2.a(hashMap, "user_id");
        return hashMap;
    }
}

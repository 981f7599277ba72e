/*
 * Volley string request for the notifications list. Its only form parameter is the user id, which
 * Helpers.putUserId adds under the key user_id.
 */
package app.activity.handlers;

import app.util.Helpers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.quaretix.quiz.activity.NotificationsActivity;

import java.util.HashMap;
import java.util.Map;

public class NotificationsRequest extends StringRequest {
    public NotificationsRequest(NotificationsActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Volley uses these parameters to build a form-encoded body for POST or PUT requests. A GET
     * request does not send them.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        Helpers.putUserId(hashMap, "user_id");
        return hashMap;
    }
}

/*
 * Volley error callback for the notifications fetch: it closes the activity's progress dialog and
 * logs the error message under the tag "TAG". It does not retry, show a message or change the
 * list.
 */
package app.activity.handlers;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaretix.quiz.activity.NotificationsActivity;

public class NotificationsErrorListener implements Response.ErrorListener {
    public final NotificationsActivity activity;

    public NotificationsErrorListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        NotificationsActivity.dismissProgressDialog(activity);
        Log.d("TAG", "onErrorResponse: " + volleyError.getMessage());
    }
}

/*
 * Closes the progress dialog first. Only for a JSON status of "200" does it cache the data string,
 * swap in the parsed notification list and refresh the activity. Other statuses leave the list
 * alone, and any exception is printed.
 */
package app.activity.handlers;

import app.res.session.UserSession;
import app.storage.PrefsCache;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.quaretix.quiz.activity.NotificationsActivity;

import org.json.JSONObject;

public class NotificationsResponseListener implements Response.Listener<String> {
    public final NotificationsActivity activity;

    public NotificationsResponseListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        UserSession.log("getNotificationsFromServer:onResponse :: ", response);
        NotificationsActivity.dismissProgressDialog(activity);
        try {
            JSONObject jSONObject = new JSONObject(response);
            if ("200".equalsIgnoreCase(jSONObject.getString("status"))) {
                // Clearing empties the old list object, so any other holder of it sees it empty
                // even if the parsing below fails.
                activity.notifications.clear();
                String jsondata = jSONObject.getString("data");
                PrefsCache.getInstance().putString("notifications", jsondata);
                activity.notifications = new Gson().fromJson(jsondata, new NotificationListType(this).getType());
                NotificationsActivity.refreshList(activity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

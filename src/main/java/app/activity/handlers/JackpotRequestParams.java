/*
 * A Volley string request for jackpot results that sends the activity's game type id and the
 * session user's id as form parameters.
 */
package app.activity.handlers;

import app.res.session.UserSession;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.quaretix.quiz.activity.JackpotResultsActivity;

import java.util.HashMap;
import java.util.Map;

public class JackpotRequestParams extends StringRequest {

    public final JackpotResultsActivity activity;

    public JackpotRequestParams(JackpotResultsActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("game_type_id", activity.gameTypeId);
        map.put("user_id", UserSession.getProfile().getUser_id());
        return map;
    }
}

/*
 * Volley string request for jackpot entries whose form parameters come from the owning fragment
 * and the user session.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.res.session.UserSession;

public class JackpotRequest extends StringRequest {
    public final JackpotFragment fragment;
    public JackpotRequest(JackpotFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String>params=new HashMap<>();
        params.put("game_type_id", fragment.gameType);
        params.put("user_id", UserSession.getProfile().getUser_id());

        return params;
    }
}

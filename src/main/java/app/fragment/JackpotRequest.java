package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.res.session.UserSession;

public class JackpotRequest extends StringRequest {
    public final JackpotFragment fragment;
    public JackpotRequest(JackpotFragment this_, int method_post, String url_entries, Response.Listener<String> resp_list_jackpot, Response.ErrorListener error_list_jackpot) {
        super(method_post, url_entries, resp_list_jackpot, error_list_jackpot);
        fragment = this_;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String>parms=new HashMap<>();
        parms.put("game_type_id", fragment.gameType);
        parms.put("user_id", UserSession.getProfile().getUser_id());

        return parms;
    }
}

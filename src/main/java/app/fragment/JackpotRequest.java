package app.fragment;

import java.util.HashMap;
import java.util.Map;

import app.res.session.UserSession;

public class JackpotRequest extends c.b.c.w.n {
    public final JackpotFragment fragment;
    public JackpotRequest(JackpotFragment this_, int method_post, String url_entries, c.b.c.q.b_2 resp_list_jackpot, c.b.c.q.a_2 error_list_jackpot) {
        super(method_post, url_entries, resp_list_jackpot, error_list_jackpot);
        fragment = this_;
    }

    @Override
    public Map<String, String> f() {
        Map<String,String>parms=new HashMap<>();
        parms.put("game_type_id", fragment.gameType);
        parms.put("user_id", UserSession.b().getUser_id());

        return parms;
    }
}

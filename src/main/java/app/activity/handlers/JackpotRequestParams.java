package app.activity.handlers;

import com.quaretix.quiz.activity.JackpotResultsActivity;

import java.util.HashMap;
import java.util.Map;

public class JackpotRequestParams extends c.b.c.w.n {

    public final JackpotResultsActivity activity;

    public JackpotRequestParams(JackpotResultsActivity act, int post, String url, c.b.c.q.b_2 listener, c.b.c.q.a_2 errorListener) {
        super(post, url, listener, errorListener);
        this.activity = act;
    }

    @Override
    public Map<String, String> f() {
        Map<String, String> map = new HashMap<>();
        // The values are read from the activity and the current user when this method runs, not
        // when the request is built.
        map.put("game_type_id", activity.gameTypeId);
        map.put("user_id", c.g.b.d.w.u.b().getUser_id());
        return map;
    }
}

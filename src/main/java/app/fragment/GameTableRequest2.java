package app.fragment;

import app.util.Helpers;

import java.util.Map;

public class GameTableRequest2 extends c.b.c.w.n {
    public final FreeGameFragment owner;

    public GameTableRequest2(FreeGameFragment owner, int method, String url, c.b.c.q.b_2 listener, c.b.c.q.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> f() {
        Map<String, String> params = Helpers.mapOf("game_table_id", "3");
        params.put("user_id", owner.userId);

        return params;
    }
}

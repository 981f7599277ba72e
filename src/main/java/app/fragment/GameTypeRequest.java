package app.fragment;

import app.util.Helpers;

import java.util.HashMap;
import java.util.Map;

public class GameTypeRequest extends c.b.c.w.n {
    public final String gameTypeId;

    public GameTypeRequest(SpecialOfferFragment specialOfferFragment, int method, String url, c.b.c.q.b_2 listener, c.b.c.q.a_2 errorListener, String gameTypeId) {
        super(method, url, listener, errorListener);
        this.gameTypeId = gameTypeId;
    }

    @Override
    public Map<String, String> f() {
        HashMap<String, String> params = new HashMap<String, String>();
        Helpers.putUserId(params, "user_id");
        params.put("game_type_id", gameTypeId);
        return params;
    }
}

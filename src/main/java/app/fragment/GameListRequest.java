package app.fragment;

import java.util.HashMap;
import java.util.Map;

public class GameListRequest extends c.b.c.w.n {
    public final HomeFragment2 fragment;

    public GameListRequest(HomeFragment2 fragment, int method, String getUrl, c.b.c.q.b_2 responseListener, c.b.c.q.a_2 errorListener) {
        super(method, getUrl, responseListener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> f() {
        // game_table_id is always "2". user_id is taken from the fragment when f() runs.
        Map<String, String> pairs2 = new HashMap<>();
        pairs2.put("game_table_id", "2");

        pairs2.put("user_id",fragment.userId);
        return pairs2;
    }
}

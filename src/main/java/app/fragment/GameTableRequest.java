package app.fragment;

import java.util.HashMap;
import java.util.Map;

public class GameTableRequest extends c.b.c.w.n {
    public final GameListFragment gameFragment;
    public GameTableRequest(GameListFragment fragment, int method, String url, c.b.c.q.b_2 listener, c.b.c.q.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.gameFragment = fragment;
    }



    /**
     * Reads the fragment's fields when called, not when constructed, so gameType and userId must
     * already be set.
     */
    @Override
    public Map<String, String> f() {
        Map<String, String> params = new HashMap<>();
        params.put("game_table_id",gameFragment.gameType);
        params.put("user_id",gameFragment.userId);
        return params;
    }
}

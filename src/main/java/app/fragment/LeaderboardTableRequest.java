package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * gameType is sent as "game_table_id" together with userId. Both are read from the fragment each
 * time getParams() runs, not copied at construction.
 */
public class LeaderboardTableRequest extends StringRequest {
    public final LeaderboardPageFragment fragment;

    public LeaderboardTableRequest(LeaderboardPageFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("game_table_id", fragment. gameType);
        params.put("user_id", fragment.userId);
        return params;
    }
}

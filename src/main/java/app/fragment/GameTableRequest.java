/*
 * Volley request for GameListFragment whose body carries game_table_id and user_id, read from the
 * fragment's gameType and userId when getParams runs, so both must be assigned before the request
 * is queued.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class GameTableRequest extends StringRequest {
    public final GameListFragment gameFragment;
    public GameTableRequest(GameListFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.gameFragment = fragment;
    }



    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("game_table_id",gameFragment.gameType);
        params.put("user_id",gameFragment.userId);
        return params;
    }
}

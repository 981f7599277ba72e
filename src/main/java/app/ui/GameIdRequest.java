/*
 * Volley string request that sends the given id as a single game_id form parameter.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class GameIdRequest extends StringRequest {
    public final String gameId;

    public GameIdRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String gameId) {
        super(method, url, listener, errorListener);
        this.gameId = gameId;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley reads getParams only when building a POST or PUT body, so with GET the id is not
        // sent.
        Map<String, String> paramsHash = new HashMap<String, String>();
        paramsHash.put("game_id", gameId);
        return paramsHash;
    }
}

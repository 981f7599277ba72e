/*
 * Builds the parameters for the free game table request: game_table_id is always "3" and user_id
 * comes from the owning FreeGameFragment.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.util.Helpers;

import java.util.Map;

public class FreeGameTableRequest extends StringRequest {
    public final FreeGameFragment owner;

    public FreeGameTableRequest(FreeGameFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getParams() {
        // The put below needs the map returned by Helpers.mapOf to accept more entries.
        Map<String, String> params = Helpers.mapOf("game_table_id", "3");
        // owner.userId is read when Volley asks for params, not when the request is constructed.
        params.put("user_id", owner.userId);

        return params;
    }
}

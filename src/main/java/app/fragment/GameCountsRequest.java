/*
 * A Volley string request for ProfileFragment whose parameters carry only user_id.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class GameCountsRequest extends StringRequest {
    public final ProfileFragment owner;

    public GameCountsRequest(ProfileFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // userId is read from the fragment each time Volley builds params, so it must be set
        // before sending; a null value is put into the map as-is.
        params.put("user_id", owner.userId);
        return params;
    }
}

package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import app.util.Helpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose only parameter is user_id, added through Helpers. The fragment argument is not
 * stored.
 */
public class UserRequest extends StringRequest {
    public UserRequest(SpecialOfferFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }



    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        Helpers.putUserId(params, "user_id");
        return params;
    }
}

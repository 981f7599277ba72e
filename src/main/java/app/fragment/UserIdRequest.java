package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import app.util.Helpers;

import java.util.HashMap;
import java.util.Map;

public class UserIdRequest extends StringRequest {

    public UserIdRequest(LoyaltyBonusFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Builds a new map on every call and passes it to Helpers.putUserId with the key "user_id".
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        Helpers.putUserId(map, "user_id");
        return map;
    }
}

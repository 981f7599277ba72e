/*
 * Volley string request for ProfileFragment that sends one form parameter, user_id, taken from the
 * fragment's userId when Volley builds the body; the answer and any failure go to the listeners
 * given to the constructor.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class CategoryCountRequest extends StringRequest {
    public final ProfileFragment fragment;
    public CategoryCountRequest(ProfileFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super( method, url, listener, errorListener);
        this.fragment= fragment;
    }



    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id",fragment.userId);
        return params;
    }
}

/*
 * Builds the home banner request as a Volley string request. The method, URL and listeners all
 * come from the caller, and it adds no form parameters of its own.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class BannerRequest extends StringRequest {

    public BannerRequest(HomeFragment fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        return new HashMap<>();
    }
}

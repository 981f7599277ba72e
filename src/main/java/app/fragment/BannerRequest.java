package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends no parameters. The fragment argument is accepted but never stored.
 */
public class BannerRequest extends StringRequest {

    public BannerRequest(HomeFragment home_1, int method, String getUrl, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, getUrl, responseListener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        return new HashMap<>();
    }
}

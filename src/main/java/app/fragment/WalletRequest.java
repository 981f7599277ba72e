package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class WalletRequest extends StringRequest {
    public final ProfileFragment fragment;

    public WalletRequest(ProfileFragment fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    /**
     * user_id is read when getParams() runs, not at construction, so the fragment's userId must be set by
     * then.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", fragment.userId);
        return params;
    }
}

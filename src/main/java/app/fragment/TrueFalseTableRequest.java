package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class TrueFalseTableRequest extends StringRequest {
    public final TrueFalseGamesFragment fragment;

    public TrueFalseTableRequest(TrueFalseGamesFragment fragment, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        // game_table_id is always "2". user_id is taken from the fragment when getParams() runs.
        Map<String, String> params = new HashMap<>();
        params.put("game_table_id", "2");

        params.put("user_id",fragment.userId);
        return params;
    }
}

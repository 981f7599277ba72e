package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class TrueFalseTableRequest extends StringRequest {
    public final TrueFalseGamesFragment fragment;

    public TrueFalseTableRequest(TrueFalseGamesFragment fragment, int method, String getUrl, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, getUrl, responseListener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        // game_table_id is always "2". user_id is taken from the fragment when getParams() runs.
        Map<String, String> pairs2 = new HashMap<>();
        pairs2.put("game_table_id", "2");

        pairs2.put("user_id",fragment.userId);
        return pairs2;
    }
}

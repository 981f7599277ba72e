package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores every request error. The fragment argument is not kept.
 */
public class NoOpErrorListener2 implements Response.ErrorListener {

    public NoOpErrorListener2(LeaderboardFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores errors. Nothing in HomeFragment2's views changes.
 */
public class GameListErrorListener implements Response.ErrorListener {
    public GameListErrorListener(HomeFragment2 fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}

package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Receives request errors for GameListFragment and ignores them; the fragment is not kept.
 */
public class GameErrorListener implements Response.ErrorListener {
    public GameErrorListener(GameListFragment fragment) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

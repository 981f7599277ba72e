/*
 * Ignores game-count request failures; the ProfileFragment argument is not stored, so nothing on
 * screen changes.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class GameCountsErrorListener implements Response.ErrorListener {
    public GameCountsErrorListener(ProfileFragment profileFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No-op
    }
}

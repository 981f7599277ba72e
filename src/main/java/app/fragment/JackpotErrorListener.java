/*
 * Volley error callback for the jackpot request that takes no action, so the fragment's views stay
 * as inflated.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class JackpotErrorListener implements Response.ErrorListener {
    public JackpotErrorListener(JackpotFragment fragment) {}
    @Override
    public void onErrorResponse(VolleyError error) {
        // ignore
    }
}

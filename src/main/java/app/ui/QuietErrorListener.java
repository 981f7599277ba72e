/*
 * Volley error listener that discards each error response without logging or reporting it.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class QuietErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        // intentionally empty
    }
}

/*
 * Error callback created for a SpecialOfferFragment request; its handler does nothing with any
 * Volley failure.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener implements Response.ErrorListener {
    public NoOpErrorListener(SpecialOfferFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}

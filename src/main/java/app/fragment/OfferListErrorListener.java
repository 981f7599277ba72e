/*
 * Error callback for SpecialOfferFragment requests that keeps no fragment reference and takes no
 * action on the error.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class OfferListErrorListener implements Response.ErrorListener {
    public OfferListErrorListener(SpecialOfferFragment fragment) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

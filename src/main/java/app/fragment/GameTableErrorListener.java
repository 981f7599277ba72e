package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Receives request errors for SpecialOfferFragment and ignores them; the fragment is not kept.
 */
public class GameTableErrorListener implements Response.ErrorListener {
    public GameTableErrorListener(SpecialOfferFragment fragment) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

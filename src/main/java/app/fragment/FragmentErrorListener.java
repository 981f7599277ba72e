package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Receives request errors for AddFundsFragment and ignores them; the fragment is not kept.
 */
public class FragmentErrorListener implements Response.ErrorListener {
    public FragmentErrorListener(AddFundsFragment fragment) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

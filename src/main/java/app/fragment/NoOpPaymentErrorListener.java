package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpPaymentErrorListener implements Response.ErrorListener {
    public NoOpPaymentErrorListener(ProfileFragment profileFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No-op
    }
}

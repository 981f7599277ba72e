package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpFragmentErrorListener implements Response.ErrorListener {
    public NoOpFragmentErrorListener(FreeGameFragment freeGameFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No-op
    }
}

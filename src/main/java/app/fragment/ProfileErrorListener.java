/*
 * Volley error callback for ProfileFragment's wallet request; its empty handler leaves the screen
 * unchanged on failure.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProfileErrorListener implements Response.ErrorListener {
    public ProfileErrorListener(ProfileFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}

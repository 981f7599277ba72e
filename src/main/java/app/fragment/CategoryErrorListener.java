/*
 * Error callback for ProfileFragment requests that keeps no fragment reference and takes no action
 * on the error.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CategoryErrorListener implements Response.ErrorListener {
    public CategoryErrorListener(ProfileFragment fragment) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

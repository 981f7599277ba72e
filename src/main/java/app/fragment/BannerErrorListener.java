/*
 * Receives failures of the home banner request and discards them, leaving the banner pager empty.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BannerErrorListener implements Response.ErrorListener {
    public BannerErrorListener(HomeFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}

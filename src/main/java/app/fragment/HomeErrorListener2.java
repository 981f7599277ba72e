package app.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores banner errors. sliderList stays empty and no offer is scheduled.
 */
public class HomeErrorListener2 implements Response.ErrorListener {
    public HomeErrorListener2(HomeFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}

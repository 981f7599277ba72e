/*
 * Volley error callback for a request made from the redeem activity: it dismisses the progress
 * indicator and logs the error message under the tag "TAG". It does not retry or show anything on
 * screen.
 */
package app.activity.handlers;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaretix.quiz.activity.RedeemQPointsActivity;

public class RedeemErrorListener implements Response.ErrorListener {
    public final RedeemQPointsActivity activity;

    public RedeemErrorListener(RedeemQPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        RedeemQPointsActivity.dismissProgress(activity);
        Log.d("TAG", "onErrorResponse: " + volleyError.getMessage());
    }
}

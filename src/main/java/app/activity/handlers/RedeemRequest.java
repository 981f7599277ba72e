/*
 * Volley string request from the redeem activity whose only form parameter is the user id under
 * user_id. Volley puts it in the body for POST or PUT requests and does not send it for GET.
 */
package app.activity.handlers;

import app.util.Helpers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.quaretix.quiz.activity.RedeemQPointsActivity;

import java.util.HashMap;
import java.util.Map;

public class RedeemRequest extends StringRequest {
    public RedeemRequest(RedeemQPointsActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        Helpers.putUserId(hashMap, "user_id");
        return hashMap;
    }
}

/*
 * Volley string request for one redeem order. It sends the offer id and quantity fixed at
 * construction as form parameters, together with the user id.
 */
package app.activity.handlers;

import app.util.Helpers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.quaretix.quiz.activity.RedeemQPointsActivity;

import java.util.HashMap;
import java.util.Map;

public class RedeemOfferRequest extends StringRequest {
    public final String offerId;
    public final int quantity;

    public RedeemOfferRequest(RedeemQPointsActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String offerId, int quantity) {
        super(method, url, listener, errorListener);
        this.offerId = offerId;
        this.quantity = quantity;
    }

    /**
     * The parameters are user_id (added by Helpers.putUserId), redeem_offer_id and quantity as a
     * decimal string, so 3 becomes "3". Volley sends them only in POST or PUT bodies.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        Helpers.putUserId(hashMap, "user_id");
        hashMap.put("redeem_offer_id", this.offerId);
        hashMap.put("quantity", String.valueOf(this.quantity));
        return hashMap;
    }
}

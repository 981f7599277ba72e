/*
 * POST request that asks the server to check one promo code against an amount, sending user id,
 * code and amount as form fields.
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import app.util.Helpers;

import java.util.HashMap;
import java.util.Map;

public class PromoCheckRequest extends StringRequest {
    public final String promoCode;
    public final String amount;
    public PromoCheckRequest(PromocodeFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String promoCode, String amount) {
        super(method, url, listener, errorListener);
        this.promoCode = promoCode;
        this.amount = amount;
    }

    /**
     * Form encoding matches the flat string map built in getParams().
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = Helpers.mapOf("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String>params=new HashMap<String, String>();
        Helpers.putUserId(params, "user_id");
        params.put("promo_code", promoCode);
        params.put("amount", amount);
        return params;
    }
}

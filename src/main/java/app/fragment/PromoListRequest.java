package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import app.util.Helpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Form-encoded request that sends the payment type twice, as both "payment_type" and "category".
 * The fragment argument is not kept.
 */
public class PromoListRequest extends StringRequest {
    public final String paymentType;

    public PromoListRequest(
            final PromocodeFragment fragment,
            int method,
            String url,
            Response.Listener<String> completeListener,
            Response.ErrorListener errorListener,
            String paymentType) {
        super(method, url, completeListener, errorListener);
        this.paymentType = paymentType;
    }

    @Override
    public Map<String, String> getHeaders() {
        return Helpers.mapOf("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        Helpers.putUserId(map, "user_id");
        map.put("payment_type", paymentType);
        map.put("category", paymentType);
        return map;
    }
}

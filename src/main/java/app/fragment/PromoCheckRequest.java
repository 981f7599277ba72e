package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import app.util.Helpers;

import java.util.HashMap;
import java.util.Map;

public class PromoCheckRequest extends StringRequest {
    public final String promoCode;
    public final String amount;
    public PromoCheckRequest(PromocodeFragment promocodeFragment, int method_post, String promo_codes, Response.Listener<String> resp_listener_PromosList, Response.ErrorListener err_listener_PromoList, String modorCode, String amount_) {
        super(method_post, promo_codes, resp_listener_PromosList, err_listener_PromoList);
        promoCode = modorCode;
        amount = amount_;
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
        HashMap<String, String>parms=new HashMap<String, String>();
        // The "user_id" entry comes from this helper. The other two values come from the tapped
        // item.
        Helpers.putUserId(parms, "user_id");
        parms.put("promo_code", promoCode);
        // The amount string is sent as it was passed to newInstance, unparsed.
        parms.put("amount", amount);
        return parms;
    }
}

package app.fragment;

import java.util.HashMap;
import java.util.Map;

public class PromoCheckRequest extends c.b.c.w.n {
    public final String promoCode;
    public final String amount;
    public PromoCheckRequest(PromocodeFragment promocodeFragment, int method_post, String promo_codes, c.b.c.q.b_2 resp_listener_PromosList, c.b.c.q.a_2 err_listener_PromoList, String modorCode, String amount_) {
        super(method_post, promo_codes, resp_listener_PromosList, err_listener_PromoList);
        promoCode = modorCode;
        amount = amount_;
    }

    /**
     * Form encoding matches the flat string map built in f().
     */
    @Override
    public Map<String, String> e() {
        Map<String, String> headers = c.b.b.a.a_2.c("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    @Override
    public Map<String, String> f() {
        HashMap<String, String>parms=new HashMap<String, String>();
        // The "user_id" entry comes from this helper. The other two values come from the tapped
        // item.
        c.b.b.a.a_2.a(parms, "user_id");
        parms.put("promo_code", promoCode);
        // The amount string is sent as it was passed to newInstance, unparsed.
        parms.put("amount", amount);
        return parms;
    }
}

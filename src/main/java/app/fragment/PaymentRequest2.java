package app.fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Form-encoded request that sends the payment type twice, as both "payment_type" and "category".
 * The fragment argument is not kept.
 */
public class PaymentRequest2 extends c.b.c.w.n {
    public final String paymentType;

    public PaymentRequest2(
            final PromocodeFragment fragment,
            int method,
            String url,
            c.b.c.q.b_2 completeListener,
            c.b.c.q.a_2 errorListener,
            String paymentType) {
        super(method, url, completeListener, errorListener);
        this.paymentType = paymentType;
    }

    @Override
    public Map<String, String> e() {
        return c.b.b.a.a_2.c("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public Map<String, String> f() {
        HashMap<String, String> map = new HashMap<>();
        c.b.b.a.a_2.a(map, "user_id");
        map.put("payment_type", paymentType);
        map.put("category", paymentType);
        return map;
    }
}

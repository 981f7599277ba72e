package app.activity.handlers;

import com.quaretix.quiz.activity.RedeemQPointsActivity;

import java.util.HashMap;
import java.util.Map;

public class RedeemOfferRequest extends c.b.c.w.n {
    public final String offerId;
    public final int quantity;

    public RedeemOfferRequest(RedeemQPointsActivity activity, int method, String url, c.b.c.q.b_2 listener, c.b.c.q.a_2 errorListener, String offerId, int quantity) {
        super(method, url, listener, errorListener);
        this.offerId = offerId;
        this.quantity = quantity;
    }

    @Override
    public Map<String, String> f() {
        // After the "user_id" step, the offer id and quantity are added as strings. For example,
        // quantity 3 becomes "3".
        HashMap<String, String> hashMap = new HashMap<>();
        c.b.b.a.a_2.a(hashMap, "user_id");
        hashMap.put("redeem_offer_id", this.offerId);
        hashMap.put("quantity", String.valueOf(this.quantity));
        return hashMap;
    }
}

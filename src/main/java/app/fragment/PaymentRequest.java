/*
 * Request whose body describes a payment: getParams sends the fragment's userId, selectedAmount
 * and promoCode as they are when Volley builds the body, plus the payment id given to the
 * constructor. Amount and id are joined to an empty string, so a null id is sent as the text
 * "null".
 */
package app.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class PaymentRequest extends StringRequest {
    public final AddFundsFragment fragment;
    public final String razorpayId;
    public PaymentRequest(AddFundsFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String razorpayPaymentID) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.razorpayId = razorpayPaymentID;
    }



    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id",fragment.userId);
        params.put("amount", ""+fragment.selectedAmount);
        params.put("raz_id", ""+razorpayId);
        params.put("promo_code", fragment.promoCode);
        return params;
    }
}

package app.fragment;

import android.widget.Toast;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.PromocodeModel;

import java.io.IOException;
import java.io.StringReader;

/**
 * Handles the promo-check response. promoCode is carried over from the tapped item, because the
 * response only supplies "details" and "dis_amount".
 */
public class PromoCheckListener implements c.b.c.q.b_2 {
    public final String promoCode;
    public final PromocodeFragment fragment;
    public PromoCheckListener(PromocodeFragment promocodeFragment_, String s_) {
        promoCode = s_;
        fragment = promocodeFragment_;
    }

    @Override
    public void a(Object response_) {
        String response = (String) response_;
        try {

            // Runs before parsing, so the dialog is dismissed even when parsing fails. The second
            // call in the catch is null-safe.
            PromocodeFragment.dismissProgressOf(fragment);


            c.g.d.t jsonObject;
            StringReader jfFloat = new StringReader(response);
            try {
                JsonReader jsonReader = new JsonReader(jfFloat);
                c.g.d.q jsonElement_jackpotter = c.g.d.v.a(jsonReader);
                if (!jsonElement_jackpotter.i() && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new c.g.d.z("Did not consume the entire document.");
                }
                jsonObject = (c.g.d.t) jsonElement_jackpotter;
            } catch (MalformedJsonException jfInt) {
                throw new c.g.d.z(jfInt);
            } catch (IOException jfBool) {
                throw new c.g.d.r(jfBool);
            } catch (NumberFormatException jfNum) {
                throw new c.g.d.z(jfNum);
            }

            // A status other than "200" shows the generic error toast and builds no model.
            if(!"200".equalsIgnoreCase(jsonObject.a.get("status").g())) {
                Toast.makeText(fragment.w(), fragment.b(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT).show();
            } else {
                // "data" must be an object holding both "details" and "dis_amount". A missing key
                // throws and goes to the catch.
                c.g.d.t data = jsonObject.a.get("data").e();
                PromocodeModel model = new PromocodeModel();
                model.setPromo_code(promoCode);
                model.setDescription(data.a.get("details").g());
                model.setDiscountAmount(data.a.get("dis_amount").g());

                // A null listener throws here and ends in the catch.
                fragment.listener.onPromoSelected(model);
            }


            // S0 is called on both the success and the non-200 path.
            fragment.S0();

        } catch (Exception e) {
            // Any failure still dismisses the progress dialog and calls S0.
            e.printStackTrace();
            PromocodeFragment.dismissProgressOf(fragment);
            fragment.S0();
        }
    }
}

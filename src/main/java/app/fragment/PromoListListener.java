package app.fragment;

import android.view.View;
import android.widget.Toast;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.quaretix.quiz.R;

import app.quiz.adapter.PromocodeAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;

/**
 * Fills PromocodeFragment's list from the "promo_codes" response. A non-"200" status or an empty
 * list shows currently_no_promo and calls S0.
 */
public class PromoListListener implements c.b.c.q.b_2 {
    public final PromocodeFragment fragment;
    public PromoListListener(PromocodeFragment promocodeFragment) {
        fragment = promocodeFragment;

    }

    @Override
    public void a(Object response_) {
        String response = (String) response_;
        try {
            c.g.d.t jsonObject;
            // Same strict parse as the other listeners. Trailing content after the first value
            // throws unless i() is true.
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

            if(!"200".equalsIgnoreCase(jsonObject.a.get("status").g())){
                Toast.makeText(fragment.w(), fragment.b(R.string.currently_no_promo), Toast.LENGTH_SHORT).show();
                fragment.S0();
                return;
            }

            // The shimmer is hidden and the list shown only after a "200" status.
            PromocodeFragment.getShimmerView(fragment).c();
            PromocodeFragment.getShimmerView(fragment).setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);

            c.g.d.n dataJson = (c.g.d.n)jsonObject.a.get("data");
            c.g.d.k_2 g = new c.g.d.k_2();
            Type t = new PromoTypeToken(PromoListListener.this).getType();
            // itemClickListener reads promoCodes by position, so this must be set before the
            // adapter is built.
            fragment.promoCodes = g.a(dataJson, t);

            // A null or empty list is handled the same way as a non-"200" status.
            if (fragment.promoCodes == null || fragment.promoCodes.isEmpty()) {
                Toast.makeText(fragment.w(), fragment.b(R.string.currently_no_promo), Toast.LENGTH_SHORT).show();
                fragment.S0();
                return;
            }

            fragment.adapter = new PromocodeAdapter(fragment.w(), fragment.promoCodes, fragment.itemClickListener);
            fragment.recyclerView.setAdapter(PromocodeFragment.getAdapter(fragment));
            PromocodeFragment.getAdapter(fragment).a_5.b();

        } catch (Exception e) {
            // Any failure here is only printed. No toast is shown and S0 is not called.
            e.printStackTrace();
        }
    }
}

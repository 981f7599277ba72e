package app.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.quaretix.quiz.R;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import app.quiz.adapter.LoyaltyBonusAdapter;

/**
 * Fills the loyalty screen from the JSON response. Any parse or field error is caught, and the
 * screen falls back to the visibility rules at the end.
 */
public class LoyaltyBonusResponseListener implements c.b.c.q.b_2 {
    public final LoyaltyBonusFragment fragment;

    public LoyaltyBonusResponseListener(LoyaltyBonusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object body) {
        String response = (String) body;
        c.b.b.a.a_2.d("onResponse: ", response);

        try {
            StringReader reader = new StringReader(response);
            c.g.d.q element;
            // parse the whole response as one JSON document
            try {
                JsonReader jsonReader = new JsonReader(reader);
                element = c.g.d.v.a(jsonReader);
                if (!element.i() && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new c.g.d.z("Did not consume the entire document.");
                }
            } catch (MalformedJsonException e) {
                throw new c.g.d.z(e);
            } catch (IOException e) {
                throw new c.g.d.r(e);
            } catch (NumberFormatException e) {
                throw new c.g.d.z(e);
            }
            // Assumes an object at the top level. Any other type throws ClassCastException, which
            // the outer catch handles.
            c.g.d.t result = (c.g.d.t) element;
            // Only status "200" updates the views. Any other status leaves them unchanged and goes
            // straight to the visibility logic below.
            if ("200".equalsIgnoreCase(result.a.get("status").g())) {
                c.g.d.n data = (c.g.d.n) result.a.get("data");
                String loyal_amount = result.a.get("loyal_amount").g();

                fragment.availablePointsView.setText(fragment.b(R.string.Rs) + " " + loyal_amount);
                fragment.daysLoggedInView.setText(Html.fromHtml(fragment.b(R.string.no_days_loggedin) + " : <b>" + result.a.get("login_count").g() + "</b>"));
                fragment.remainingDaysView.setText(Html.fromHtml(fragment.b(R.string.no_days_to_loggedin) + " : <b>" + result.a.get("pending_count").g() + "</b>"));
                // An empty amount or one of 0 hides the balance and shows initLayout. A
                // non-numeric amount makes parseDouble throw, which skips the history update.
                if (!TextUtils.isEmpty(loyal_amount) && Double.parseDouble(loyal_amount) > 0) {
                    LoyaltyBonusFragment.getDivider(fragment).setVisibility(View.VISIBLE);
                    fragment.availablePointsView.setVisibility(View.VISIBLE);
                    fragment.initLayout.setVisibility(View.GONE);
                } else {
                    LoyaltyBonusFragment.getDivider(fragment).setVisibility(View.GONE);
                    fragment.availablePointsView.setVisibility(View.GONE);
                    fragment.initLayout.setVisibility(View.VISIBLE);
                }

                Type type = new LoyaltyBonusListType(this).getType();
                // Cleared first, so if the conversion below throws, the list stays empty and the
                // history is hidden.
                fragment.loyaltyBonusList.clear();
                // Conversion yields a new list instance, so the adapter has to be rebuilt with it
                // on the next line.
                fragment.loyaltyBonusList = (ArrayList) new c.g.d.k_2().a(data, type);
                fragment.adapter = new LoyaltyBonusAdapter(fragment.w(), fragment.loyaltyBonusList);
                fragment.recyclerView.setAdapter(LoyaltyBonusFragment.getAdapter(fragment));
                LoyaltyBonusFragment.getAdapter(fragment).a_5.b();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs whether or not parsing succeeded, so the dialog is dismissed once any response
        // arrives.
        LoyaltyBonusFragment.dismissProgress(fragment);
        // An empty list, including after a failure, shows initLayout even if a positive amount had
        // hidden it above.
        if (fragment.loyaltyBonusList.isEmpty()) {
            fragment.historyLayout.setVisibility(View.GONE);
            fragment.initLayout.setVisibility(View.VISIBLE);
            fragment.infoIcon.setVisibility(View.GONE);
        } else {
            fragment.historyLayout.setVisibility(View.VISIBLE);
            fragment.initLayout.setVisibility(View.GONE);
            fragment.infoIcon.setVisibility(View.VISIBLE);

        }
    }
}

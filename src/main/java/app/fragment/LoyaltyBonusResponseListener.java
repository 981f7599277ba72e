/*
 * Fills LoyaltyBonusFragment from the login history response. When the status is "200", it sets
 * the balance and day counts, toggles the balance views, and rebuilds the history list and adapter
 * with Gson. However the parse ends, it then dismisses the HUD and lets the list's emptiness
 * choose between the history layout and the intro layout.
 */
package app.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaretix.quiz.R;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import app.quiz.adapter.LoyaltyBonusAdapter;
import app.res.session.UserSession;

public class LoyaltyBonusResponseListener implements Response.Listener<String> {
    public final LoyaltyBonusFragment fragment;

    public LoyaltyBonusResponseListener(LoyaltyBonusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        UserSession.log("onResponse: ", response);

        try {
            StringReader reader = new StringReader(response);
            JsonElement element;
            // parse the whole response as one JSON document
            element = JsonParser.parseReader(reader);
            JsonObject result = (JsonObject) element;
            if ("200".equalsIgnoreCase(result.get("status").getAsString())) {
                // A response without "data" counts as having no history rather than as an error.
                JsonArray data = result.has("data") ? (JsonArray) result.get("data") : new JsonArray();
                String loyal_amount = result.get("loyal_amount").getAsString();

                fragment.availablePointsView.setText(fragment.getString(R.string.Rs) + " " + loyal_amount);
                fragment.daysLoggedInView.setText(Html.fromHtml(fragment.getString(R.string.no_days_loggedin) + " : <b>" + result.get("login_count").getAsString() + "</b>"));
                fragment.remainingDaysView.setText(Html.fromHtml(fragment.getString(R.string.no_days_to_loggedin) + " : <b>" + result.get("pending_count").getAsString() + "</b>"));
                // For example, "12.5" shows the balance and divider and hides the intro, while "0"
                // or "" hides them. A non-numeric value throws NumberFormatException, which is
                // caught below, so the list is not rebuilt.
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
                // Clearing first means that if Gson throws, the list stays empty and the intro
                // layout is shown below.
                fragment.loyaltyBonusList.clear();
                fragment.loyaltyBonusList = (ArrayList) new Gson().fromJson(data, type);
                fragment.adapter = new LoyaltyBonusAdapter(fragment.getContext(), fragment.loyaltyBonusList);
                fragment.recyclerView.setAdapter(LoyaltyBonusFragment.getAdapter(fragment));
                LoyaltyBonusFragment.getAdapter(fragment).notifyDataSetChanged();

            }
        } catch (Exception e) {
            // Any parse, cast or missing-field failure lands here, so a bad response does not skip
            // the HUD dismissal below.
            e.printStackTrace();
        }

        LoyaltyBonusFragment.dismissProgress(fragment);
        // This runs after the balance check and overrides its intro layout choice: a balance of 50
        // with no history still ends with initLayout visible.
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

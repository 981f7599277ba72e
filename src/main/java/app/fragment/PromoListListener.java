package app.fragment;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaretix.quiz.R;

import app.quiz.adapter.PromocodeAdapter;

import java.io.StringReader;
import java.lang.reflect.Type;

/**
 * Fills PromocodeFragment's list from the "promo_codes" response. A non-"200" status or an empty
 * list shows currently_no_promo and calls dismiss().
 */
public class PromoListListener implements Response.Listener<String> {
    public final PromocodeFragment fragment;
    public PromoListListener(PromocodeFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onResponse(String response) {
        try {
            JsonObject jsonObject;
            // Same strict parse as the other listeners. Trailing content after the first value
            // throws unless it is JSON null.
            StringReader reader = new StringReader(response);
            JsonElement element = JsonParser.parseReader(reader);
            jsonObject = (JsonObject) element;

            if(!"200".equalsIgnoreCase(jsonObject.get("status").getAsString())){
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.currently_no_promo), Toast.LENGTH_SHORT).show();
                fragment.dismiss();
                return;
            }

            // The shimmer is hidden and the list shown only after a "200" status.
            PromocodeFragment.getShimmerView(fragment).stopShimmer();
            PromocodeFragment.getShimmerView(fragment).setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);

            JsonArray data = (JsonArray)jsonObject.get("data");
            Gson gson = new Gson();
            Type type = new PromoTypeToken(PromoListListener.this).getType();
            // itemClickListener reads promoCodes by position, so this must be set before the
            // adapter is built.
            fragment.promoCodes = gson.fromJson(data, type);

            // A null or empty list is handled the same way as a non-"200" status.
            if (fragment.promoCodes == null || fragment.promoCodes.isEmpty()) {
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.currently_no_promo), Toast.LENGTH_SHORT).show();
                fragment.dismiss();
                return;
            }

            fragment.adapter = new PromocodeAdapter(fragment.getContext(), fragment.promoCodes, fragment.itemClickListener);
            fragment.recyclerView.setAdapter(PromocodeFragment.getAdapter(fragment));
            PromocodeFragment.getAdapter(fragment).notifyDataSetChanged();

        } catch (Exception e) {
            // Any failure here is only printed. No toast is shown and dismiss() is not called.
            e.printStackTrace();
        }
    }
}

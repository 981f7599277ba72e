/*
 * Sets the special offer screen's wallet balance from a server response. It sums the value of each
 * amounts entry whose type is added amount or winnings, matched without regard to case, and stores
 * the sum on the fragment. The wallet checkbox is revealed with the formatted balance only when
 * the sum is positive. On any parse failure the balance is set to 0 and the checkbox is left as it
 * was.
 */
package app.fragment;

import android.view.View;

import com.android.volley.Response;
import com.quaretix.quiz.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletResponseListener implements Response.Listener<String> {
    public final SpecialOfferFragment fragment;

    public WalletResponseListener(SpecialOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject root = new JSONObject(response);
            String status = root.getString("status");
            JSONArray amounts = root.getJSONArray("amounts");
            float amountSum = 0.0F;

            for (int i = 0; i < amounts.length(); i++) {
                JSONObject amountObject = amounts.getJSONObject(i);
                // Entries missing either type or value are skipped rather than failing the whole
                // response.
                if (amountObject.has("type") && amountObject.has("value")) {
                    String type = amountObject.getString("type");
                    if (type.equalsIgnoreCase("added amount") || type.equalsIgnoreCase("winnings")) {
                        amountSum += Float.parseFloat(amountObject.getString("value"));
                    }
                }
            }
            SpecialOfferFragment.setWalletBalance(fragment, amountSum);
            if (fragment.walletBalance > 0.0F) {
                fragment.walletCheckBox.setVisibility(View.VISIBLE);
                fragment.walletCheckBox.setText(fragment.getString(R.string.use_wallet_balance) + " : Rs." + fragment.amountFormat.format(fragment.walletBalance));
            }
        } catch (Exception e) {
            e.printStackTrace();
            SpecialOfferFragment.setWalletBalance(fragment, 0.0F);
        }
    }
}

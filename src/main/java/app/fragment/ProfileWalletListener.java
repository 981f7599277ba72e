/*
 * Shows the wallet balance returned by the server in the profile screen and makes the withdraw
 * link visible when the balance is greater than 1. It reads status and data from the JSON
 * response, writes data into walletText, then parses that text back as a number.
 */
package app.fragment;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

public class ProfileWalletListener implements Response.Listener<String> {
    public final ProfileFragment fragment;

    public ProfileWalletListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        String status = "";
        String balance = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            status = "" + jsonObject.getString("status");
            balance = "" + jsonObject.getString("data");
            fragment.walletText.setText("" + balance);
            // A non-numeric balance throws NumberFormatException, which is caught below. A balance
            // of exactly 1 keeps withdraw hidden, while 1.5 shows it.
            if (Double.parseDouble(fragment.walletText.getText().toString())>1){

                fragment.withdrawText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
